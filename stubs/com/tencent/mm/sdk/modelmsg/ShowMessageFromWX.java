// Stand-in for the WeChat SDK (old com.tencent.mm.sdk): WeChat asking the app to show a message.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class ShowMessageFromWX {

    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return COMMAND_SHOWMESSAGE_FROM_WX;
        }
    }
}
