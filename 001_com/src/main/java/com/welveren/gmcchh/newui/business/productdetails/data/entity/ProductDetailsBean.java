package com.welveren.gmcchh.newui.business.productdetails.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 产品详情（GMCCAPP_406_004_001_002）
 */
public class ProductDetailsBean implements Serializable {

    public ProductBean product;
    public ShareObjBean shareObj;

    public ProductBean getProduct() {
        return product;
    }

    public ShareObjBean getShareObj() {
        return shareObj;
    }

    public static class ProductBean implements Serializable {
        public String code;
        public String name;
        public String type;
        public String desc;
        /** 业务编码，国际漫游为 GJMYB_NEW */
        public String businessCode;
        /** "0" 可办理子产品 */
        public String childstatus;
        /** "1" 可退订 */
        public String isAbleCancel;
        /** "1" 已办理 */
        public String isHandle;
        /** 当前套餐 */
        public String currentPackage;
        public List<Sonproduct> sonproduct;
        public List<List<DetailsBean>> details;

        public String getCode() {
            return code;
        }

        public static class Sonproduct implements Serializable {
            public String code;
            public String price;
            public boolean handle;
            public String isApplicable;
            public String packageContains;
            public String presentPreferential;
            public String effectiveRule;
            public String sonProductBrand;
            public String sonProductCity;
            private boolean selected;

            public String getPrice() {
                return price;
            }

            public boolean isHandle() {
                return handle;
            }

            public String getIsApplicable() {
                return isApplicable;
            }

            public String getPackageContains() {
                return packageContains;
            }

            public String getPresentPreferential() {
                return presentPreferential;
            }

            public String getEffectiveRule() {
                return effectiveRule;
            }

            public String getSonProductBrand() {
                return sonProductBrand;
            }

            public String getSonProductCity() {
                return sonProductCity;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }

    public static class ShareObjBean implements Serializable {
        public String shareTitle;
        public String shareDesc;
        public String sharePic;
        public String shareUrl;

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
