package net.torlevo.android.player.sdk.full.legacy;

public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "net.torlevo.android.player.sdk.full.legacy";

    public static final String BUILD_VERSION = "2.1.4";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String BUILD_TIME = "20240315";
}
