package com.evvalio.utils;

import android.content.Context;
import android.content.res.Resources;

public class PhoneUtils {
    private Context mContext;

    public PhoneUtils(Context context) {
        mContext = context;
    }

    /** The status bar's height in pixels, from the platform's status_bar_height dimen. */
    public int getPhoneStatusBarHeight() {
        Resources res = mContext.getResources();
        // getIdentifier gives 0 when the dimen is absent, and getDimensionPixelSize then throws.
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    }
}
