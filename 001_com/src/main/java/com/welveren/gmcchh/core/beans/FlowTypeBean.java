/*
 * Holds one traffic type's usage summary as text: total, remaining, used and over-quota amounts,
 * each paired with its own unit string, plus a list of per-resource breakdowns in the inner
 * FlowResBean. No field is parsed or checked here, so the caller sets and reads each count and its
 * unit separately and must keep each pair consistent. The list is null until setResBeanList is
 * called. It is stored by reference, so later changes to the passed list show through
 * getResBeanList.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class FlowTypeBean implements Serializable {

    /**
     * Kept fixed so that serialized instances still load after compatible edits such as adding a
     * field; change it only when the stored form must stop being readable.
     */
    private static final long serialVersionUID = 3296676430445249835L;

    /**
     * 流量类型编码
     */
    private String flowType;

    /**
     * 资源总量
     */
    private String resourcesCount;

    /**
     * 资源总量单位
     */
    private String resourcesCountUnit;

    /**
     * 剩余量
     */
    private String leavingsCount;

    /**
     * 剩余量单位
     */
    private String leavingsCountUnit;

    /**
     * 已使用量
     */
    private String usedresCount;

    /**
     * 已使用量 单位
     */
    private String usedresCountUnit;

    /**
     * 超套量
     */
    private String exceedusedCount;

    /**
     * 超套量 单位
     */
    private String exceedusedCountUnit;

    /**
     *   按流量使用情况
     */
    private List<FlowResBean> resBeanList;

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getResourcesCount() {
        return resourcesCount;
    }

    public void setResourcesCount(String resourcesCount) {
        this.resourcesCount = resourcesCount;
    }

    public String getResourcesCountUnit() {
        return resourcesCountUnit;
    }

    public void setResourcesCountUnit(String resourcesCountUnit) {
        this.resourcesCountUnit = resourcesCountUnit;
    }

    public String getLeavingsCount() {
        return leavingsCount;
    }

    public void setLeavingsCount(String leavingsCount) {
        this.leavingsCount = leavingsCount;
    }

    public String getLeavingsCountUnit() {
        return leavingsCountUnit;
    }

    public void setLeavingsCountUnit(String leavingsCountUnit) {
        this.leavingsCountUnit = leavingsCountUnit;
    }

    public String getUsedresCount() {
        return usedresCount;
    }

    public void setUsedresCount(String usedresCount) {
        this.usedresCount = usedresCount;
    }

    public String getUsedresCountUnit() {
        return usedresCountUnit;
    }

    public void setUsedresCountUnit(String usedresCountUnit) {
        this.usedresCountUnit = usedresCountUnit;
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

    public List<FlowResBean> getResBeanList() {
        return resBeanList;
    }

    public void setResBeanList(List<FlowResBean> resBeanList) {
        this.resBeanList = resBeanList;
    }

    /**
     * Non-static inner class: each instance holds a hidden reference to the FlowTypeBean that
     * created it, so it must be built as outer.new FlowResBean(), and serializing it also writes
     * that enclosing bean. It declares no serialVersionUID, so the runtime derives one from the
     * class shape, and any change to its fields changes that id.
     */
    public class FlowResBean implements Serializable {

        private String resTypeName;
        private String resourceCount;
        private String resourceCountUnit;
        private String usedCount;
        private String usedCountUnit;
        private String leavings;
        private String leavingsUnit;
        private String flowType;

        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }

        public String getResTypeName() {
            return resTypeName;
        }

        public void setResTypeName(String resTypeName) {
            this.resTypeName = resTypeName;
        }

        public String getResourceCount() {
            return resourceCount;
        }

        public void setResourceCount(String resourceCount) {
            this.resourceCount = resourceCount;
        }

        public String getResourceCountUnit() {
            return resourceCountUnit;
        }

        public void setResourceCountUnit(String resourceCountUnit) {
            this.resourceCountUnit = resourceCountUnit;
        }

        public String getUsedCount() {
            return usedCount;
        }

        public void setUsedCount(String usedCount) {
            this.usedCount = usedCount;
        }

        public String getUsedCountUnit() {
            return usedCountUnit;
        }

        public void setUsedCountUnit(String usedCountUnit) {
            this.usedCountUnit = usedCountUnit;
        }

        public String getLeavings() {
            return leavings;
        }

        public void setLeavings(String leavings) {
            this.leavings = leavings;
        }

        public String getLeavingsUnit() {
            return leavingsUnit;
        }

        public void setLeavingsUnit(String leavingsUnit) {
            this.leavingsUnit = leavingsUnit;
        }

    }

}
