package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class Gifts implements Serializable {
    public String id;
    public String name;
    public String code;
    public String type;
    public String icon;
    public String url;
    public String price;
    public String description;
    public String startDate;
    public String endDate;
}
