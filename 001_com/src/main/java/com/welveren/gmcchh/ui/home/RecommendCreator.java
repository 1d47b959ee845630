package com.welveren.gmcchh.ui.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 被推荐人反序列化，字段顺序与 Recommend.writeToParcel 一致：name, phone, type
 */
final class RecommendCreator implements Parcelable.Creator<ShareRecommendActivity.Recommend> {

    @Override
    public ShareRecommendActivity.Recommend createFromParcel(Parcel source) {
        ShareRecommendActivity.Recommend recommend = new ShareRecommendActivity.Recommend();
        recommend.name = source.readString();
        recommend.phone = source.readString();
        recommend.type = source.readInt();
        return recommend;
    }

    @Override
    public ShareRecommendActivity.Recommend[] newArray(int size) {
        return new ShareRecommendActivity.Recommend[size];
    }
}
