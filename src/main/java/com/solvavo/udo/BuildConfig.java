package com.solvavo.udo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
