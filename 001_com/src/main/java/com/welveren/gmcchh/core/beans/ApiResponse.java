package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 旧接口应答：code 为 "0" 时成功，data 为以 #KP2#/#KP# 分隔的报文，message 为提示信息
 */
public class ApiResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public String code = "";
    public String data = "";
    public String message = "";
}
