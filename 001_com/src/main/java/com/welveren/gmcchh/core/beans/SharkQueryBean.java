package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class SharkQueryBean implements Serializable {
    private List allRecordsBeans;
    private List myRecordsBeans;

    public List getAllRecordsBeans() {
        return allRecordsBeans;
    }

    public void setAllRecordsBeans(List allRecordsBeans) {
        this.allRecordsBeans = allRecordsBeans;
    }

    public List getMyRecordsBeans() {
        return myRecordsBeans;
    }

    public void setMyRecordsBeans(List myRecordsBeans) {
        this.myRecordsBeans = myRecordsBeans;
    }

    public class AllRecordsBean implements Serializable {
        private String mobileNumber;
        private String prizeName;
        private String createTime;

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    public class MyRecordsBean implements Serializable {
        private String prizeName;
        private String createTime;

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
