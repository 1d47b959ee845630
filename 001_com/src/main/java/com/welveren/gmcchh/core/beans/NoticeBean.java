/*
 * Holds one announcement: id, title, content, start and end times and a code, all strings. The
 * five-argument constructor fills everything except code, and toString lists those five fields.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * @Describe 公告内容类
 */
public class NoticeBean implements Serializable {
	/**
	 * 公告ID
	 */
	private String noticeid;
	/**
	 * 公告标题
	 */
	private String title;
	/**
	 * 公告内容
	 */
	private String content;
	/**
	 * 公告开始时间
	 */
	private String startedtime;
	/**
	 * 公告结束时间
	 */
	private String endtime;

	/**
	 * Only set through setCode; neither constructor touches it, so it is null unless set.
	 */
	private String code;

	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public NoticeBean() {
		super();
	}

	public NoticeBean(String noticeid, String title, String content,
			String startedtime, String endtime) {
		super();
		this.noticeid = noticeid;
		this.title = title;
		this.content = content;
		this.startedtime = startedtime;
		this.endtime = endtime;
	}

	public String getNoticeid() {
		return noticeid;
	}

	public void setNoticeid(String noticeid) {
		this.noticeid = noticeid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStartedtime() {
		return startedtime;
	}

	public void setStartedtime(String startedtime) {
		this.startedtime = startedtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Prints under the label Notice and leaves out code, so two notices differing only in code
	 * print the same.
	 */
	@Override
	public String toString() {
		return "Notice [noticeid=" + noticeid + ", title=" + title
				+ ", content=" + content + ", startedtime=" + startedtime
				+ ", endtime=" + endtime + "]";
	}
}
