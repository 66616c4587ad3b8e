package com.norririo.ribefood;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
