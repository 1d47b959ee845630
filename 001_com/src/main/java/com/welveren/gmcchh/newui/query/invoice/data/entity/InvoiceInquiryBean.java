/*
 * Serializable record for a single invoice entry, used both in the inquiry reply's lists and in
 * the search reply. Every field, including price, date and bill cycle, is kept as a raw string
 * with no parsing or validation, so any formatting or arithmetic is left to callers. Getters
 * return exactly what was set, and each field stays null until its setter is called.
 */
package com.welveren.gmcchh.newui.query.invoice.data.entity;

import java.io.Serializable;

public class InvoiceInquiryBean implements Serializable {

	private String invoicePrice ;
	private String invoiceHead ;
	private String invoiceDate ;
	private String applyoid ;
	private String billCycle ;
	/**
	 * billCycle and billCycleLocal are stored side by side as separate strings; nothing here
	 * derives one from the other.
	 */
	private String billCycleLocal ;
	private String invoiceType ;
	private String invoiceStatus ;
	private String invoiceMoreLineDate ;
	
	public String getInvoiceMoreLineDate() {
		return invoiceMoreLineDate;
	}
	public void setInvoiceMoreLineDate(String invoiceMoreLineDate) {
		this.invoiceMoreLineDate = invoiceMoreLineDate;
	}
	public String getBillCycleLocal() {
		return billCycleLocal;
	}
	public void setBillCycleLocal(String billCycleLocal) {
		this.billCycleLocal = billCycleLocal;
	}
	public String getInvoiceType() {
		return invoiceType;
	}
	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}
	public String getInvoiceStatus() {
		return invoiceStatus;
	}
	public void setInvoiceStatus(String invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}
	
	public String getBillCycle() {
		return billCycle;
	}
	public void setBillCycle(String billCycle) {
		this.billCycle = billCycle;
	}
	public String getApplyoid() {
		return applyoid;
	}
	public void setApplyoid(String applyoid) {
		this.applyoid = applyoid;
	}
	public String getInvoiceDate() {
		return invoiceDate;
	}
	public void setInvoiceDate(String invoiceDate) {
		this.invoiceDate = invoiceDate;
	}
	public String getInvoiceHead() {
		return invoiceHead;
	}
	public void setInvoiceHead(String invoiceHead) {
		this.invoiceHead = invoiceHead;
	}
	public String getInvoicePrice() {
		return invoicePrice;
	}
	public void setInvoicePrice(String invoicePrice) {
		this.invoicePrice = invoicePrice;
	}
	
	
}
