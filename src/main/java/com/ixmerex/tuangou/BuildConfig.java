package com.ixmerex.tuangou;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
