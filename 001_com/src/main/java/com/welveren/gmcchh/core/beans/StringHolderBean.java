package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class StringHolderBean implements Serializable {
    public String message;
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
