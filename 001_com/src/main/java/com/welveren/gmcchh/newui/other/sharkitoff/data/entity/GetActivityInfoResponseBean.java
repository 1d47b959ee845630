/*
 * Wraps a get-activity reply: a result string, a description string and the activity itself.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.data.entity;

import java.io.Serializable;

public class GetActivityInfoResponseBean implements Serializable {

	private String					desc;

	private String					result;

	/**
	 * May be null; SharkActivityExplianActivity.onActivityInfo then shows its no-data view instead
	 * of the content.
	 */
	private ActivityInfoBean		activityInfo;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public ActivityInfoBean getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(ActivityInfoBean activityInfo) {
		this.activityInfo = activityInfo;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
