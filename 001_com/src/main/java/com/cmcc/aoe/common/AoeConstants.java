package com.cmcc.aoe.common;

public final class AoeConstants {
    public static final String sdkVersion = "1.2.2";
    public static final String OS = "Android";
}
