package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class Urlobj implements Serializable {
    public String title;
    public String url;
    public String type;
}
