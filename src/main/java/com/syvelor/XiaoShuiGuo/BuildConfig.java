package com.syvelor.XiaoShuiGuo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
