package com.cmcc.aoe.config;

/**
 * Server environment: 1 IP, 2 primary, 3 staging, 4 LAN, 5 resolver.
 */
public final class AoeEnvironment {
    public static int current = 2;
}
