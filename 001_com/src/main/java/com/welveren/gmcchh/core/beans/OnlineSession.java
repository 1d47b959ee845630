package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 在线客服会话：status 2 为自动服务，其他为人工；message 为欢迎语或最后一条消息
 */
public class OnlineSession implements Serializable {
    private static final long serialVersionUID = 1L;
    public int status;
    public String sessionId;
    public String token;
    public String number;
    public ChatMessage message;
}
