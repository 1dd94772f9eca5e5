/*
 * Sends Umeng analytics events through MobclickAgent.onEvent, one static method per event, with no
 * state shared between calls. Methods that carry attributes build a fresh HashMap on each call,
 * turn ints into strings by concatenating with an empty string, and pass the map with the event.
 * Event keys do not always match method names, so trace an event by the key string sent, not by
 * the Java name.
 */
package com.evvalio.unlock.youmeng;

import android.content.Context;
import android.os.Build;

import com.evvalio.utils.NetUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟事件统计
 * 
 */
public class YouMengLogUtils {

    /**
     * Plain count events with no attribute map.
     */
    public static void red_ad_view(Context context) {
        MobclickAgent.onEvent(context, "red_ad_view");
    }

    public static void red_ad_click(Context context) {
        MobclickAgent.onEvent(context, "red_ad_click");
    }
    
    /**
     * Shares the "adpage" event key with adpage_click; the two differ only in the map key, "show"
     * here and "click" there.
     */
    public static void adpage_show(Context context, String type) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("show", type);
        MobclickAgent.onEvent(context,"adpage", map);
    }
    
    public static void adpage_click(Context context, String type) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("click", type);
        MobclickAgent.onEvent(context,"adpage", map);
    }

    public static void activity_error(Context context) {
        MobclickAgent.onEvent(context, "activity_error");
    }

    /**
     * Begin and error are separate keys without attributes, so the two are compared by count per
     * key.
     */
    public static void cpa_httpconn_download_begin(Context context) {
        MobclickAgent.onEvent(context, "cpa_httpconn_download_begin");
    }
    
    public static void cpa_httpconn_download_error(Context context) {
        MobclickAgent.onEvent(context, "cpa_httpconn_download_error");
    }
    
    /**
     * Begin and success carry no attributes; only get_task_new_error adds a reason.
     */
    public static void get_task_new_begin(Context context) {
        MobclickAgent.onEvent(context, "get_task_new_begin");
    }
    
    public static void get_task_new_success(Context context) {
        MobclickAgent.onEvent(context, "get_task_new_success");
    }
    
    /**
     * The failure reason travels as the "reason" attribute, so one event key covers every failure
     * cause.
     */
    public static void get_task_new_error(Context context, String reason) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("reason", reason);
        MobclickAgent.onEvent(context, "get_task_new_error", map);
    }

    /**
     * Sent as "download_start_new", a key not derived from the method name.
     */
    public static void downloadLockScreenStart(Context context) {
        MobclickAgent.onEvent(context, "download_start_new");
    }
    public static void downloadManagerClosed(Context context) {
        MobclickAgent.onEvent(context, "download_manager_closed");
    }

    /**
     * Packs the failure context into one event: reason 404 becomes "404", the device model comes
     * from Build.MODEL, and the current DNS from NetUtils is prefixed with "DNS is : " before
     * sending under "download_error_new".
     */
    public static void downloadLockScreenError(Context context, int reason,
            String filename, String sizeCompare) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", filename);
        map.put("reason", "" + reason);
        map.put("sizeCompare", sizeCompare);
        map.put("model", Build.MODEL);
        map.put("dns", "DNS is : " + NetUtils.getCurrDnsInfo(context));
        MobclickAgent.onEvent(context, "download_error_new", map);
    }

    /**
     * The event key ends in "1" ("download_unzip_error1"), unlike the method name.
     */
    public static void downloadLockScreenUnzipError(Context context, String filename,
            String reason) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", filename);
        map.put("reason", reason);
        MobclickAgent.onEvent(context, "download_unzip_error1", map);
    }

    /**
     * badge is stored under "day" and position under "index"; for badge 3 and position 0 the map
     * holds day "3" and index "0" beside name and size.
     */
    public static void wifi_download_begin(Context context, String filename, String filesize,
            int badge, int position) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", filename);
        map.put("size", filesize);
        map.put("day", "" + badge);
        map.put("index", "" + position);
        MobclickAgent.onEvent(context, "wifi_download_begin", map);
    }

    public static void wifi_download_success(Context context, String filename, String filesize,
            int badge, int position) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", filename);
        map.put("size", filesize);
        map.put("day", "" + badge);
        map.put("index", "" + position);
        MobclickAgent.onEvent(context, "wifi_download_success", map);
    }

    /**
     * Unlike begin, success and cancel, this carries a reason instead of day and index.
     */
    public static void wifi_download_error(Context context, String filename, String filesize,
            String reason) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", filename);
        map.put("size", filesize);
        map.put("reason", reason);
        MobclickAgent.onEvent(context, "wifi_download_error", map);
    }

    public static void wifi_download_cancel(Context context, String filename, String filesize,
            int badge, int position) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", filename);
        map.put("size", filesize);
        map.put("day", "" + badge);
        map.put("index", "" + position);
        MobclickAgent.onEvent(context, "wifi_download_cancel", map);
    }

    /**
     * Here the int badge is sent as the "status" attribute, so 2 becomes "2".
     */
    public static void open_task_cpa(Context context, String filename, int badge) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", filename);
        map.put("status", "" + badge);
        MobclickAgent.onEvent(context, "open_task_cpa", map);
    }

    /**
     * Counted under its own key, separately from cpa_download below.
     */
    public static void cpa_download_zero(Context context, String filename) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", filename);
        MobclickAgent.onEvent(context, "cpa_download_zero", map);
    }

    public static void cpa_download(Context context, String filename) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", filename);
        MobclickAgent.onEvent(context, "cpa_download", map);
    }

    public static void cpa_deeptask_list(Context context, String from, String filename) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("from", from);
        map.put("name", filename);
        MobclickAgent.onEvent(context, "cpa_deeptask_list", map);
    }

    public static void cpa_deeptask_open(Context context, String filename) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", filename);
        MobclickAgent.onEvent(context, "cpa_deeptask_open", map);
    }

    /**
     * Event keys here differ from method names: this sends "add_content_success" and the next
     * sends "service_changedate".
     */
    public static void DecodeDownloadLock(Context c) {
        MobclickAgent.onEvent(c, "add_content_success");
    }

    public static void RecordLockScreenUser(Context c) {
        MobclickAgent.onEvent(c, "service_changedate");
    }

    public static void SettingsPushClose(Context c) {
        MobclickAgent.onEvent(c, "settings_push_close");
    }

    public static void openProductSquare(Context c) {
        MobclickAgent.onEvent(c, "square");
    }

    /**
     * These method names say "open", but the keys sent are diy_publish_success, diy_show,
     * diy_start and diy_save.
     */
    public static void openShowOffSuccess(Context c) {
        MobclickAgent.onEvent(c, "diy_publish_success");
    }

    public static void openOnClickXuanyaoBtn(Context c) {
        MobclickAgent.onEvent(c, "diy_show");
    }

    public static void openDiyActivity(Context c) {
        MobclickAgent.onEvent(c, "diy_start");
    }

    public static void openDiySaveProduct(Context c) {
        MobclickAgent.onEvent(c, "diy_save");
    }
    
    /**
     * opentype goes in the "type" attribute of "click_share"; openTask reuses the same attribute
     * name under "open_task".
     */
    public static void openClickShare(Context c,String opentype) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", opentype);
        MobclickAgent.onEvent(c, "click_share",map);
    }
    /**
     * Success and failure use the keys "get_tast" and "get_tast_error" as spelled here, not the
     * method names.
     */
    public static void getTaskListSuccess(Context c) {
        MobclickAgent.onEvent(c, "get_tast");
    }
    public static void getTaskListFaile(Context c,String reason) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("reason", reason);
        MobclickAgent.onEvent(c, "get_tast_error",map);
    }
    
    
    public static void openTask(Context c,String opentype) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", opentype);
        MobclickAgent.onEvent(c, "open_task",map);
    }
    
    /**
     * status is concatenated into a string, so -1 is sent as "-1".
     */
    public static void clickMiddlepageButton(Context c,String name,int status) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        map.put("status", ""+status);
        MobclickAgent.onEvent(c, "middlepage_button_click",map);
    }

    /**
     * Sends the filesize text unchanged under the "filesize" attribute of "format_double_error".
     */
    public static void formatDoubleError(Context context, String filesize) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("filesize", filesize);
        MobclickAgent.onEvent(context, "format_double_error", map);
    }

}
