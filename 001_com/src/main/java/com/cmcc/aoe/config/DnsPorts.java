package com.cmcc.aoe.config;

/**
 * AOI DNS ports per environment.
 */
public final class DnsPorts {
    public static int ipPort = 9100;
    public static int primaryPort = 9100;
    public static int testPort = 9100;
    public static int lanPort = 9100;
    public static int resolverPort = 9100;
}
