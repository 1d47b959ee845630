package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 在线客服的应答：回复消息，available 为 false 时自动服务不可用
 */
public class ChatReply implements Serializable {
    private static final long serialVersionUID = 1L;
    public ChatMessage message;
    public boolean available = true;
}
