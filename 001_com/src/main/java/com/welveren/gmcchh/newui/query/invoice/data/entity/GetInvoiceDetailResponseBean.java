/*
 * Serializable holder for an invoice detail reply: the result and desc strings found in the other
 * invoice replies, plus an applyoid and a pdfResult string. Every field is a plain string exposed
 * through unchecked getters and setters.
 */
package com.welveren.gmcchh.newui.query.invoice.data.entity;

import java.io.Serializable;

public class GetInvoiceDetailResponseBean implements Serializable {

	private String result  ;
	private String applyoid;
	private String pdfResult ;
	private String desc  ;
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getApplyoid() {
		return applyoid;
	}
	public void setApplyoid(String applyoid) {
		this.applyoid = applyoid;
	}
	public String getPdfResult() {
		return pdfResult;
	}
	public void setPdfResult(String pdfResult) {
		this.pdfResult = pdfResult;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	} 
	
	
}
