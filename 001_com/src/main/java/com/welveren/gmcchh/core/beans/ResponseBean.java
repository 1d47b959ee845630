package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * XML 响应 &lt;ret&gt;&lt;desc&gt;&lt;value&gt;
 */
public class ResponseBean implements Serializable {
    public String ret;
    public String desc;
    public String value;
}
