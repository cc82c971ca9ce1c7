package com.alrador;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
