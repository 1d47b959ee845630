/*
 * Serializable record for one mail entry. It holds values kept as strings: id, owning phone,
 * title, type, category, content, function code and id, remind type, begin, end and push times,
 * and image references. It also holds view-state flags and counters: edit, pending delete, open,
 * select, out, stored, spread, read, overdue, side bar color, read time and type count. Each
 * accessor reads or replaces a single field, and nothing validates the fields or links them to
 * each other. Being Serializable lets a whole bean travel as an Intent extra, which is how
 * MailBoxPreferentialActivity reads it under MAILBOX_BEAN_KEY.
 */
package com.welveren.gmcchh.newui.query.mailbox.data.entity;

import java.io.Serializable;

public class MailBoxItemBean implements Serializable {

	private static final long serialVersionUID = 2348319843313473572L;
	private String mailId;
	private String mailBelongPhone;
	private String title;
	private String mailType;
	private String beginTime;
	private String endTime;
	private String mailCategory;
	private String content;
	private String funcCode;
	private String funcId;
	private boolean readyDelete;
	private String remindType;
	private boolean onEdit;
	private int sideBarColor;
	/**
	 * createdTime and readTime are longs while beginTime, endTime and pushTime stay strings; no
	 * conversion between the two forms happens here.
	 */
	private long createdTime;
	private boolean readed;
	private boolean overdue;
	private String pushTime;
	private String adImage;
	private String dialogImage; // 弹窗图片
	/**
	 * Public, so it can be changed directly as well as through setTypeCount.
	 */
	public int typeCount;

	private boolean open = false; // 是否打开
	private boolean select = false; // 是否选中
	private boolean out = false;
	private boolean stored;
	/**
	 * Remains 0 until setReadTime is called.
	 */
	private long readTime = 0;

	/**
	 * Sets edit, pending delete, overdue, open, out and read time to the values their defaults
	 * already give. readed, stored, select and spread are not touched and start false.
	 */
	public MailBoxItemBean() {
		super();
		this.onEdit = false;
		this.readyDelete = false;
		this.overdue = false;
		this.open = false;

		this.readTime = 0;
		this.out = false;
	}

	// 是否展开
	private boolean spread = false;

	/**
	 * The spread flag behind this getter is declared just above, after the constructor, and starts
	 * false; it is kept apart from open.
	 */
	public boolean isSpread() {
		return spread;
	}

	public void setSpread(boolean spread) {
		this.spread = spread;
	}

	public String getMailBelongPhone() {
		return mailBelongPhone;
	}

	public void setMailBelongPhone(String mailBelongPhone) {
		this.mailBelongPhone = mailBelongPhone;
	}

	public String getMailId() {
		return mailId;
	}

	public void setMailId(String mailId) {
		this.mailId = mailId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMailType() {
		return mailType;
	}

	public void setMailType(String mailType) {
		this.mailType = mailType;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getMailCategory() {
		return mailCategory;
	}

	public void setMailCategory(String mailCategory) {
		this.mailCategory = mailCategory;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFuncCode() {
		return funcCode;
	}

	public void setFuncCode(String funcCode) {
		this.funcCode = funcCode;
	}

	public String getFuncId() {
		return funcId;
	}

	public void setFuncId(String funcId) {
		this.funcId = funcId;
	}

	public String getRemindType() {
		return remindType;
	}

	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public boolean isReadyDelete() {
		return readyDelete;
	}

	public void setReadyDelete(boolean readyDelete) {
		this.readyDelete = readyDelete;
	}

	public boolean isOnEdit() {
		return onEdit;
	}

	public void setOnEdit(boolean onEdit) {
		this.onEdit = onEdit;
	}

	public int getSideBarColor() {
		return sideBarColor;
	}

	public void setSideBarColor(int sideBarColor) {
		this.sideBarColor = sideBarColor;
	}

	public boolean isStored() {
		return stored;
	}

	public void setStored(boolean stored) {
		this.stored = stored;
	}

	public boolean isReaded() {
		return readed;
	}

	/**
	 * MailBoxPreferentialActivity calls this with true after asking its presenter to mark an
	 * expired, unread item read.
	 */
	public void setReaded(boolean readed) {
		this.readed = readed;
	}

	public boolean isOverdue() {
		return overdue;
	}

	public void setOverdue(boolean overdue) {
		this.overdue = overdue;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public String getAdImage() {
		return adImage;
	}

	public void setAdImage(String adImage) {
		this.adImage = adImage;
	}

	public String getDialogImage() {
		return dialogImage;
	}

	public void setDialogImage(String dialogImage) {
		this.dialogImage = dialogImage;
	}

	public int getTypeCount() {
		return typeCount;
	}

	public void setTypeCount(int typeCount) {
		this.typeCount = typeCount;
	}

	public long getReadTime() {
		return readTime;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}

	public boolean isOpen() {
		return open;
	}

	/**
	 * open and select are separate flags; setting one leaves the other unchanged.
	 */
	public void setOpen(boolean open) {
		this.open = open;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public boolean isOut() {
		return out;
	}

	public void setOut(boolean out) {
		this.out = out;
	}

}
