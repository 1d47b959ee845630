package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 区县：列表中显示区县名称
 */
public class AreaBean implements Serializable {
    public String areaCode;
    public String areaName;

    @Override
    public String toString() {
        return areaName;
    }
}
