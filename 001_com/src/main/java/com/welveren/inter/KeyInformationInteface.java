package com.welveren.inter;

import java.io.Serializable;

/**
 * Serializable, so every field of an implementation must also be serializable or serializing it
 * fails with NotSerializableException. Each getter returns the key, secret, id or redirect URL for
 * one share platform.
 */
public interface KeyInformationInteface extends Serializable {


    /**
     * 获得新浪需要的appkey
     * 
     * @return 获得新浪需要的appkey
     */
    public String getSinaAppKey();

    /**
     * 获得新浪需要的secretkey
     * 
     * @return 获得新浪需要的secretkey
     */
    public String getSinaAppSecretKey();

    /**
     * 获得新浪需要的callback url
     * 
     * @return 获得新浪需要的callback url
     */
    public String getSinaRedirectUrl();

    /**
     * 获得和飞信需要的appkey
     * 
     * @return 获得和飞信需要的appkey
     */
    public String getFetionSpaceAppKey();

    /**
     * 获得腾讯微博需要的appkey
     * 
     * @return 获得腾讯微博需要的appkey
     */
    public String getTencentAppKey();

    /**
     * 获得腾讯微博需要的appsecret
     * 
     * @return 获得腾讯微博需要的appsecret
     */
    public String getTencentAppSecret();

    /**
     * 获得腾讯微博需要的callback url
     * 
     * @return 获得腾讯微博需要的callback url
     */
    public String getTencentRedirectUrl();

    /**
     * 获得移动微博需要的appid
     * 
     * @return 获得移动微博需要的appid
     */
    public String getChinaMobileAppKey();

    /**
     * 获得AndShare需要的appid
     * 
     * @return 获得AndShare需要的appid
     */
    public int getChinaMobileShareID();

    /**
     * 获得支付宝需要的appid
     * 
     * @return 获得支付宝需要的appid
     */
    public String getAliPayAppID();

    /**
     * 获得微信需要的appid
     * 
     * @return 获得微信需要的appid
     */
    public String getTencentWeiXinAppID();

    /**
     * 获得QQ需要的appid
     *
     * @return 获得QQ需要的appid
     */
    public String getQQAppID();

    /**
     * QQ app key, paired with getQQAppID. Note that getChinaMobileShareID returns an int, unlike
     * the String getters.
     */
    public String getQQAppKey();
}
