/*
 * Serializable holder for an invoice application reply, carrying only a result string and a desc
 * string through plain getters and setters.
 */
package com.welveren.gmcchh.newui.query.invoice.data.entity;

import java.io.Serializable;

public class AppluInvoiceResponseBean implements Serializable {

	private String result ;
	private String desc ;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

}
