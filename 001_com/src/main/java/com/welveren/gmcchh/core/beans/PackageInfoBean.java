package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 套餐余量条目：total为空的是分组标题行，businessCode为空的条目不能查看详情
 */
public class PackageInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String remain;
    public String total;
    public String businessCode;
}
