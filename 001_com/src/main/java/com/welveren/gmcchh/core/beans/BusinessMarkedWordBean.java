package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 业务管理实体
 *
 */
public class BusinessMarkedWordBean implements Serializable{
	/**
	 * The ID is 1L. Stored instances stay readable only while the value is kept as it is.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 获取集合对应值
	 */
	private String markedWord;

	/**
	 * 获得:String markedWord
	 * @return markedWord
	 */
	public String getMarkedWord() {
		return markedWord;
	}

	/**
	 * 设置:String markedWord
	 * @param markedWord
	 */
	public void setMarkedWord(String markedWord) {
		this.markedWord = markedWord;
	}
	
}
