/*
 * Declares how to get the current phone number; CmccShopUtilImpl implements it.
 */
package com.talletia.traffic.util;

public interface ICmccShopUtil {
    
    /**
     * 获取当前的手机号码
     * 
     * @return 当前的手机号码
     */
    String getPhomeNumberByCmcc();

}
