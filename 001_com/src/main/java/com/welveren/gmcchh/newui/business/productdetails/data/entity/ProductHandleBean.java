package com.welveren.gmcchh.newui.business.productdetails.data.entity;

import java.io.Serializable;

public class ProductHandleBean implements Serializable {
    public static class Activity implements Serializable {
    }
}
