package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的话费（旧版）：当前余额和功能菜单
 */
public class TelephoneChargeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 当前余额（元） */
	public String leftFare;
	public List<ChargeItem> menuItems = new ArrayList<ChargeItem>();

	/** 菜单项：有 wapInfo 时打开网页，否则按名称打开本地页面 */
	public static class ChargeItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name;
		public String imageUrl;
		public int imageRes;
		public boolean enabled = true;
		public WapInfo wapInfo;
	}

	public static class WapInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String channelId;
		public String power;
		public String url;
	}
}
