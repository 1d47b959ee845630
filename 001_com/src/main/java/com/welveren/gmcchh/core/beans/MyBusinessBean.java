/*
 * Holds one service a user has subscribed to: name, description, tariff, start and end times,
 * whether it can be cancelled, its id, type code, an int relation and an attached product id.
 * Fields are strings except the boolean and the int, and accessors store and return them
 * unchanged.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class MyBusinessBean implements Serializable {
	private static final long serialVersionUID = 1L;

	// 业务名称
	private String name;

	// 业务描述
	private String desc;

	// 资费
	private String free;

	// 激活时间
	private String time;

	// 失效时间
	private String loseTime;

	// 是否可退定
	private boolean isBreak;

	// 业务商编
	private String id;

	// 可修改typeName的typeCode
	private String type;

	// 业务是叠加包还是附加产品
	private int relation;

	// 附加产品snsProdId
	private String productId;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getFree() {
		return free;
	}

	public void setFree(String free) {
		this.free = free;
	}

	/**
	 * JavaBeans introspection reads isBreak and setBreak as a property named break, not isBreak.
	 */
	public boolean isBreak() {
		return isBreak;
	}

	public void setBreak(boolean isBreak) {
		this.isBreak = isBreak;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Defaults to 0 until setRelation is called; no values for it are defined in this class.
	 */
	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getLoseTime() {
		return loseTime;
	}

	public void setLoseTime(String loseTime) {
		this.loseTime = loseTime;
	}
}
