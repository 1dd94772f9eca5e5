package com.evvalio.constants;

import com.evvalio.unlock.BuildConfig;

/**
 * Debug-log switches, named after the version that added them; off in release builds.
 */
public class Config {
    /**
     * Both switches follow BuildConfig.DEBUG; no version has a separate setting.
     */
    public static final boolean __DEBUG_2_9_2__ = BuildConfig.DEBUG;
    public static final boolean __DEBUG_2_9_9__ = BuildConfig.DEBUG;
}
