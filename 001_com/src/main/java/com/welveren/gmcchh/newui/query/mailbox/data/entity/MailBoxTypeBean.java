/*
 * Serializable description of one mailbox menu entry: a MailType title, an int icon with a flag
 * saying whether to show it, an int side bar color, and counts of all mail and of unread mail.
 * Accessors only read or replace fields. Nothing here checks that the unread count stays within
 * the total or that the counts are not negative.
 */
package com.welveren.gmcchh.newui.query.mailbox.data.entity;

import com.welveren.gmcchh.util.MailType;

import java.io.Serializable;

public class MailBoxTypeBean implements Serializable {

	private static final long serialVersionUID = 2348319843313473574L;
	private MailType menuTitle;
	private int menuIcon;
	private boolean showIcon;
	private int sideBarColor;
	private int mailCounts;
	private int mailUnreadCounts;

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
