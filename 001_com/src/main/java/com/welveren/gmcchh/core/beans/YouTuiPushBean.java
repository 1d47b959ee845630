/*
 * Serializable holder of a title, an alert text and a MailBoxItemBean.
 */
package com.welveren.gmcchh.core.beans;

import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;

import java.io.Serializable;

public class YouTuiPushBean implements Serializable{
	
    private static final long serialVersionUID = -4952275771964632035L;
    private String title;
	private String alert;
	/**
	 * Serialized with this object when set, so MailBoxItemBean must itself be Serializable, or
	 * writing throws NotSerializableException.
	 */
	private MailBoxItemBean mailBean;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public MailBoxItemBean getMailBean() {
		return mailBean;
	}

	public void setMailBean(MailBoxItemBean mailBean) {
		this.mailBean = mailBean;
	}

}
