package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntegralExchange implements Serializable {
    public String itemId;
    public String itemValue;
    public String totalPoint;
    public String creditFlag;
    public String creditTips;
    public String creditInfo;
    public String exchangeCode;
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
        private boolean open;

        public boolean isOpen() {
            return open;
        }
    }
}
