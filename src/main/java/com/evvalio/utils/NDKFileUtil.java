package com.evvalio.utils;

import java.io.File;

public class NDKFileUtil {
    /** Moves a file, making the target's folders. */
    public static boolean renameFile(String oldPath, String newPath) {
        File newFile = new File(newPath);
        // newPath needs a parent folder, because getParentFile is null for a bare name.
        newFile.getParentFile().mkdirs();
        return new File(oldPath).renameTo(newFile);
    }
}
