package com.evvalio.unlock;

import android.os.Environment;

import java.io.File;

public class Constant {
    /** The app's folder on external storage. */
    public static final String FILE_UXLOCK_PATH = Environment.getExternalStorageDirectory()
            .getPath() + File.separator + "evvalio_unlock";

    /** The shop server that the daily exchange lists read; the stand-in in stubs/ by default. */
    public static String SHOP_SERVER_URL = "http://localhost:8765";
}
