/*
 * Parcelable recommendation entry holding code, name, image, url, selected, priority and
 * shareInfo. writeToParcel writes only code, name and priority, in that order, so the other fields
 * do not travel through a Parcel. RecommendBeanCreator, used as CREATOR, has to read in that same
 * order. equals treats two beans as equal by code and name.
 */
package com.welveren.gmcchh.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.mobile.analytics.CalnenixDC;

public class RecommendBean implements Parcelable {
	public String code;
	public String name;
	public String image;
	public String url;
	public boolean selected = false;
	public int priority;
	/**
	 * shareInfo starts as a new ValuePair, so it is non-null on a fresh bean.
	 */
	public ValuePair shareInfo = new ValuePair();

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is code, name, priority. Any change here must be matched in the creator.
		dest.writeString(code);
		dest.writeString(name);
		dest.writeInt(priority);
	}

	/**
	 * Android locates this static field by the name CREATOR to rebuild beans from a Parcel.
	 */
	public static final Parcelable.Creator<RecommendBean> CREATOR = new RecommendBeanCreator();

	@Override
	public boolean equals(Object o) {
		if (o instanceof RecommendBean) {
			String otherCode = ((RecommendBean) o).code;
			String otherName = ((RecommendBean) o).name;
			try {
				// When both codes are null, only names are compared. For example, (null,"A")
				// equals (null,"A").
				if (this.code == null && otherCode == null) {
					return this.name.equals(otherName);
				}
				// A null this.code with a non-null other code, or a null this.name, throws a
				// NullPointerException here. It is caught below and the method returns false.
				return this.code.equals(otherCode) && this.name.equals(otherName);
			} catch (Exception e) {
				// The exception message is reported through CalnenixDC.dcTrack with error labels
				// before the method returns false.
				CalnenixDC.dcTrack("分享推荐", new String[] { "WT.err_type", e.getMessage(), "WT.sys", "error" });
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
}
