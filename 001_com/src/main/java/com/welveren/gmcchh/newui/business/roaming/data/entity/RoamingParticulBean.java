/*
 * Serializable model of a roaming details response: a login flag string and an IndexInfo that
 * groups two lists of PrivilegeInfo entries, each entry holding five string fields. IndexInfo and
 * both of its lists are created eagerly, so a freshly built bean returns empty lists rather than
 * null; only a setter given null can make them null. Setters store the reference they are given,
 * so later changes to a passed list show through the bean.
 */
package com.welveren.gmcchh.newui.business.roaming.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoamingParticulBean implements Serializable {
    private IndexInfo indexInfo = new IndexInfo();
    /**
     * Held as text rather than as a boolean; the bean itself never interprets the value.
     */
    private String isLogin;

    public String getIsLogin() {
        return this.isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public static class IndexInfo implements Serializable {
        /**
         * baseInfo and privilegeInfo share the PrivilegeInfo element type, so both lists hold the
         * same kind of entry.
         */
        private List<PrivilegeInfo> baseInfo = new ArrayList();
        private List<PrivilegeInfo> privilegeInfo = new ArrayList();

        public List<PrivilegeInfo> getBaseInfo() {
            return this.baseInfo;
        }

        public void setBaseInfo(List<PrivilegeInfo> baseInfo) {
            this.baseInfo = baseInfo;
        }

        public List<PrivilegeInfo> getPrivilegeInfo() {
            return this.privilegeInfo;
        }

        public void setPrivilegeInfo(List<PrivilegeInfo> privilegeInfo) {
            this.privilegeInfo = privilegeInfo;
        }

        /**
         * All five fields, including beginTime and the order and status flags, are plain strings
         * with no parsing or validation.
         */
        public static class PrivilegeInfo implements Serializable {
            private String beginTime;
            private String commCode;
            private String commName;
            private String isOrder;
            private String prodStatus;

            public String getBeginTime() {
                return this.beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getCommCode() {
                return this.commCode;
            }

            public void setCommCode(String commCode) {
                this.commCode = commCode;
            }

            public String getCommName() {
                return this.commName;
            }

            public void setCommName(String commName) {
                this.commName = commName;
            }

            public String getIsOrder() {
                return this.isOrder;
            }

            public void setIsOrder(String isOrder) {
                this.isOrder = isOrder;
            }

            public String getProdStatus() {
                return this.prodStatus;
            }

            public void setProdStatus(String prodStatus) {
                this.prodStatus = prodStatus;
            }
        }
    }

    public IndexInfo getIndexInfo() {
        return this.indexInfo;
    }

    public void setIndexInfo(IndexInfo indexInfo) {
        this.indexInfo = indexInfo;
    }
}
