/*
 * Serializable model of one product's detail page, made of plain String fields plus three nested
 * structures. ProductManagementBean holds month-level entries grouped under its CURR/NEXT key
 * constants. sonProductList holds the child products, and generalMap groups GeneralBean content
 * entries under the four key constants at the end of the class. Yes/no style values such as
 * isOrder or isAbleCancel are kept as Strings, so callers compare text rather than booleans. The
 * only logic is SonProductBean.judgeCode, which matches a child product by code.
 */
package com.welveren.gmcchh.core.beans;

import android.text.TextUtils;

import com.welveren.gmcchh.core.daos.ShareDao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 产品详细信息
 */
public class ProductAreaOptimizationDetailBean implements Serializable {
    /**
     * Stream version id. Keep it unchanged so previously serialized detail beans can still be
     * read.
     */
    private static final long serialVersionUID = 2163613217165907338L;

    /**
     * 响应码
     */
    private String response;
    /**
     * 产品名称
     */
    private String name;
    /**
     * 产品品牌
     */
    private String brand;
    /**
     * 产品标签
     */
    private String markedWord;
    /**
     * 产品主推资费
     */
    private String price;
    /**
     * 产品所属的城市
     */
    private String city;
    /**
     * 产品介绍
     */
    private String introduction;
    /**
     * 父级产品编码
     */
    public String parentCode;
    /**
     * 介绍类型
     */
    private String isIntroductionType;
    /**
     * 是否已订购
     */
    private String isOrder;
    /**
     * 是否实名
     */
    private String isIdentity;
    /**
     * 产品是否可取消
     */
    private String isAbleCancel;
    /**
     * 产品是否可订购
     */
    private String isProductAbleOrder;
    /**
     * 产品是否可继续订购
     */
    private String isProductAbleMoreOrder;
    /**
     * 包月级别信息
     */
    private ProductManagementBean productManagement;
    /**
     * 子级产品
     */
    private List<SonProductBean> sonProductList;
    /**
     * 业务状态
     */
    private String operatingState;
    /**
     * 产品编码
     */
    private String code;
    /**
     * 图片链接
     */
    private String image;
    /**
     * Groups GeneralBean entries by the content-group keys declared at the bottom of the class
     * (warm remind, complex intro, price description, deal way). The map is null until set, so
     * readers must handle a missing map as well as a missing key.
     */
    private Map<String, List<GeneralBean>> generalMap;
    /**
     * This is a plain field with no transient marker, so Java serialization of this bean also
     * writes the share bean. That throws NotSerializableException if ShareDao.ShareBean is not
     * Serializable.
     */
    private ShareDao.ShareBean shareBean;

    public ShareDao.ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareDao.ShareBean shareBean) {
        this.shareBean = shareBean;
    }



    public Map<String, List<GeneralBean>> getGeneralMap() {
        return generalMap;
    }

    public void setGeneralMap(Map<String, List<GeneralBean>> generalMap) {
        this.generalMap = generalMap;
    }

    /**
     * Callers must use this exact spelling, getisIdentity and setisIdentity, to reach the
     * isIdentity field.
     */
    public String getisIdentity() {
        return isIdentity;
    }

    public void setisIdentity(String isIdentity) {
        this.isIdentity = isIdentity;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIsIntroductionType() {
        return isIntroductionType;
    }

    public void setIsIntroductionType(String isIntroductionType) {
        this.isIntroductionType = isIntroductionType;
    }

    public String getMarkedWord() {
        return markedWord;
    }

    public void setMarkedWord(String markedWord) {
        this.markedWord = markedWord;
    }


    /**
     * Returns the stored list itself, so changes made through the result are seen by this bean.
     */
    public List<SonProductBean> getSonProductList() {
        return sonProductList;
    }

    public void setSonProductList(List<SonProductBean> sonProductList) {
        this.sonProductList = sonProductList;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }


    public String getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public String getOperatingState() {
        return operatingState;
    }

    public void setOperatingState(String operatingState) {
        this.operatingState = operatingState;
    }

    public ProductManagementBean getProductManagement() {
        return productManagement;
    }

    public void setProductManagement(ProductManagementBean productManagement) {
        this.productManagement = productManagement;
    }

    public String getIsAbleCancel() {
        return isAbleCancel;
    }

    public void setIsAbleCancel(String isAbleCancel) {
        this.isAbleCancel = isAbleCancel;
    }

    public String getIsProductAbleOrder() {
        return isProductAbleOrder;
    }

    public void setIsProductAbleOrder(String isProductAbleOrder) {
        this.isProductAbleOrder = isProductAbleOrder;
    }

    public String getIsProductAbleMoreOrder() {
        return isProductAbleMoreOrder;
    }

    public void setIsProductAbleMoreOrder(String isProductAbleMoreOrder) {
        this.isProductAbleMoreOrder = isProductAbleMoreOrder;
    }

    //通用内容条目
    public class GeneralBean implements Serializable {
        /**
         * GeneralBean is a non-static inner class. Each instance holds a hidden reference to its
         * outer detail bean, can only be built as outer.new GeneralBean(), and serializing it also
         * writes that outer bean.
         */
        private static final long serialVersionUID = 6955949965213979995L;
        /**
         * Text and image link of one content entry. Either may be null when the entry carries only
         * one of them.
         */
        private String content;
        private String image;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    //包月级别
    public static class ProductManagementBean implements Serializable {

        /**
         * 当月包月级别分组字段key值
         */
        public static final String CURR_MONTH_LEVEL_KEY = "curr_month_level_key";
        /**
         * 次月包月级别分组字段key值
         */
        public static final String NEXT_MONTH_LEVEL_KEY = "next_month_level_key";

        /**
         * Stream version id for the month-level holder, which is a static nested class and can be
         * created without a detail bean.
         */
        private static final long serialVersionUID = 274235769038493888L;
        private String managementInfo;
        /**
         * Lists are expected under CURR_MONTH_LEVEL_KEY for the current month and
         * NEXT_MONTH_LEVEL_KEY for the next month. The map is null until set.
         */
        private Map<String, List<MonthLevelGeneralBean>> monthLevelMap;

        public String getManagementInfo() {
            return managementInfo;
        }

        public void setManagementInfo(String managementInfo) {
            this.managementInfo = managementInfo;
        }

        public Map<String, List<MonthLevelGeneralBean>> getMonthLevelMap() {
            return monthLevelMap;
        }

        public void setMonthLevelMap(Map<String, List<MonthLevelGeneralBean>> monthLevelMap) {
            this.monthLevelMap = monthLevelMap;
        }

        //包月级别 单条数据
        public class MonthLevelGeneralBean implements Serializable {
            /**
             * MonthLevelGeneralBean is a non-static inner class of ProductManagementBean. It is
             * created as management.new MonthLevelGeneralBean(), and serializing it also writes
             * the enclosing ProductManagementBean.
             */
            private static final long serialVersionUID = 852545484535479701L;
            private String code;
            private String startTime;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }
        }
    }

    //下级产品
    public static class SonProductBean implements Serializable {
        /**
         * SonProductBean is static, so child products can be created on their own, as in new
         * SonProductBean(code, price).
         */
        private static final long serialVersionUID = 4338479354765699269L;
        private String code;
        private String price;

        /**
         * Leaves code and price null, so judgeCode returns false for any argument until a code is
         * set.
         */
        public SonProductBean() {
        }

        /**
         * Fills both fields at once. Price stays a String and is never parsed here.
         */
        public SonProductBean(String code, String price) {
            this.code = code;
            this.price = price;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns true only when both codes are non-empty and equal. TextUtils.isEmpty treats null
         * and "" alike, so two empty codes never count as a match. For example, "A1" against "A1"
         * gives true, "" against "" gives false, and null against "A1" gives false.
         */
        public boolean judgeCode(String code) {
            if (TextUtils.isEmpty(getCode()) || TextUtils.isEmpty(code)) {
                return false;
            }

            // Both sides are known to be non-empty here, so this is a plain case-sensitive text
            // comparison.
            return TextUtils.equals(getCode(), code);
        }
    }

    //通用内容分组 key值
    /**
     * 温馨提示的key值
     */
    public static final String WARM_REMIND_KEY = "warm_remind_key";
    /**
     * 介绍的key值
     */
    public static final String COMPLEX_INTRO_KEY = "complex_intro_key";
    /**
     * 资费说明的key值
     */
    public static final String PRICE_DESCRIPTION_KEY = "price_description_key";
    /**
     * 办理方式的key值
     */
    public static final String DEAL_WAY_KEY = "deal_way_key";
}
