/*
 * One traffic-tool entry: a title, an int resource id and the Intent to launch. The Intent is
 * transient, so Java serialization drops it, and a deserialized copy returns null from getIntent
 * until setIntent is called.
 */
package com.welveren.gmcchh.core.beans;

import android.content.Intent;

import java.io.Serializable;

/**
 * 流量工具条目
 */

public class FlowToolsBean implements Serializable {
    private static final long serialVersionUID = -4807935851851792028L;
    private String title;
    private int resId ;
    private transient Intent intent ;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
