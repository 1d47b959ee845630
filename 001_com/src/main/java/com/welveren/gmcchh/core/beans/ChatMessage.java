package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 在线客服的一条消息
 */
public class ChatMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 是否为用户自己发出的消息 */
    public boolean fromUser;
    /** 发送方名称（客服工号或昵称） */
    public String sender;
    public String content;
    public String time;
}
