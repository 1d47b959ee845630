/*
 * Holds a single description string behind a getter and setter; it declares no serialVersionUID.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class GetVerificationCodeBean implements Serializable{

    private String desc;
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
