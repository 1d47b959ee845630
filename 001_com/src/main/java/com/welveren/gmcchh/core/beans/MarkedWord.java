package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 流量管家提示语
 */
public class MarkedWord implements Serializable {
    private static final long serialVersionUID = 1L;
    public String type;
    public String content;
}
