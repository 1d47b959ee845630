package com.cmcc.aoe.db;

/**
 * A push engine task or send record: uplink request (reg, post, pushOn/Off, log...) from an app,
 * or a record of a request waiting for its answer until timestamp/timeout.
 */
public class PushMessage {
    public String appId;
    public String type;
    public String packageName;
    public String seq;
    public String dst;
    public byte[] content;
    /** deadline, as AoeServiceUtil.getTimeoutTimestamp() */
    public String timestamp;
    /** deadline in milliseconds, as text */
    public String timeout;
}
