/*
 * Models a dated message entry with a read flag and a list-selection flag.
 */
package com.welveren.gmcchh.core.beans;

import java.util.Date;

public class MessageItem {
    private String title;
    private Date date;
    /**
     * Both flags start false. The three-argument constructor sets read but leaves selected false.
     */
    private boolean read = false;
    private boolean selected = false;

    public MessageItem() {
    }

    /**
     * Stores date as given, so later changes to that Date object are visible through getDate.
     */
    public MessageItem(String title, Date date, boolean read) {
        super();
        this.title = title;
        this.date = date;
        this.read = read;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

}
