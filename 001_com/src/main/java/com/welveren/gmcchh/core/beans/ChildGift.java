package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class ChildGift implements Serializable {
    public String id;
    public String name;
    public String code;
    public String type;
    public String description;
}
