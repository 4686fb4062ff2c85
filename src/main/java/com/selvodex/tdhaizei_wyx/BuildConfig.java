package com.selvodex.tdhaizei_wyx;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
