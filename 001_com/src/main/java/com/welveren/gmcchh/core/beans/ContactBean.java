package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 联系人：姓名与号码
 */
public class ContactBean implements Serializable {
    public String name;
    public String number;
}
