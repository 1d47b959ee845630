/*
 * Carries the display data for one mailbox menu entry: a MailType title, the total and unread
 * counts, two int values for the side-bar colour and the menu icon, and an icon flag. Every
 * accessor reads or overwrites one field, and nothing keeps the unread count at or below the
 * total.
 */
package com.welveren.gmcchh.core.beans;

import com.welveren.gmcchh.util.MailType;

import java.io.Serializable;

public class MailBoxTypeBean implements Serializable {

    /**
     * Kept at 1, so serialized copies still load after field changes that Java serialization
     * treats as compatible.
     */
    private static final long serialVersionUID = 1L;

    private MailType menuTitle;
    // 各类型邮件总数
    private int mailCounts;
    // 各类型未读邮件
    private int mailUnreadCounts;
    // 左侧栏背景
    private int sideBarColor;
    // 菜单图标
    private int menuIcon;
    private boolean showIcon;

    public int getMailCounts() {
        return mailCounts;
    }

    public void setMailCounts(int mailCounts) {
        this.mailCounts = mailCounts;
    }

    public MailType getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(MailType menuTitle) {
        this.menuTitle = menuTitle;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public int getSideBarColor() {
        return sideBarColor;
    }

    public void setSideBarColor(int sideBarColor) {
        this.sideBarColor = sideBarColor;
    }

    public int getMailUnreadCounts() {
        return mailUnreadCounts;
    }

    public void setMailUnreadCounts(int mailUnreadCounts) {
        this.mailUnreadCounts = mailUnreadCounts;
    }
}
