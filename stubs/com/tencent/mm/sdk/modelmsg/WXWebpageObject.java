// Stand-in for the WeChat SDK (old com.tencent.mm.sdk): web page content.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
