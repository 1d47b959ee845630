/*
 * Exposes result and desc as public fields with no accessors, so callers read and assign them
 * directly.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BaseResponseBean implements Serializable {
	private static final long serialVersionUID = -6517871582824546524L;
	/**
	 * 0为成功,100为服务器程序代码错误,101为BOSS错误,102为二代接口服务错误,104为网络错误
	 */
	public String result;
	/**
	 * 当调用接口失败时返回
	 */
	public String desc;
}
