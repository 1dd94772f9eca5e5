/*
 * Stand-in for the analytics SDK's online parameters, which can't be had here: there is no config
 * server, so every parameter is unset ("").
 */
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public String getConfigParams(Context context, String key) {
        return "";
    }
}
