package com.melmemex.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.melmemex.app";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 10206;
    public static final String VERSION_NAME = "1.2.6";
}
