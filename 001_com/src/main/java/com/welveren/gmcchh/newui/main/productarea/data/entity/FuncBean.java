package com.welveren.gmcchh.newui.main.productarea.data.entity;

import java.io.Serializable;

/**
 * Names a function by code and by id. It is embedded in tab, product and search beans to link each
 * one to a function.
 */
public class FuncBean implements Serializable {
    /**
     * 功能唯一标识
     */
    private String funcCode;

    private String funcId;

    /**
     * @return the funcCode
     */
    public String getFuncCode() {
        return funcCode;
    }

    /**
     * @param funcCode the funcCode to set
     */
    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    /**
     * @return the funcId
     */
    public String getFuncId() {
        return funcId;
    }

    /**
     * @param funcId the funcId to set
     */
    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }
}
