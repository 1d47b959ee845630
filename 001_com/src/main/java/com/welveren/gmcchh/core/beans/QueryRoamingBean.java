package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryRoamingBean implements Serializable {
    private String isorder;
    private ArrayList<IsorderRelation> isorderRelation;
    private String isAllOrder;
    private ArrayList<GjmybBean> gjmybBean;
    private String result;
    private String desc;

    public String getIsorder() {
        return isorder;
    }

    public void setIsorder(String isorder) {
        this.isorder = isorder;
    }

    public ArrayList<IsorderRelation> getIsorderRelation() {
        return isorderRelation;
    }

    public void setIsorderRelation(ArrayList<IsorderRelation> isorderRelation) {
        this.isorderRelation = isorderRelation;
    }

    public String getIsAllOrder() {
        return isAllOrder;
    }

    public void setIsAllOrder(String isAllOrder) {
        this.isAllOrder = isAllOrder;
    }

    public ArrayList<GjmybBean> getGjmybBean() {
        return gjmybBean;
    }

    public void setGjmybBean(ArrayList<GjmybBean> gjmybBean) {
        this.gjmybBean = gjmybBean;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public static class GjmybBean implements Serializable {
        private String name;
        private String isOrder;
        private String chnMark;
        private String code;
        private List<GjmybBean.PackageBean> packageBean;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIsOrder() {
            return isOrder;
        }

        public void setIsOrder(String isOrder) {
            this.isOrder = isOrder;
        }

        public String getChnMark() {
            return chnMark;
        }

        public void setChnMark(String chnMark) {
            this.chnMark = chnMark;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<GjmybBean.PackageBean> getPackageBean() {
            return packageBean;
        }

        public void setPackageBean(List<GjmybBean.PackageBean> packageBean) {
            this.packageBean = packageBean;
        }

        public static class PackageBean implements Serializable {
            private String code;
            private String isOrder;
            private String name;
            private String price;
            private String prodId;
            private String status;
            private String validTime;
            private String taoCan;
            private String startTime;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getIsOrder() {
                return isOrder;
            }

            public void setIsOrder(String isOrder) {
                this.isOrder = isOrder;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getProdId() {
                return prodId;
            }

            public void setProdId(String prodId) {
                this.prodId = prodId;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getValidTime() {
                return validTime;
            }

            public void setValidTime(String validTime) {
                this.validTime = validTime;
            }

            public String getTaoCan() {
                return taoCan;
            }

            public void setTaoCan(String taoCan) {
                this.taoCan = taoCan;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }
                    private String subProdId;

            public String getSubProdId() {
                return subProdId;
            }

            public void setSubProdId(String subProdId) {
                this.subProdId = subProdId;
            }
}
    }

    public static class IsorderRelation implements Serializable {
        private String name;
        private String price;
        private String startTime;
        private String code;
        private String isOrder;
        private String prodId;
        private String status;
        private String validTime;
        private String taoCan;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setIsOrder(String isOrder) {
            this.isOrder = isOrder;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public void setTaoCan(String taoCan) {
            this.taoCan = taoCan;
        }
    }
}
