package com.cmcc.aoe.data;

import com.cmcc.aoe.db.PushMessage;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;

/**
 * An uplink message waiting to be sent or answered: id = MSEQ, timeout/timestamp as text
 * (see AoeServiceUtil.getTimeoutTimestamp).
 */
public class PendingEntry {
    public String id;
    public String timeout;
    public String timestamp;
    public PushMessage push;
    public ProtocolMessage message;
}
