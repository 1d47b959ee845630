package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 被推荐人的资料（头像、备注等），随推荐人对象一起创建
 */
public class ProfileBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
