package com.cmcc.aoe.db;

/**
 * A message kept for an app that could not be called back (aoi_msg table).
 */
public class AoiMsg {
    public String appId;
    public String type;
    public byte[] content;
    public String msgId;
    public String taskId;
    public String msgSeq;
    public String pushType;
    public String pushProperty;
}
