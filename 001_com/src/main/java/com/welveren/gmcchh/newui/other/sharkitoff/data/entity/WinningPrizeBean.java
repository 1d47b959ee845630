/*
 * Describes one won prize: a practicality flag string, an address URL, a prize name and a creation
 * time. A local boolean also tracks whether the entry has been formatted; it starts false and
 * changes only through setFromat.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.data.entity;

import java.io.Serializable;

public class WinningPrizeBean implements Serializable{

	private String											   isPracticality;

	private String											addressUrl;

	private String											prizeName;

	private String											createtime;
	
	private boolean formatted =false;
	
	public WinningPrizeBean(){
	}
	
	/**
	 * This form takes the name first and the time second. The three-argument form below puts the
	 * URL first and the name last, so check argument positions when you switch between them.
	 */
	public WinningPrizeBean(String prizeName,String createtime){
		this.createtime = createtime;
		this.prizeName = prizeName;
	}
	public WinningPrizeBean(String addressUrl,String createtime,String prizeName){
		this.addressUrl = addressUrl;
		this.createtime = createtime;
		this.prizeName = prizeName;
	}
	
	public boolean isFromat() {
		return formatted;
	}

	public void setFromat(boolean formatted) {
		this.formatted = formatted;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	public String getIsPracticality() {
		return isPracticality;
	}

	public void setIsPracticality(String isPracticality) {
		this.isPracticality = isPracticality;
	}

	public String getAddressUrl() {
		return addressUrl;
	}

	public void setAddressUrl(String addressUrl) {
		this.addressUrl = addressUrl;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

}
