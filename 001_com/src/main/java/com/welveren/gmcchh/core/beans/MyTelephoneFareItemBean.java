package com.welveren.gmcchh.core.beans;

import android.content.Intent;

import java.io.Serializable;

public class MyTelephoneFareItemBean implements Serializable {
    private static final long serialVersionUID = 5914506074882187797L;
    // 图标id
    private int resId;
    // item的标题
    private String title;
    // item的值
    private String value;
    // intent
    private transient Intent intent;
    /**
     * resId is an int icon id and is 0 until set.
     */
    public int getResId() {
        return resId;
    }
    public void setResId(int resId) {
        this.resId = resId;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    /**
     * Returns the stored Intent reference itself, so changing its extras or action affects every
     * holder of this item. It stays null until set, and is not kept when the item is serialized.
     */
    public Intent getIntent() {
        return intent;
    }
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

}
