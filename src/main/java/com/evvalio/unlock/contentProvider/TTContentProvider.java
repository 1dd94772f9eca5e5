/*
 * Wraps one private SharedPreferences file with static getters and setters; each call opens the
 * file by name through the given Context, so callers share state only through its keys.
 */
package com.evvalio.unlock.contentProvider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings, kept in one private preferences file.
 */
public class TTContentProvider {
    private static final String SP_NAME = "sp_tt_content_provider";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static long getSp(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static void putSp(Context context, String key, long value) {
        // commit writes to disk synchronously on the calling thread before returning.
        getPreferences(context).edit().putLong(key, value).commit();
    }

    public static void putSp(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static String getStringFromDb(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }
}
