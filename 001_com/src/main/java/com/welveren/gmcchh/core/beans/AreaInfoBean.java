/*
 * Pairs an area id with its display name in public mutable fields.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class AreaInfoBean implements Serializable {
    //城市首字母作为id,唯一
    public String id;
    public String name;
}
