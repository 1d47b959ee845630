/*
 * Serializable holder for an invoice inquiry reply. Besides result and desc, it sorts
 * InvoiceInquiryBean entries into three separate lists and carries a general tip and a monthly
 * tip. Each getter returns the very ArrayList reference that was set, so changes made through it
 * affect this bean, and every list stays null until it is set.
 */
package com.welveren.gmcchh.newui.query.invoice.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GetInvoiceInquiryResponseBean implements Serializable {

	private String result  ;
	private String desc  ;
	private ArrayList<InvoiceInquiryBean> salesInvoiceList;//可开发票列表
	private ArrayList<InvoiceInquiryBean> monthInvoiceList ;//按月详单开发票列表
	private ArrayList<InvoiceInquiryBean> othersInvoiceList;//其他已开发票列表
	/**
	 * Because this is one comma-separated string rather than a list, callers have to split it on
	 * commas before checking whether a given month is already invoiced.
	 */
	private String hadMonthInvoice  ;//已开票的详单月份，多月份之间以逗号隔开
	private String tip ;
	/**
	 * monthTip is an independent string; nothing in this class ties it to monthInvoiceList or to
	 * hadMonthInvoice.
	 */
	private String monthTip ;
	public ArrayList<InvoiceInquiryBean> getOthersInvoiceList() {
		return othersInvoiceList;
	}
	public void setOthersInvoiceList(ArrayList<InvoiceInquiryBean> othersInvoiceList) {
		this.othersInvoiceList = othersInvoiceList;
	}
	public ArrayList<InvoiceInquiryBean> getMonthInvoiceList() {
		return monthInvoiceList;
	}
	public void setMonthInvoiceList(ArrayList<InvoiceInquiryBean> monthInvoiceList) {
		this.monthInvoiceList = monthInvoiceList;
	}
	public ArrayList<InvoiceInquiryBean> getSalesInvoiceList() {
		return salesInvoiceList;
	}
	public void setSalesInvoiceList(ArrayList<InvoiceInquiryBean> salesInvoiceList) {
		this.salesInvoiceList = salesInvoiceList;
	}
	public String getHadMonthInvoice() {
		return hadMonthInvoice;
	}
	public void setHadMonthInvoice(String hadMonthInvoice) {
		this.hadMonthInvoice = hadMonthInvoice;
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
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public String getMonthTip() {
		return monthTip;
	}
	public void setMonthTip(String monthTip) {
		this.monthTip = monthTip;
	}
}
