/*
 * Serializable container for one mailbox response: a long system time, a list of MailBoxItemBean
 * entries, an array of revoked mail ids, and desc and result strings. Getters return the stored
 * list and array themselves, so changes made through them show up in this bean.
 */
package com.welveren.gmcchh.newui.query.mailbox.data.entity;

import java.io.Serializable;
import java.util.List;

public class MailBoxBean implements Serializable{



	private static final long serialVersionUID = 2348319843313473571L;

	private long systemTime;
	private List<MailBoxItemBean> mailbox;
	private String[] revokeMailId;
	private String desc;
	private String result;
	







	public long getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}

	public List<MailBoxItemBean> getMailbox() {
		return mailbox;
	}

	public void setMailbox(List<MailBoxItemBean> mailbox) {
		this.mailbox = mailbox;
	}

	public String[] getRevokeMailId() {
		return revokeMailId;
	}

	public void setRevokeMailId(String[] revokeMailId) {
		this.revokeMailId = revokeMailId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Static, so it returns the fixed serialization id without needing an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	
	
	
	
}
