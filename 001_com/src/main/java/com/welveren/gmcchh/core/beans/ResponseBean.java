package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class ResponseBean implements Serializable {
    public String code;
    public String message;
    public String ret;
    public String desc;
    public String value;
}
