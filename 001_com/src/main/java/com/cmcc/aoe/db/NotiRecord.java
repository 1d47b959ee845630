package com.cmcc.aoe.db;

/**
 * A received NOTI message id, kept to drop duplicates.
 */
public class NotiRecord {
    public String msgId;
    public String time;

    public NotiRecord(String msgId, String time) {
        this.msgId = msgId;
        this.time = time;
    }
}
