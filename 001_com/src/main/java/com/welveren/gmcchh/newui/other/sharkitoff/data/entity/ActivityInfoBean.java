/*
 * Holds one activity's details: plain strings for id, name, text, city and times, plus nested
 * share, prize, wheel and preferential beans. It implements Serializable, and so does every nested
 * bean type, so a whole instance can travel as an Intent extra. SharkActivityExplianActivity reads
 * it back that way and later replaces it with the one inside a GetActivityInfoResponseBean.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityInfoBean implements Serializable{

	private String						activityId;

	private String						name;

	private String						explain;

	/**
	 * Begin and end times stay raw strings; the explanation screen joins them as beginTime + "---"
	 * + endTime without parsing either.
	 */
	private String						endTime;

	private String						beginTime;

	private String						city;

	/**
	 * The same ShareCountBean type also comes back in LuckdrawResponseBean.
	 */
	private ShareCountBean				shareCount;

	private String						winningPicture;

	private String						missingPicture;

	/**
	 * The explanation screen reads this without a null check, and its size sets the scroll wrap
	 * point, so the list must be non-null when the bean reaches that screen.
	 */
	private ArrayList<PrizeInfoBean>	prizeList;

	private ArrayList<WheelInfoBean>	wheelList;

	private ShareInfoBean				shareInfo;

	private ArrayList<PreferentialInfoBean> PreferentialInfo;

    public ArrayList<PreferentialInfoBean> getPreferentialInfo() {
        return PreferentialInfo;
    }

    public void setPreferentialInfo(ArrayList<PreferentialInfoBean> preferentialInfo) {
        PreferentialInfo = preferentialInfo;
    }

    public String getWinningPicture() {
		return winningPicture;
	}

	public void setWinningPicture(String winningPicture) {
		this.winningPicture = winningPicture;
	}

	public String getMissingPicture() {
		return missingPicture;
	}

	public void setMissingPicture(String missingPicture) {
		this.missingPicture = missingPicture;
	}

	public ShareInfoBean getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(ShareInfoBean shareInfo) {
		this.shareInfo = shareInfo;
	}

	public ArrayList<WheelInfoBean> getWheelList() {
		return wheelList;
	}

	public void setWheelList(ArrayList<WheelInfoBean> wheelList) {
		this.wheelList = wheelList;
	}

	public ArrayList<PrizeInfoBean> getPrizeList() {
		return prizeList;
	}

	public void setPrizeList(ArrayList<PrizeInfoBean> prizeList) {
		this.prizeList = prizeList;
	}

	public ShareCountBean getShareCount() {
		return shareCount;
	}

	public void setShareCount(ShareCountBean shareCount) {
		this.shareCount = shareCount;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

}
