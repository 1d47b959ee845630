/*
 * Holds a pre-verification outcome: a result string, a json string and a list of PreVerifyDesc
 * groups. Each group names a check and lists PreVerifyDetail entries with code, name, value, type,
 * status, remark and date. Both lists start as empty ArrayLists, so the getters return a non-null
 * list until a setter replaces it, possibly with null. The nested classes are static, so they can
 * be built without an outer instance.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 营销案类
 * @category 实体bean
 */
public class MarketingCaseBean implements Serializable{
    private String preVerify; // 校验结果
    private String json; // 生单json
    private List<PreVerifyDesc> preVerfiyDesc=new ArrayList<PreVerifyDesc>(); // 校验结果描述
    
    public String getPreVerify() {
        return preVerify;
    }
    public void setPreVerify(String preVerify) {
        this.preVerify = preVerify;
    }
    public String getJson() {
        return json;
    }
    public void setJson(String json) {
        this.json = json;
    }
    public List<PreVerifyDesc> getPreVerfiyDesc() {
        return preVerfiyDesc;
    }
    /**
     * Keeps the given list itself rather than a copy, so later edits to that list show through the
     * getter.
     */
    public void setPreVerfiyDesc(List<PreVerifyDesc> preVerfiyDesc) {
        this.preVerfiyDesc = preVerfiyDesc;
    }

    public static class PreVerifyDesc implements Serializable{
        private String name; // 校验项名称
        /**
         * Starts empty; setItems(null) makes getItems return null.
         */
        private List<PreVerifyDetail> items=new ArrayList<PreVerifyDetail>();// 校验详情
        
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public List<PreVerifyDetail> getItems() {
            return items;
        }
        public void setItems(List<PreVerifyDetail> items) {
            this.items = items;
        }


        public static class PreVerifyDetail implements Serializable{
            private String code; // 校验项code
            private String name; // 校验项名称
            private String value;
            
            private String type; // 校验项类型
            private String status; // 校验结果
            private String remark; // 校验结果描述
            private String date; // 时间

            public String getCode() {
                return code;
            }
            public void setCode(String code) {
                this.code = code;
            }
            public String getName() {
                return name;
            }
            public void setName(String name) {
                this.name = name;
            }
            public String getValue() {
                return value;
            }
            public void setValue(String value) {
                this.value = value;
            }
            public String getType() {
                return type;
            }
            public void setType(String type) {
                this.type = type;
            }
            public String getStatus() {
                return status;
            }
            public void setStatus(String status) {
                this.status = status;
            }
            public String getRemark() {
                return remark;
            }
            public void setRemark(String remark) {
                this.remark = remark;
            }
            public String getDate() {
                return date;
            }
            public void setDate(String date) {
                this.date = date;
            }
            
        }
    }
}
