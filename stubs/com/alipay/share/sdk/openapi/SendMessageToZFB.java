// Stand-in for the Alipay share SDK: the share request and its answer.
package com.alipay.share.sdk.openapi;

public class SendMessageToZFB {

    public static final int COMMAND_SEND_MESSAGE = 1;

    public static class Req extends BaseReq {
        public APMediaMessage message;
        /** 0 a friend, 1 the timeline. */
        public int scene;

        @Override
        public int getType() {
            return COMMAND_SEND_MESSAGE;
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return COMMAND_SEND_MESSAGE;
        }
    }
}
