/*
 * One mailbox entry that mixes data from the server with local display state. The server data
 * covers type, id, title, content, function code and id, a validity window in yyyyMMddHHmmss
 * strings, category, remind type and a created time. The local state covers the owner phone, edit
 * and delete-pending flags, side-bar colour, and read, favourite and expanded flags. All flags
 * start false and change only through their setters, so list code drives the display by flipping
 * them on the item itself.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * bean对象信箱
 */

public class MailBoxItemBean implements Serializable {

	/**
	 * Keep this value when fields change compatibly so that stored entries still load.
	 */
	private static final long serialVersionUID = 1L;

	// 信箱条目类型(0:系统提示消息;1:流量包;2:应用消息;3:活动消息)
	private String mailType;
	private String mailId;
	// 提示标题
	private String title;
	// 信箱提示基本信息
	private String content;
	// 功能标识
	private String funcCode;
	// 条目生效时间(格式:yyyyMMddHHmmss)
	private String beginTime;
	// 条目失效时间(格式:yyyyMMddHHmmss)
	private String endTime;
	// 信箱内容更新过期类型（1-按日、 2-按月、3-按静态、4-按动态）
	private String mailCategory;
	// 业务模块功能id
	private String funcId;
	private String remindType;
	/**
	 * A long, unlike the text timestamps in beginTime and endTime; nothing here fixes its unit.
	 */
	private long createdTime;

	// 该消息是属于那个用户的
	// 发生在使用同一客户端的多个手机客户端
	private String mailBelongPhone;

	// 是否处于编辑状态,选项的添加
	private boolean onEdit = false;
	// 判断是否是准备删除的条目
	private boolean readyDelete = false;
	// 某一条目的修饰边线颜色
	private int sideBarColor;

	// 判断是否已读
	private boolean readed;
	// 判断是否收藏
	private boolean stored;
	// 是否展开子内容
	private boolean spread = false;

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

	/**
	 * Stored as text and never parsed here. Because the format is fixed-width, plain string
	 * comparison orders two such times the same way as the times themselves.
	 */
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

	/**
	 * An int colour value for the entry's side bar; it stays 0 until set.
	 */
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

	public void setReaded(boolean readed) {
		this.readed = readed;
	}

}
