package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class RechargeInfoListBean implements Serializable {
    public String items;
    public String title;
}
