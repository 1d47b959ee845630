package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceListBean implements Serializable {
    private String code;
    private String title;
    private ArrayList<ServiceItemBean> items;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(ArrayList<ServiceItemBean> items) {
        this.items = items;
    }

    public static class ServiceItemBean implements Serializable {
        private String id;
        private String unit;
        private String name;
        private String price;
        private String url;
        private String date;
        private String description;
        private String image;
        private String status;

        public void setId(String id) {
            this.id = id;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
