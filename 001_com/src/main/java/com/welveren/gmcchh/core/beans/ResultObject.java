package com.welveren.gmcchh.core.beans;

import java.util.List;

/**
 * 一次请求的结果：数据列表，或服务端给出的错误信息
 */
public class ResultObject {
    private String error;
    private List resArray;

    public ResultObject(String error, List resArray) {
        this.error = error;
        this.resArray = resArray;
    }

    public boolean hasError() {
        return error != null;
    }

    public String getError() {
        return error;
    }

    public List getResArray() {
        return resArray;
    }
}
