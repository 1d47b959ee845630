package com.welveren.gmcchh.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分兑换信息
 */
public class IntegralExchange implements Parcelable {
    public String itemId;
    public String itemValue;
    public String totalPoint;
    public String creditFlag;
    public String creditTips;
    public ArrayList<IntegralExchangeBean> exchangeCode;
    public String exchangeValue;
    public String accountInfo;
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

    public static final Creator<IntegralExchange> CREATOR = new Creator<IntegralExchange>() {
        @Override
        public IntegralExchange createFromParcel(Parcel source) {
            IntegralExchange obj = new IntegralExchange();
            obj.itemId = source.readString();
            obj.itemValue = source.readString();
            obj.exchangeCode = (ArrayList<IntegralExchangeBean>) source.readSerializable();
            obj.exchangeValue = source.readString();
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
        dest.writeString(itemId);
        dest.writeString(itemValue);
        dest.writeSerializable(exchangeCode);
        dest.writeString(exchangeValue);
    }
}
