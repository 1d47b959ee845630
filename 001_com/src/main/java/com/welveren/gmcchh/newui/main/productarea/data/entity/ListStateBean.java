/*
 * Carries a list's state description and its first-entry flag; both start unset, as null and
 * false, unlike the matching fields on BusinessListBean.
 */
package com.welveren.gmcchh.newui.main.productarea.data.entity;

import java.io.Serializable;

public class ListStateBean implements Serializable {

    //记录列表状态
    private String stateDesc;
    private boolean listFirstInto;

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public boolean isListFirstInto() {
        return listFirstInto;
    }

    public void setListFirstInto(boolean listFirstInto) {
        this.listFirstInto = listFirstInto;
    }
}
