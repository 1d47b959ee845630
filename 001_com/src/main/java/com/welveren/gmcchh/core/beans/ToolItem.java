package com.welveren.gmcchh.core.beans;

import android.content.Intent;

/**
 * 流量管家工具区条目：点击打开intent
 */
public class ToolItem {
    private String title;
    private int iconResId;
    private Intent intent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
