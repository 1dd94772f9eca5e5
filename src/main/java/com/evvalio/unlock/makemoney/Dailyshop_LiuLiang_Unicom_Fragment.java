package com.evvalio.unlock.makemoney;

import android.support.v4.app.Fragment;

/**
 * The Shanghai Unicom data exchange tab; only the sh_china_unicom flavor shows it.
 */
public class Dailyshop_LiuLiang_Unicom_Fragment extends Fragment {
}
