/*
 * Decides whether the make-money feature is shown. The build flag comes first; when it is false, a
 * remote JSON config is fetched at most once per check interval. The time of the last check and a
 * positive answer are saved through TTContentProvider. The decision goes to the Callback on the
 * calling thread, after the fetch. getInstance creates the shared instance on its first call.
 */
package com.evvalio.unlock.logic;

import android.util.Log;

import com.evvalio.unlock.BuildConfig;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.contentProvider.TTContentProvider;
import com.evvalio.unlock.enumobj.LogType;
import com.evvalio.utils.JsonUtils;
import com.evvalio.utils.LogUtils;
import com.evvalio.utils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeMoneyShowLogic {
    private static MakeMoneyShowLogic instance = null;

    private MakeMoneyShowLogic() {

    }

    public static MakeMoneyShowLogic getInstance() {
        if (instance == null) {
            instance = new MakeMoneyShowLogic();
        }
        return instance;
    }

    public static final String KEY_SHOW_MAKE_MONEY_FLAG = "key_show_make_money_flag";
    public static final String KEY_CHECK_SHOW_MAKE_MONEY_TIME = "";

    /**
     * 6 h is 21,600,000 ms, which still fits in an int before the widening to long.
     */
    private long CHECK_INTERVAL_TIME = 6 * 60 * 60 * 1000;

    public boolean isShowMakeMoney() {
        return BuildConfig.SHOW_MAKE_MONEY;
    }

    /**
     * Passing false for isCheckTime forces a fetch whatever the time since the last check.
     */
    public void getShowMakeMoneyFlag(boolean isCheckTime, Callback callback) {
        boolean isShow = isShowMakeMoney();
        Log.e("sss", "isShow: " + isShow);
        // SHOW_MAKE_MONEY is true in this build, so the remote check below runs only in a build
        // that turns it off.
        if (!isShow) {
            long timeNow = System.currentTimeMillis();
            // The default is 0, so on first use the interval has always passed.
            long timeLast = TTContentProvider.getSp(TTApplication.getTTApplication(), KEY_CHECK_SHOW_MAKE_MONEY_TIME, 0);
            // Example: last check at t and a call at t plus 5 h gives 18,000,000, which is not
            // above 21,600,000, so the fetch is skipped and the callback gets false.
            if (!isCheckTime || timeNow - timeLast > CHECK_INTERVAL_TIME) {
                String json = null;
                try {
                    // If the request throws, json stays null, the error is logged and the JSON
                    // check below rejects it.
                    json = NetUtils.getStringFromUrl("http://config.example/huodong/moneyconfig.json");
                } catch (Exception ex) {
                    Log.e("sss", "getShowMakeMoneyFlag", ex);
                }
                if (LogUtils.isLogSwitch()) {
                    LogUtils.getInstance().printf("log_file_task", "服务端配置", "服务端配置", LogType.INFO, json + "");
                }
                Log.e("服务端配置", json + "");
                if (JsonUtils.isGoodJson(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The config is keyed by build flavor, and a value of 0 means show. A
                        // missing key or any other value leaves isShow false and does not clear a
                        // true flag saved earlier.
                        String flavor = BuildConfig.FLAVOR.trim();
                        if (jsonObject.has(flavor)) {
                            if (jsonObject.getInt(flavor) == 0) {
                                isShow = true;
                                // This method never reads the saved flag back; its callback
                                // reports only the result of the current pass.
                                TTContentProvider.putSp(TTApplication.getTTApplication(), KEY_SHOW_MAKE_MONEY_FLAG, true);
                            }
                        }
                    } catch (JSONException ex) {
                    }
                }
                // The time is saved even when the fetch fails, so with isCheckTime true the next
                // attempt waits a full interval.
                TTContentProvider.putSp(TTApplication.getTTApplication(), KEY_CHECK_SHOW_MAKE_MONEY_TIME, timeNow);
            }
        }
        // A null callback is allowed; the work and the saves still happen.
        if (null != callback) {
            callback.onComplete(isShow);
        }
    }

    public boolean isShowAd() {
        return BuildConfig.SHOW_AD;
    }

    /**
     * Receives the final decision once getShowMakeMoneyFlag finishes.
     */
    public interface Callback {
        void onComplete(boolean isShowMakeMoney);
    }
}
