/*
 * Appends timestamped lines to named files in the app's external-storage folder through one shared
 * instance; each call opens, appends to and closes its file.
 */
package com.evvalio.utils;

import android.util.Log;

import com.evvalio.unlock.BuildConfig;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.enumobj.LogType;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The task log: lines appended to named files in the app's folder, on in debug builds.
 */
public class LogUtils {
    private static final LogUtils instance = new LogUtils();

    public static LogUtils getInstance() {
        return instance;
    }

    public static boolean isLogSwitch() {
        return BuildConfig.DEBUG;
    }

    public void printf(String fileName, String tag, String title, LogType type, String text) {
        // Each line is the local time, type, tag, title and text, joined by spaces with a colon
        // after the title.
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                + " " + type + " " + tag + " " + title + ": " + text + "\n";
        try {
            // The final true appends; a missing file or folder is created by Commons IO.
            FileUtils.writeStringToFile(new File(Constant.FILE_UXLOCK_PATH, fileName), line, "UTF-8", true);
        } catch (IOException e) {
            Log.e(tag, "printf", e);
        }
    }
}
