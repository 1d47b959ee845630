/*
 * Holds one month-consumption response as plain Serializable beans with getters and setters.
 * ConsumptionSituationBean is the root: it owns one MonthConsumptionBean, a list of
 * ServiceFuncBean and a reminder text, and MonthConsumptionBean in turn owns a list of
 * CluesObjBean. CluesObjBean and ServiceFuncBean both point to a FuncBean, whose contains method
 * is the only logic in the file. Every amount, date and flag is an unparsed String, so any
 * arithmetic or flag test happens in the caller. Nothing is validated or defaulted, so each field
 * stays null until its setter runs.
 */
package com.welveren.gmcchh.core.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 消费情况bean
 */
public class ConsumptionSituationBean implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes data serialized under the old
     * value fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = -4623320193991300040L;
    private MonthConsumptionBean monthConsumption;// 本月消费情况
    private List<ServiceFuncBean> serviceFunc;// 特色功能功能
    private String reminder;// 校园新版充值呼叫提示
    public MonthConsumptionBean getMonthConsumption() {
        return monthConsumption;
    }

    public void setMonthConsumption(MonthConsumptionBean monthConsumption) {
        this.monthConsumption = monthConsumption;
    }

    public List<ServiceFuncBean> getServiceFunc() {
        return serviceFunc;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getServiceFunc.
     */
    public void setServiceFunc(List<ServiceFuncBean> serviceFunc) {
        this.serviceFunc = serviceFunc;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    /**
     * Static nested class, so it can be built and serialized without a ConsumptionSituationBean;
     * it carries its own serialVersionUID because Java versions each class separately.
     */
    public static class MonthConsumptionBean implements Serializable {
        private static final long serialVersionUID = 4255245219996364858L;
        /**
         * Amounts like this one are kept as the Strings received; a caller doing arithmetic must
         * parse them and handle null or empty text itself.
         */
        private String totalbalance;// 账户总余额
        private String overdraftCredit;// E付卡超支额度
        private String crearDate;// 本月清零日期
        private String currentCanUseCredit;// 当前可用额度
        private String availbalance;// 当前余额
        private String credit;// 信用额度（授信额）
        private String monthrealtime;// 本月实时消费
        private String monshouldpay;// 本月应缴
        /**
         * Null unless setCluesObj runs, so check it before iterating.
         */
        private List<CluesObjBean> cluesObj;// 线索对象
        private String isEPayMode;// 是否已订购E付通
        private String isCreditStatus;// 是否有信用额度信息 为1代表已经授信
        private String isAccordStarLevelAndCreditFlag;//超限判断标识 为1代表用户按照该种星级加授信欠费没有超标 为0表示该用户根据该种星级加授信已超限
        private String shouldpay;// 本月应缴，根据本月实时消费/消费账单口径展示标识
        private String queryDate;// 查询周期 –实时消费中所呈现出的月度

        public String getTotalbalance() {
            return totalbalance;
        }

        public void setTotalbalance(String totalbalance) {
            this.totalbalance = totalbalance;
        }

        public String getOverdraftCredit() {
            return overdraftCredit;
        }

        public void setOverdraftCredit(String overdraftCredit) {
            this.overdraftCredit = overdraftCredit;
        }

        public String getCrearDate() {
            return crearDate;
        }

        public void setCrearDate(String crearDate) {
            this.crearDate = crearDate;
        }

        public String getCurrentCanUseCredit() {
            return currentCanUseCredit;
        }

        public void setCurrentCanUseCredit(String currentCanUseCredit) {
            this.currentCanUseCredit = currentCanUseCredit;
        }

        public String getAvailbalance() {
            return availbalance;
        }

        public void setAvailbalance(String availbalance) {
            this.availbalance = availbalance;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getMonthrealtime() {
            return monthrealtime;
        }

        public void setMonthrealtime(String monthrealtime) {
            this.monthrealtime = monthrealtime;
        }

        public String getMonshouldpay() {
            return monshouldpay;
        }

        public void setMonshouldpay(String monshouldpay) {
            this.monshouldpay = monshouldpay;
        }

        public List<CluesObjBean> getCluesObj() {
            return cluesObj;
        }

        public void setCluesObj(List<CluesObjBean> cluesObj) {
            this.cluesObj = cluesObj;
        }

        public String getIsEPayMode() {
            return isEPayMode;
        }

        public void setIsEPayMode(String isEPayMode) {
            this.isEPayMode = isEPayMode;
        }

        public String getIsCreditStatus() {
            return isCreditStatus;
        }

        public void setIsCreditStatus(String isCreditStatus) {
            this.isCreditStatus = isCreditStatus;
        }

        public String getIsAccordStarLevelAndCreditFlag() {
            return isAccordStarLevelAndCreditFlag;
        }

        public void setIsAccordStarLevelAndCreditFlag(
                String isAccordStarLevelAndCreditFlag) {
            this.isAccordStarLevelAndCreditFlag = isAccordStarLevelAndCreditFlag;
        }

        public String getShouldpay() {
            return shouldpay;
        }

        public void setShouldpay(String shouldpay) {
            this.shouldpay = shouldpay;
        }

        public String getQueryDate() {
            return queryDate;
        }

        public void setQueryDate(String queryDate) {
            this.queryDate = queryDate;
        }


    }

    /**
     * One clue entry: its text, a type code, a linked FuncBean and the text colour, all set from
     * outside with no defaults.
     */
    public static class CluesObjBean implements Serializable {
        private static final long serialVersionUID = 840014135225904900L;
        private String clues;// 线索
        private String type;// 线索类型,，2表示升级4g，3表示流量瓶，其他数字表示线索显示
        /**
         * Linked function for this clue; it may be null, because nothing here assigns it a
         * default.
         */
        private FuncBean func;
        private String fontColor;// 字体颜色

        public String getClues() {
            return clues;
        }

        public void setClues(String clues) {
            this.clues = clues;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public FuncBean getFunc() {
            return func;
        }

        public void setFunc(FuncBean func) {
            this.func = func;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }
    }

    /**
     * Identifies a function by funcCode and funcId; both CluesObjBean and ServiceFuncBean hold
     * one, so either can be matched against a code through contains.
     */
    public static class FuncBean implements Serializable {

        private static final long serialVersionUID = -2219735619770641154L;
        private String funcCode;
        private String funcId;

        public String getFuncCode() {
            return funcCode;
        }

        public void setFuncCode(String funcCode) {
            this.funcCode = funcCode;
        }

        public String getFuncId() {
            return funcId;
        }

        public void setFuncId(String funcId) {
            this.funcId = funcId;
        }

        /**
         * 判断是否包含某一个的功能
         */
        public boolean contains(String funcCode) {
            // TextUtils.equals treats two nulls as equal, so contains(null) returns true while
            // funcCode is unset. For example, funcCode "A" with argument "A" gives true, and with
            // "a" gives false, because the match is case-sensitive. Only funcCode is compared;
            // funcId plays no part.
            return TextUtils.equals(funcCode, this.funcCode);
        }
    }

    /**
     * One feature entry: a display name, an image reference kept as a String, and the FuncBean
     * that identifies the feature.
     */
    public static class ServiceFuncBean implements Serializable {
        private static final long serialVersionUID = 2584292091944822172L;
        private String name;
        private String image;
        private FuncBean func;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public FuncBean getFunc() {
            return func;
        }

        public void setFunc(FuncBean func) {
            this.func = func;
        }

    }
}
