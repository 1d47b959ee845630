/*
 * Wraps a winning-record reply: result and description strings plus a list of WinningPrizeBean
 * entries, the same type a LuckdrawResponseBean carries as its single prize.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GetWinningRecordResponseBean implements Serializable {

	private String desc;

	private String result;

	/**
	 * Stays null until set, so check it before iterating.
	 */
	private ArrayList<WinningPrizeBean> winList;

	public ArrayList<WinningPrizeBean> getWinList() {
		return winList;
	}

	public void setWinList(ArrayList<WinningPrizeBean> winList) {
		this.winList = winList;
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
