package com.evvalio.utils;

import java.io.File;

public class FileHelper {
    /** Deletes a folder and all in it. */
    public static void delDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                delDir(file);
            }
        }
        dir.delete();
    }
}
