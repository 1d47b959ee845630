/*
 * Serializable holder for an invoice search reply: result and desc strings plus a single
 * InvoiceInquiryBean, which stays null until it is set and is returned as the same reference.
 */
package com.welveren.gmcchh.newui.query.invoice.data.entity;

import java.io.Serializable;

public class InvoiceSerchResponseBean implements Serializable {

	private String result;
	private String desc ;
	private InvoiceInquiryBean invoice ;
	
	public InvoiceInquiryBean getInvoice() {
		return invoice;
	}

	public void setInvoice(InvoiceInquiryBean invoice) {
		this.invoice = invoice;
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

	
}
