/*
 * Wraps one mailbox fetch: a system time held as a long and the list of MailBoxItemBean entries.
 * The list is stored by reference and starts null, and the time starts at 0.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 信箱对象bean
 */

public class MailBoxBean implements Serializable {
    private static final long serialVersionUID = 2348319843313473571L;
    private long systemTime ;
    private List<MailBoxItemBean> itemList ;

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public List<MailBoxItemBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<MailBoxItemBean> itemList) {
        this.itemList = itemList;
    }
}
