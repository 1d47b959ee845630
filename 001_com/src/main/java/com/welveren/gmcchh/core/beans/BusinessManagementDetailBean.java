package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class BusinessManagementDetailBean implements Serializable {
	/**
	 * Changing this ID makes stored instances of this bean fail to deserialize.
	 */
	private static final long serialVersionUID = -6200462654270069943L;
	private String name;// 业务名称
	private String brand;// 所属品牌
	private String city;// 适用城市
	private String price;// 包月费
	private String complex_intro;// 业务介绍
	private String warm_remind;// 注意事项
	private String code;// 服务代码
	private String image;// 业务图标地址
	private String isCancel;// 是否可以退订 1：表示可以退订 ，0：表示不可以
	private String isIntroductionType;// 是否有该业务介绍属性 2：该业务没有业务介绍属性
										// 其他的业务均有业务介绍属性

	/**
	 * 获得:String name
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置:String name
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获得:String brand
	 * 
	 * @return brand
	 */
	public String getBrand() {
		return brand;
	}

	/**
	 * 设置:String brand
	 * 
	 * @param brand
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * 获得:String city
	 * 
	 * @return city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * 设置:String city
	 * 
	 * @param city
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * 获得:String price
	 * 
	 * @return price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * 设置:String price
	 * 
	 * @param price
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 获得:String complex_intro
	 * 
	 * @return complex_intro
	 */
	public String getComplex_intro() {
		return complex_intro;
	}

	/**
	 * 设置:String complex_intro
	 * 
	 * @param complex_intro
	 */
	public void setComplex_intro(String complex_intro) {
		this.complex_intro = complex_intro;
	}

	/**
	 * 获得:String warm_remind
	 * 
	 * @return warm_remind
	 */
	public String getWarm_remind() {
		return warm_remind;
	}

	/**
	 * 设置:String warm_remind
	 * 
	 * @param warm_remind
	 */
	public void setWarm_remind(String warm_remind) {
		this.warm_remind = warm_remind;
	}

	/**
	 * 获得:String code
	 * 
	 * @return code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 设置:String code
	 * 
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 获得:String image
	 * 
	 * @return image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * 设置:String image
	 * 
	 * @param image
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * 获得:String isCancel
	 * 
	 * @return isCancel
	 */
	public String getIsCancel() {
		// isCancel is a string flag. Comparisons have to use "1" or "0" as text, and null falls
		// into neither value.
		return isCancel;
	}

	/**
	 * 设置:String isCancel
	 * 
	 * @param isCancel
	 */
	public void setIsCancel(String isCancel) {
		this.isCancel = isCancel;
	}

	/**
	 * 获得:String isIntroductionType
	 * 
	 * @return isIntroductionType
	 */
	public String getIsIntroductionType() {
		// Only the text "2" marks a business without an introduction. Any other value, null
		// included, means it has one.
		return isIntroductionType;
	}

	/**
	 * 设置:String isIntroductionType
	 * 
	 * @param isIntroductionType
	 */
	public void setIsIntroductionType(String isIntroductionType) {
		this.isIntroductionType = isIntroductionType;
	}

	/**
	 * 获得:List<BusinessManagementDetailSubBean> subBeanList
	 * 
	 * @return subBeanList
	 */
	public List<BusinessManagementDetailSubBean> getSubBeanList() {
		// Returns the stored list itself. It is null until setSubBeanList is called.
		return subBeanList;
	}

	/**
	 * 设置:List<BusinessManagementDetailSubBean> subBeanList
	 * 
	 * @param subBeanList
	 */
	public void setSubBeanList(List<BusinessManagementDetailSubBean> subBeanList) {
		this.subBeanList = subBeanList;
	}

	/** 该业务下的子业务 */
	private List<BusinessManagementDetailSubBean> subBeanList;

	/**
	 * Non-static inner class, so creating one needs an enclosing BusinessManagementDetailBean.
	 * Serializing a sub-bean also writes that enclosing bean.
	 */
	public class BusinessManagementDetailSubBean implements Serializable {
		private static final long serialVersionUID = -7630794592310081726L;
		private String code;// 服务代码。
		/**
		 * 获得:String code
		 * 
		 * @return code
		 */
		public String getCode() {
			return code;
		}

		/**
		 * 设置:String code
		 * 
		 * @param code
		 */
		public void setCode(String code) {
			this.code = code;
		}

		/**
		 * 获得:String price
		 * 
		 * @return price
		 */
		public String getPrice() {
			return price;
		}

		/**
		 * 设置:String price
		 * 
		 * @param price
		 */
		public void setPrice(String price) {
			this.price = price;
		}

		/**
		 * Declared after its accessors. Its position has no effect on behaviour.
		 */
		private String price;// 子业务费用
	}
}
