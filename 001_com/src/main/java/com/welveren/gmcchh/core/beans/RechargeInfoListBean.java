package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class RechargeInfoListBean implements Serializable {
    public ArrayList<RechargeInfoBean.Advertising> items;
    public String title;
}
