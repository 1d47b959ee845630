package com.welveren.gmcchh.newui.business.productdetails.data.entity;

import java.io.Serializable;

public class ProductDetailsBean implements Serializable {
    public static class ProductBean implements Serializable {
        public static class Sonproduct implements Serializable {
        }
    }
    public static class ShareObjBean implements Serializable {
    }
}
