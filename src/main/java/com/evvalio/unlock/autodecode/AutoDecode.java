package com.evvalio.unlock.autodecode;

import android.content.Context;
import android.util.Log;

import com.evvalio.unlock.Constant;

import java.io.File;

/**
 * Unpacks a theme's w.ux, a zip archive, into the app's folder under the theme's name.
 */
public class AutoDecode {
    private static final String TAG = AutoDecode.class.getSimpleName();
    /**
     * The context is not kept.
     */
    public AutoDecode(Context context) {
    }

    /** False when uxFile is missing or unreadable. */
    public boolean deCompressUX2(String uxFile, String uxName) {
        // Any failure is logged and reported as false, and entries already extracted stay on disk.
        try {
            ZipCompress.decompression(uxFile, Constant.FILE_UXLOCK_PATH + File.separator + uxName);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "deCompressUX2", e);
            return false;
        }
    }
}
