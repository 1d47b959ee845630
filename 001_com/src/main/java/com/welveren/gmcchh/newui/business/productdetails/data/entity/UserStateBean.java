package com.welveren.gmcchh.newui.business.productdetails.data.entity;

import java.io.Serializable;

public class UserStateBean implements Serializable {
    public static class UserStatus implements Serializable {
    }
}
