package com.welveren.mobile.util;

import com.welveren.inter.KeyInformationInteface;

/**
 * 各分享平台的key（占位值，发布时替换）
 */
public class Key implements KeyInformationInteface {

    public String getSinaAppKey() {
        return "YOUR_SINA_APP_KEY";
    }

    public String getSinaAppSecretKey() {
        return "YOUR_SINA_APP_SECRET";
    }

    public String getSinaRedirectUrl() {
        return "YOUR_SINA_REDIRECT_URL";
    }

    public String getFetionSpaceAppKey() {
        return "YOUR_FETION_APP_KEY";
    }

    public String getTencentAppKey() {
        return "0"; // 腾讯微博的key是数字（TencentWeiboShare按long读）
    }

    public String getTencentAppSecret() {
        return "YOUR_TENCENT_APP_SECRET";
    }

    public String getTencentRedirectUrl() {
        return "YOUR_TENCENT_REDIRECT_URL";
    }

    public String getChinaMobileAppKey() {
        return "YOUR_CHINAMOBILE_APP_KEY";
    }

    public int getChinaMobileShareID() {
        return 0;
    }

    public String getAliPayAppID() {
        return "YOUR_ALIPAY_APP_ID";
    }

    public String getTencentWeiXinAppID() {
        return com.welveren.gmcchh.AppConstants.WECHAT_APP_ID;
    }

    public String getQQAppID() {
        return "YOUR_QQ_APP_ID";
    }

    public String getQQAppKey() {
        return "YOUR_QQ_APP_KEY";
    }
}
