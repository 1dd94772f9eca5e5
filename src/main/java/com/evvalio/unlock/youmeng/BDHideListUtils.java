package com.evvalio.unlock.youmeng;

import com.evvalio.unlock.BuildConfig;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.contentProvider.TTContentProvider;

/**
 * 百度渠道隐藏列表项
 * 
 */
public class BDHideListUtils {
    private final static String TAG = BDHideListUtils.class.getSimpleName();
    private static BDHideListUtils bdHideListUtils;

    /**
     * Lazy creation without synchronization; concurrent first calls may each build an instance.
     */
    public static BDHideListUtils getInstance() {
        if (bdHideListUtils == null) {
            bdHideListUtils = new BDHideListUtils();
        }
        return bdHideListUtils;
    }

    /**
     * The list is read from the database once, when the single instance is created, so later
     * changes to this key are not seen until the process restarts.
     */
    private String HideIdList = TTContentProvider.getStringFromDb(
            TTApplication.getTTApplication(), "db_key_hide_baidu_unlock", "");
    /**
     * This build's flavor, yingyonghui, never contains "baidu", so this returns false for every id
     * and the list is never consulted.
     */
    public boolean canHideFromUMNet(String id){
        return BuildConfig.FLAVOR.contains("baidu") && HideIdList != null && HideIdList.contains(id);
    }
    
    private BDHideListUtils() {
    }
}
