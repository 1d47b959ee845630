package com.welveren.gmcchh.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分兑换信息
 */
public class IntegralExchange implements Parcelable {
    public String totalPoint;
    public String creditFlag;
    public String creditTips;
    public AccountInfo accountInfo;
    public String result;
    public String desc;
    public ArrayList<IntegralExchangeBean> feeList;
    public ArrayList<IntegralExchangeBean> flowList;
    public IntegralExchangeEVoucherBean eVoucher;
    public IntegralExchangeCreditBean credit;
    public String ePayMode;
    public String monthShouldPay;
    public String shouldPay;
    public String remind;

    public static class IntegralExchangeEVoucherBean implements Serializable {
        public String exchangeMoney;
        public String integral;
        public String isOpen;
    }

    public static class AccountInfo implements Serializable {
        public String creditType;
        public String integralRatio;
        public String timesRatio;
    }

    public static final Creator<IntegralExchange> CREATOR = new Creator<IntegralExchange>() {
        @Override
        public IntegralExchange createFromParcel(Parcel source) {
            IntegralExchange obj = new IntegralExchange();
            obj.totalPoint = source.readString();
            obj.feeList = (ArrayList<IntegralExchangeBean>) source.readSerializable();
            obj.flowList = (ArrayList<IntegralExchangeBean>) source.readSerializable();
            return obj;
        }

        @Override
        public IntegralExchange[] newArray(int size) {
            return new IntegralExchange[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** 只写广播接收方读取的字段 */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalPoint);
        dest.writeSerializable(feeList);
        dest.writeSerializable(flowList);
    }
}
