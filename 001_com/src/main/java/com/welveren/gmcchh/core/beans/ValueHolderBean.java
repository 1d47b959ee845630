package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class ValueHolderBean implements Serializable {
    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
