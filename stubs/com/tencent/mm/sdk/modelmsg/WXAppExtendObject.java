// Stand-in for the WeChat SDK (old com.tencent.mm.sdk): app data content (a file and extra info).
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
    public String filePath;
    public byte[] fileData;
}
