// Stand-in for the WeChat SDK (old com.tencent.mm.sdk): text content.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
