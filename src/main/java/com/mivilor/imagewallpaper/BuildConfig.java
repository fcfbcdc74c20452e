package com.mivilor.imagewallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
