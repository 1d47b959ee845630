/*
 * Describes a two-level account summary for display. groupTitle gives the first-level order,
 * childTitle maps a string key to an ordered list of second-level titles, and the two value maps
 * hold the text for each level. Display order comes only from the lists, because the Map fields
 * promise none. data holds the month consumption record for download, and every field starts null
 * and is stored by reference.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CallsInquiryAccoountInfoBean implements Serializable {
    private static final long serialVersionUID = -6786689938226361244L;
    private List<String> groupTitle; //一级模块头部顺序
    private Map<String, String> groupTitleValue;  //一级模块属性值列表
    private Map<String, List<String>> childTitle; //二级模块头部顺序
    private Map<String, String> childTitleValue;  //二级模块属性值列表
    private ConsumptionSituationBean.MonthConsumptionBean data; //下载数据

    public List<String> getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(List<String> groupTitle) {
        this.groupTitle = groupTitle;
    }

    public Map<String, String> getGroupTitleValue() {
        return groupTitleValue;
    }

    public void setGroupTitleValue(Map<String, String> groupTitleValue) {
        this.groupTitleValue = groupTitleValue;
    }

    public Map<String, List<String>> getChildTitle() {
        return childTitle;
    }

    public void setChildTitle(Map<String, List<String>> childTitle) {
        this.childTitle = childTitle;
    }

    public Map<String, String> getChildTitleValue() {
        return childTitleValue;
    }

    public void setChildTitleValue(Map<String, String> childTitleValue) {
        this.childTitleValue = childTitleValue;
    }

    public ConsumptionSituationBean.MonthConsumptionBean getData() {
        return data;
    }

    /**
     * Serialization of this bean succeeds only if the object given here, and the list and map
     * objects set above, are themselves serializable at runtime.
     */
    public void setData(ConsumptionSituationBean.MonthConsumptionBean data) {
        this.data = data;
    }
}
