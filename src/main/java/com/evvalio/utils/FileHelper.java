package com.evvalio.utils;

import org.apache.commons.io.FileUtils;

import java.io.File;

public class FileHelper {
    /** Deletes a folder and all in it. */
    public static void delDir(File dir) {
        // A missing folder or a failed delete passes without notice.
        FileUtils.deleteQuietly(dir);
    }
}
