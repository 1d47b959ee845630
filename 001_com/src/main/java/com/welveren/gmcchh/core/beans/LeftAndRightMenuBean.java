/*
 * Describes one menu row: a title, an int icon, an optional trailing value with a flag for showing
 * it, a target Intent, and whether login is needed.
 */
package com.welveren.gmcchh.core.beans;

import android.content.Intent;

import java.io.Serializable;

/**
 * 左右 侧边栏菜单 实体类
 *
 */
public class LeftAndRightMenuBean implements Serializable {

    private static final long serialVersionUID = -805229404158515108L;

    private String menuTitle; // 标题

    private int menuIcon; // 标题前图标
    
    private boolean showValue; // 是否显示标题后面的内容

    /**
     * Marked transient because Intent is Parcelable rather than Serializable; without it,
     * serializing the bean would fail. After deserialization this field is null.
     */
    private transient Intent intent; // 意图 
    
    private String value; // 标题后面显示的内容备注
    
    /**
     * Defaults to false, so an entry needs no login unless setLongin(true) is called.
     */
    private boolean longin;//是否需要登录，默认不需要

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }
    
    public boolean isShowValue() {
        return showValue;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isLongin() {
		return longin;
	}

	public void setLongin(boolean longin) {
		this.longin = longin;
	}

}
