/*
 * Describes one phone offered in the phone shop and the plan shop. Names, prices, fees and sales
 * volume are all strings, while images, colours, specs, product ids and areas are one- or
 * two-dimensional string arrays. Many accessors use underscore names such as getMobile_price that
 * differ from the field names, so property-based binding sees the underscore forms. Identity rests
 * on mobileid alone through equals and hashCode. The nested classes hold colour choices,
 * dictionary items and detail rows as plain public fields.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机商城和套餐商城中所有手机
 * 
 */
public class MobileBean implements Serializable {
    /**
     * Fixed at 1 so serialized beans stay readable across compatible field changes; ColorState and
     * ColorItem are Serializable too, so colorStates can be written with the bean.
     */
    private static final long serialVersionUID = 1L;

    // 商品id
    private String mobileid;

    // 商品名称
    private String mobilesName;

    // 商品类别
    private String mobileSort;

    // 价格
    private String mobilePrice;

    // 发布时间
    private String shelvesTime;

    // 首页获取图片地址1（小）
    private String littleImageUrl;

    // 首页获取图片地址2（大）
    private String mainimageUrl;

    // 获取图片地址
    private String[] otherImageurl;

    // 商品品牌
    private String mobileBrand;

    // 商品型号
    private String mobileType;

    // 商品说明
    private String description;

    // 商品说明图片地址
    private String imageUrl;

    // 销量
    private String salesVolume;

    // 运费
    private String freight;

    // 收费
    private String getFare;

    // 市场价
    private String marketPrice;

    // 优惠价
    private String referPrice;

    // 商品详情
    private String mobileDetail;

    // 商品属性
    private String mobileProperties;

    // 该方法能否显示市场价
    private String showmarketPrivate;

    // 其他信息
    private String sendDetail;

    // 关于商品购买和选号的相关过程的详细产品介绍 html
    private String infoUrl;

    // 产品介绍
    private String mobileAsservice;

    // 邮寄费
    private String downFare;

    // 购买资格
    private String buyQualification;

    private String saleChannel;

    // 商品名称
    private String longName;

    // 备用的
    private String[] colors;

    // 规格Spec
    private String[][] dict;

    // 商品id
    private String[][] productid;

    // 可用地市
    private String[][] areas;

    /**
     * Read and written through getPaymethod and setPaymethod; null until set.
     */
    private String paymethod;

    /**
     * False unless setIsbare(true) is called; because the getter is isIsbare, introspection names
     * this property isbare.
     */
    private boolean isbare;

    /**
     * Public and already an empty ArrayList, so callers can add ColorState entries directly
     * without a null check; it has no accessor and is serialized with the bean.
     */
    public List<ColorState> colorStates = new ArrayList<>();

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    /**
     * Returns the stored array itself, so writing into it changes this bean; the same holds for
     * colors, dict, productid and areas.
     */
    public String[] getOtherImageurl() {
        return otherImageurl;
    }

    public void setOtherImageurl(String[] otherImageurl) {
        this.otherImageurl = otherImageurl;
    }

    public String[][] getAreas() {
        return areas;
    }

    /**
     * Backs getMobile_dict and setMobile_dict; it is a single string, separate from the
     * two-dimensional dict array.
     */
    private String mobileDict;

    public String getMobile_dict() {
        return mobileDict;
    }

    public void setMobile_dict(String mobileDict) {
        this.mobileDict = mobileDict;
    }

    public boolean isIsbare() {
        return isbare;
    }

    public void setIsbare(boolean isbare) {
        this.isbare = isbare;
    }

    public void setAreas(String[][] areas) {
        this.areas = areas;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    /**
     * Underscore accessors like this one read camel-case fields, here referPrice.
     */
    public String getRefer_price() {
        return referPrice;
    }

    public void setRefer_price(String referPrice) {
        this.referPrice = referPrice;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    /**
     * Two-dimensional like dict and areas; no code in this class relates the rows of these arrays,
     * so any index matching between them is left to whoever fills them.
     */
    public String[][] getProductid() {
        return productid;
    }

    public void setProductid(String[][] productid) {
        this.productid = productid;
    }

    public String[][] getDict() {
        return dict;
    }

    public void setDict(String[][] dict) {
        this.dict = dict;
    }

    public String[] getColors() {
        return colors;
    }

    public void setColors(String[] colors) {
        this.colors = colors;
    }

    public String getMobileid() {
        return mobileid;
    }

    public void setMobileid(String mobileid) {
        this.mobileid = mobileid;
    }

    public String getMobilesName() {
        return mobilesName;
    }

    public void setMobilesName(String mobilesName) {
        this.mobilesName = mobilesName;
    }

    public String getMobile_brand() {
        return mobileBrand;
    }

    public void setMobile_brand(String mobileBrand) {
        this.mobileBrand = mobileBrand;
    }

    public String getMobile_sort() {
        return mobileSort;
    }

    public void setMobile_sort(String mobileSort) {
        this.mobileSort = mobileSort;
    }

    public String getMobile_detail() {
        return mobileDetail;
    }

    public void setMobile_detail(String mobileDetail) {
        this.mobileDetail = mobileDetail;
    }

    public String getMobile_properties() {
        return mobileProperties;
    }

    public void setMobile_properties(String mobileProperties) {
        this.mobileProperties = mobileProperties;
    }

    public String getMobile_asservice() {
        return mobileAsservice;
    }

    public void setMobile_asservice(String mobileAsservice) {
        this.mobileAsservice = mobileAsservice;
    }

    public String getSend_detail() {
        return sendDetail;
    }

    public void setSend_detail(String sendDetail) {
        this.sendDetail = sendDetail;
    }

    public String getSales_volume() {
        return salesVolume;
    }

    public void setSales_volume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getMobile_price() {
        return mobilePrice;
    }

    public void setMobile_price(String mobilePrice) {
        this.mobilePrice = mobilePrice;
    }

    public String getShelves_time() {
        return shelvesTime;
    }

    public void setShelves_time(String shelvesTime) {
        this.shelvesTime = shelvesTime;
    }

    public String getMainimage_url() {
        return mainimageUrl;
    }

    public void setMainimage_url(String mainimageUrl) {
        this.mainimageUrl = mainimageUrl;
    }

    public String getImage_url() {
        return imageUrl;
    }

    public void setImage_url(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShowmarket_private() {
        return showmarketPrivate;
    }

    public void setShowmarket_private(String showmarketPrivate) {
        this.showmarketPrivate = showmarketPrivate;
    }

    public String getMarket_price() {
        return marketPrice;
    }

    public void setMarket_price(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGetFare() {
        return getFare;
    }

    public void setGetFare(String getFare) {
        this.getFare = getFare;
    }

    public String getDownFare() {
        return downFare;
    }

    public void setDownFare(String downFare) {
        this.downFare = downFare;
    }

    public void setBuyQualification(String buyQualification) {
        this.buyQualification = buyQualification;
    }

    public void setSaleChannel(String saleChannel) {
        this.saleChannel = saleChannel;
    }

    public String getBuyQualification() {
        return buyQualification;
    }

    public String getSaleChannel() {
        return saleChannel;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

	public String getLittleImageUrl() {
		return littleImageUrl;
	}

	public void setLittleImageUrl(String littleImageUrl) {
		this.littleImageUrl = littleImageUrl;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

    /**
     * Held as a string here, while MobileOrderBean keeps a boolean randCheck.
     */
    private String randCheck;

    public String getRandCheck() {
        return randCheck;
    }

    public void setRandCheck(String randCheck) {
        this.randCheck = randCheck;
    }

    // 套餐的网络地址
    private String httpURL;

    public String getHttpURL() {
        return httpURL;
    }

    public void setHttpURL(String httpURL) {
        this.httpURL = httpURL;
    }

    /**
     * A string flag, like checkType in MobileStoreModifyBean and MobileOrderBean; its values are
     * not checked here.
     */
    private String checkType;

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }
    
    /**
     * Equality uses only mobileid: two beans with the same id but different prices or images are
     * equal, and a null argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        // The cast runs before the null check, so callers pass a MobileBean or null.
        MobileBean bean = (MobileBean)obj;
        // Calls equals on this bean's own mobileid, so this bean needs a non-null id when
        // compared.
        if(bean != null && mobileid.equals(bean.getMobileid())) {
            return true;
        }
        return false;
    }

    /**
     * Matches equals by hashing only mobileid, so hash-based sets keep one entry per id; a null id
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return mobileid == null ? 0 : mobileid.hashCode();
    }
    
    /**
     * Plain holder of one detail row with public fields; unlike ColorItem and ColorState it is not
     * Serializable.
     */
    public static class ProductDetail {
        public String title;
        public String value;
        public String unit;
        public String code;
        public String remark;
    }
    
    /**
     * Pairs a code with its label; toString returns only label, so anything that renders the item
     * through toString, such as a list adapter, shows the label while code stays available to the
     * caller.
     */
    public static class DictItem {
        public String code;
        public String label;
        
        @Override
        public String toString() {
            return label;
        }
    }
    
    /**
     * One selectable colour option; kind starts at STATE_1, and the four STATE_ constants 1 to 4
     * are the only values named for it here.
     */
    public static class ColorItem implements Serializable {
        public final static int STATE_1 = 1;
        public final static int STATE_2 = 2;
        public final static int STATE_3 = 3;
        public final static int STATE_4 = 4;
        
        public String name;
        public String value;
        public int kind = STATE_1;
    }
    
    /**
     * Groups a named choice with its raw values, a single item, the item list and a selected flag
     * that starts false.
     */
    public static class ColorState implements Serializable {
        public String name;
        public String[] values;
        public ColorItem item;
        /**
         * Starts empty rather than null, so items can be added without a check; the single item
         * field is a separate reference that may or may not be in this list.
         */
        public List<ColorItem> items = new ArrayList<ColorItem>();
        public boolean selected = false;
    }

}
