package com.cmcc.aoe.data;

/**
 * AOI gateway address from DNS registration: host, long-link port, SSL port and the IMSI of the
 * SIM it was registered with.
 */
public class AoiGwInfo {
    public String host;
    public int longPort;
    public int sslPort;
    public String spName;

    public AoiGwInfo(String host, int longPort, int sslPort, String spName) {
        this.host = host;
        this.longPort = longPort;
        this.sslPort = sslPort;
        this.spName = spName;
    }
}
