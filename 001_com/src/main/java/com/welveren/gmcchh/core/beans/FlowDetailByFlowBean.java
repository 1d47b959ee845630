/*
 * Holds a flag for whether a temporary tariff is ordered, plus a list of FlowTypeBean entries,
 * behind getters and setters.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 流量口径流量明细
 */
public class FlowDetailByFlowBean implements Serializable {

    private static final long serialVersionUID = 3286312587793440259L;

    private String isOrder;//是否为订购临时资费
    private List<FlowTypeBean> flowTypeList;


    /**
     * Static accessor for the serialization version constant; it returns the same value on every
     * call and touches no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public List<FlowTypeBean> getFlowTypeList() {
        return flowTypeList;
    }

    public void setFlowTypeList(List<FlowTypeBean> flowTypeList) {
        this.flowTypeList = flowTypeList;
    }
}
