package com.welveren.gmcchh.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads code, name and priority in the order writeToParcel writes them.
 */
final class RecommendBeanCreator implements Parcelable.Creator<RecommendBean> {

    @Override
    public RecommendBean createFromParcel(Parcel source) {
        RecommendBean obj = new RecommendBean();
        obj.code = source.readString();
        obj.name = source.readString();
        obj.priority = source.readInt();
        return obj;
    }

    @Override
    public RecommendBean[] newArray(int size) {
        return new RecommendBean[size];
    }
}
