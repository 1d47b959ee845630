package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class ShippingAddressInfoBean implements Serializable {
    private List<ReceiptAddressInfo> receiptAddressInfos;
    private String isDefault;

    public List<ReceiptAddressInfo> getReceiptAddressInfos() {
        return receiptAddressInfos;
    }

    public void setReceiptAddressInfos(List<ReceiptAddressInfo> receiptAddressInfos) {
        this.receiptAddressInfos = receiptAddressInfos;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public static class ReceiptAddressInfo implements Serializable {
        private String areaId;
        private String consignee;
        private String mobileNumber;
        private String detailAdd;
        private String isDefault;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setDetailAdd(String detailAdd) {
            this.detailAdd = detailAdd;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    
        public String getIsDefault() {
            return isDefault;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getDetailAdd() {
            return detailAdd;
        }
}
}
