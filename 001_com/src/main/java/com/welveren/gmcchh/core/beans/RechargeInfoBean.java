/*
 * Serializable configuration for a recharge page. It holds remind texts, custom-amount settings,
 * left and right function entries, an ad list and three lists of ProductInfoBean. The nested
 * static classes use public fields only. Advertising and FuncInfo share the TextInfo and
 * ActionInfo types for their label and tap action. Accessor names differ from field names:
 * getProductInfoList reads productInfo, getProductInfoForFive reads productFor95 and
 * getProductInfoForNine reads productFor99.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RechargeInfoBean implements Serializable {

	/**
	 * Version id fixed at 1. The nested classes declare none, so their ids are computed from their
	 * shape.
	 */
	private static final long serialVersionUID = 1L;

    public String lastCheckTime;
	public String remind;
    public String ownExclusive;

    /**
     * isCustomAcoumt is a String with no accessor and is read directly as the field. customAmount
     * may be null when no custom settings were given.
     */
    public String isCustomAcoumt;
    public CustomAmount customAmount;

	/**
	 * Left and right entries are separate FuncInfo objects. Either may be null.
	 */
	public FuncInfo leftFunc;
	public FuncInfo rightFunc;
    public String preferentialMessageForM;
    public String preferentialMessageForO;

	/**
	 * Only advertising starts as an empty list. The three product lists stay null until set.
	 */
	public ArrayList<Advertising> advertising = new ArrayList<Advertising>();
	public List<ProductInfoBean> productInfo;
	public List<ProductInfoBean> productFor95;
	public List<ProductInfoBean> productFor99;

    /**
     * Every limit and rate is a String, including minAmount, maxAmount, lowRate, highRate and
     * rateThreshold. No range check or parsing happens in this class.
     */
    public static class CustomAmount implements Serializable {
        public String title;
        public String subTitle;
        public String hint;
        public String minAmount;
        public String maxAmount;
        public String unit;
        public String tips;
        public String errorTip;
        public String lowRate;
        public String highRate;
        public String rateThreshold;
        /**
         * Null unless filled, with no default list.
         */
        public ArrayList<AmountOption> amountOptions;
    }

    public static class AmountOption implements Serializable {
        public String amount;
        public String desc;
        public String rechargeAmount;
        public String receiveAmount;
    }

	/**
	 * id, type and markedWords are plain Strings. The click behaviour lives in actionInfo.
	 */
	public static class Advertising implements Serializable {
		public String id;

		public String image;
		public String markedWords;
		public String type;

		public TextInfo textInfo;
		public ActionInfo actionInfo;
	}

	/**
	 * Same text/action pair as Advertising, plus a name and an icon.
	 */
	public static class FuncInfo implements Serializable {
		public String id;
		public String name;
		public String icon;
		public String type;

		public TextInfo textInfo;

		public ActionInfo actionInfo;
	}

	/**
	 * Style values such as color and size are Strings, so this class makes no numeric or color
	 * conversion.
	 */
	public static class TextInfo implements Serializable {
		public String text;
		public String color;
		public String size;
		public String url;
		public String power;
		public String channelId;
	}

	/**
	 * funcCode and funcId are kept next to url. Nothing here decides which one is used.
	 */
	public static class ActionInfo implements Serializable {
		public String type;
		public String url;
		public String funcCode;
		public String funcId;
	}

	public String getPreferentialMessageForM() {
		return preferentialMessageForM;
	}

	public void setPreferentialMessageForM(String preferentialMessageForM) {
		this.preferentialMessageForM = preferentialMessageForM;
	}

	public String getPreferentialMessageForO() {
		return preferentialMessageForO;
	}

	public void setPreferentialMessageForO(String preferentialMessageForO) {
		this.preferentialMessageForO = preferentialMessageForO;
	}

	/**
	 * Returns the stored list, not a copy, so changes made through it are visible in this bean.
	 */
	public List<ProductInfoBean> getProductInfoList() {
		return productInfo;
	}

	public void setProductInfoList(List<ProductInfoBean> productInfo) {
		this.productInfo = productInfo;
	}

	/**
	 * This pair reads and writes productFor95.
	 */
	public List<ProductInfoBean> getProductInfoForFive() {
		return productFor95;
	}

	public void setProductInfoForFive(List<ProductInfoBean> productFor95) {
		this.productFor95 = productFor95;
	}

	/**
	 * This pair reads and writes productFor99. The setter takes the list under a different
	 * parameter name.
	 */
	public List<ProductInfoBean> getProductInfoForNine() {
		return productFor99;
	}

	public void setProductInfoForNine(List<ProductInfoBean> productInfoForNine) {
		this.productFor99 = productInfoForNine;
	}

	public String getOwnExclusive() {
		return ownExclusive;
	}

	public void setOwnExclusive(String ownExclusive) {
		this.ownExclusive = ownExclusive;
	}

	public String getRemind() {
		return remind;
	}

	public void setRemind(String remind) {
		this.remind = remind;
	}

}
