package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class BusinessDetailBean implements Serializable {
    private String remark;
    private List<SectionBean> sections;
    private String title;
    private String type;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<SectionBean> getSections() {
        return sections;
    }

    public void setSections(List<SectionBean> sections) {
        this.sections = sections;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class SectionBean implements Serializable {
        private String code;
        private List<SectionBean.SectionDetailBean> details;
        private List<SectionBean.SectionItemBean> tags;
        private String remark;
        private String subtitle;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<SectionBean.SectionDetailBean> getDetails() {
            return details;
        }

        public void setDetails(List<SectionBean.SectionDetailBean> details) {
            this.details = details;
        }

        public List<SectionBean.SectionItemBean> getTags() {
            return tags;
        }

        public void setTags(List<SectionBean.SectionItemBean> tags) {
            this.tags = tags;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public static class SectionDetailBean implements Serializable {
            private String name;
            private String value;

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
        }

        public static class SectionItemBean implements Serializable {
            private String name;
            private String value;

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
        }
    }
}
