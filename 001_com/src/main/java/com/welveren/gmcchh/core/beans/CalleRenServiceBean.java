/*
 * Describes one entry in a traffic-manager service list: lit and unlit icon resource ids, an
 * exceeded count with its unit, display text, skip and enter flags, a show flag and the Intent to
 * launch. The icon ids start at 0 and skip starts false until they are set. Code that passes the
 * bean through Java serialization must call setIntent again before launching from the copy.
 */
package com.welveren.gmcchh.core.beans;

import android.content.Intent;

import java.io.Serializable;

/**
 * 流量管家服务列表的集合
 */

public class CalleRenServiceBean implements Serializable {
    private static final long serialVersionUID = -4719902965428010468L;

    private int lightIconId;
    private int unLightIconId;
    private String exceedusedCount;
    private String exceedusedCountUnit;
    private String content;
    private boolean skip;
    // Not serialized; null after deserialization.
    private transient Intent intent;
    /**
     * The only field with a non-default initial value, so an entry can be entered unless
     * setEnter(false) is called.
     */
    private boolean enter = true;
    //是否展示（流量管家icon）
    private String isShow;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public boolean isEnter() {
        return enter;
    }

    public void setEnter(boolean enter) {
        this.enter = enter;
    }

    public String getExceedusedCount() {
        return exceedusedCount;
    }

    public void setExceedusedCount(String exceedusedCount) {
        this.exceedusedCount = exceedusedCount;
    }

    public String getExceedusedCountUnit() {
        return exceedusedCountUnit;
    }

    public void setExceedusedCountUnit(String exceedusedCountUnit) {
        this.exceedusedCountUnit = exceedusedCountUnit;
    }

    public int getLightIconId() {
        return lightIconId;
    }

    public void setLightIconId(int lightIconId) {
        this.lightIconId = lightIconId;
    }

    public int getUnLightIconId() {
        return unLightIconId;
    }

    public void setUnLightIconId(int unLightIconId) {
        this.unLightIconId = unLightIconId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

}
