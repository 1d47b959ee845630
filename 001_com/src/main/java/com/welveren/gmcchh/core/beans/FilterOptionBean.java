package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 优惠筛选的类型选项
 */
public class FilterOptionBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
