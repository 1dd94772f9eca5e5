/*
 * Answers hide checks for the yidongmm channel through a lazily built singleton; both checks test
 * BuildConfig.FLAVOR first, so the stored id string and the online config are consulted only in
 * that channel.
 */
package com.evvalio.unlock.youmeng;

import android.content.Context;

import com.evvalio.unlock.BuildConfig;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.contentProvider.TTContentProvider;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * 移动MM基地渠道屏蔽
 * 
 */
public class MMHideListUtils {
    private final static String TAG = MMHideListUtils.class.getSimpleName();
    private static MMHideListUtils mmHideListUtils;

    public static MMHideListUtils getInstance() {
        if (mmHideListUtils == null) {
            mmHideListUtils = new MMHideListUtils();
        }
        return mmHideListUtils;
    }

    /**
     * Read once when the singleton is built, so later writes to this key are not seen by this
     * instance.
     */
    private String HideIdList = TTContentProvider.getStringFromDb(
            TTApplication.getTTApplication(), "db_key_hide_title_unlock", "");

    /**
     * Substring match on the whole stored string: id "12" also matches a stored "3123".
     */
    public boolean canHideFromUMNet(String id) {
        // This build's flavor, yingyonghui, never contains "yidongmm", so this is always false and
        // the list is never read, even when empty.
        return BuildConfig.FLAVOR.contains("yidongmm") && HideIdList.contains(id);
    }

    /**
     * Any other flavor gives true; in yidongmm only an online "hide_ad" of exactly "1" gives true,
     * and null or any other value gives false.
     */
    public boolean canHideAd(Context context) {
        if (BuildConfig.FLAVOR.contains("yidongmm")) {
            String hideAD = OnlineConfigAgent.getInstance().getConfigParams(context, "hide_ad");
            if (hideAD != null && hideAD.equals("1")) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    private MMHideListUtils() {
    }
}
