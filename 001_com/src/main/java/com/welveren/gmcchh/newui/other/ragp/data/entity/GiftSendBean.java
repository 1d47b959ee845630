/*
 * Serializable response holder with three public string fields and no behaviour of its own.
 */
package com.welveren.gmcchh.newui.other.ragp.data.entity;

import java.io.Serializable;

public class GiftSendBean implements Serializable
{
    private static final long serialVersionUID = 4880855492705632532L;

    public String result;

    public String desc;

    public String remind;
}
