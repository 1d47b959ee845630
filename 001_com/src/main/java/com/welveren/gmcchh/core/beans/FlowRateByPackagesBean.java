/*
 * Holds per-type data package usage: an order flag and a list of PackageTypeBean, each with used,
 * remaining, exceeded and over-plan amounts paired with separate unit Strings. Each
 * PackageTypeBean holds a list of GiftsBean, one per product, and a GiftsBean can hold
 * ChildGiftBean entries for its sub-offers, giving three levels. The nested classes are inner, not
 * static, so serializing any of them also writes its enclosing FlowRateByPackagesBean. All values
 * stay unparsed Strings, and nothing here checks that a count matches its unit.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 实体类:流量口径-流量资费及明细
 */
public class FlowRateByPackagesBean implements Serializable {

    /**
     * Fixed stream version; each nested class keeps its own, since Java versions every class
     * separately.
     */
    private static final long serialVersionUID = -2611348041653082609L;

    private String isOrder;//是否是流量订购包
    /**
     * Null until setPackageTypeBeanList runs; the setter keeps the caller's list reference.
     */
    private List<PackageTypeBean> packageTypeBeanList;


    public List<PackageTypeBean> getPackageTypeBeanList() {
        return packageTypeBeanList;
    }

    public void setPackageTypeBeanList(List<PackageTypeBean> packageTypeBeanList) {
        this.packageTypeBeanList = packageTypeBeanList;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    /**
     * Inner class, so it needs an enclosing instance to build, as in outer.new PackageTypeBean();
     * a plain new PackageTypeBean() from a static context or another class does not compile.
     */
    public class PackageTypeBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Type key for this group; GiftsBean and ChildGiftBean carry their own flowType, and
         * nothing here keeps the three in step.
         */
        private String flowType;
        /**
         * Each count comes with its own unit field, for example resourcesCount "1.5" with
         * resourcesCountUnit "GB"; convert two counts to one unit before comparing or adding them.
         */
        private String resourcesCount;// 已用流量
        private String resourcesCountUnit;// 已用流量单位
        private String leavingsCount;// 剩余流量
        private String leavingsCountUnit;// 剩余流量单位
        private String usedresCount;// 已超流量
        private String usedresCountUnit;// 已超流量单位
        /**
         * Kept apart from usedresCount; both are stored as sent, and neither is derived from the
         * other here.
         */
        private String exceedusedCount ;// 超套流量
        private String exceedusedCountUnit;//超套流量单位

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

        public List<GiftsBean> getGiftsList() {
            return giftsList;
        }

        public void setGiftsList(List<GiftsBean> giftsList) {
            this.giftsList = giftsList;
        }

        /**
         * Declared after its accessors, which does not matter; it stays null until setGiftsList
         * runs.
         */
        private List<GiftsBean> giftsList;
    }
    /**
     * One product's allowance within a package: code, name, total, remaining and used amounts, end
     * date and class. Like PackageTypeBean it is inner, so it needs an enclosing
     * FlowRateByPackagesBean to build.
     */
    public class GiftsBean implements Serializable{

        private static final long serialVersionUID = -4927651358049967272L;

        private String flowType;
        private String prodCode;// 产品编码
        private String prodName;// 产品名称
        /**
         * Total allowance; resourceCount and leavingsCount each have a unit field, but giftCount
         * has none of its own.
         */
        private String resourceCount;// 额度
        private String resourceCountUnit;// 额度单位
        private String leavingsCount;// 剩余话费或流量值
        private String leavingsCountUnit;// 额度剩余
        private String giftCount;// 使用量
        private String enddate;// 到期时间
        private String prodClass;// 1、公共流量包,2、专用流量包

        /**
         * Free reminder text; ChildGiftBean keeps a separate reminding field.
         */
        private String reminding;

        /**
         * Null until set; each ChildGiftBean in it carries its own total, remaining and used
         * amounts with units.
         */
        private List<ChildGiftBean> childGiftList;// 子优惠列表

        /**
         * A text flag set from input and never read by this class, so callers use it with
         * enddateList to tell whether child packages exist.
         */
        private String isSame; //有这些判断来确定是否有子包
        /**
         * A list of end date Strings kept separate from the single enddate field; the two are not
         * kept in step here.
         */
        private List<String> enddateList;

        public String getIsSame() {
            return isSame;
        }

        public void setIsSame(String isSame) {
            this.isSame = isSame;
        }

        public List<String> getEnddateList() {
            return enddateList;
        }

        public void setEnddateList(List<String> enddateList) {
            this.enddateList = enddateList;
        }

        public String getReminding() {
            return reminding;
        }

        public void setReminding(String reminding) {
            this.reminding = reminding;
        }

        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }

        public String getProdClass() {
            return prodClass;
        }

        public void setProdClass(String prodClass) {
            this.prodClass = prodClass;
        }

        public String getProdCode() {
            return prodCode;
        }

        public void setProdCode(String prodCode) {
            this.prodCode = prodCode;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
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

        public String getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(String giftCount) {
            this.giftCount = giftCount;
        }

        public List<ChildGiftBean> getChildGiftList() {
            return childGiftList;
        }

        public void setChildGiftList(List<ChildGiftBean> childGiftList) {
            this.childGiftList = childGiftList;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

    }

    /**
     * One sub-offer listed under a GiftsBean, but it is an inner class of FlowRateByPackagesBean,
     * not of GiftsBean, so building it needs a FlowRateByPackagesBean instance.
     */
    public class ChildGiftBean implements  Serializable{
        private static final long serialVersionUID = 6632305392574299344L;
        /**
         * Category code kept as a String; this class gives its values no meaning.
         */
        private String resTypeid;// 优惠类别
        /**
         * Read together with leavingsUnit, because only the unit tells whether the value is money
         * or data.
         */
        private String leavings;// 金额或流量值
        private String leavingsUnit;// 金额或流量值单位
        private String flowType;
        private String resourceCount; // 总额度
        private String resourceCountUnit;//总额度单位
        /**
         * Used amount with its own unit; nothing checks that used plus leavings equals
         * resourceCount.
         */
        private String used;//使用量
        private String usedUnit;//使用量单位
        private String enddate;//使用生效的日期
        private String reminding;


        public String getReminding() {
            return reminding;
        }

        public void setReminding(String reminding) {
            this.reminding = reminding;
        }

        public String getUsed() {
            return used;
        }

        public void setUsed(String used) {
            this.used = used;
        }

        public String getUsedUnit() {
            return usedUnit;
        }

        public void setUsedUnit(String usedUnit) {
            this.usedUnit = usedUnit;
        }

        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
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

        public String getResTypeid() {
            return resTypeid;
        }

        public void setResTypeid(String resTypeid) {
            this.resTypeid = resTypeid;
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
