/*
 * Serializable response that carries only a result string and a description string.
 */
package com.welveren.gmcchh.newui.other.coupon.data.entity;

import java.io.Serializable;

/**
 * 消息bean
 */
public class MessageBean implements Serializable{
    private static final long serialVersionUID = -339595563124832789L;
    public String result;
    public String desc;
}
