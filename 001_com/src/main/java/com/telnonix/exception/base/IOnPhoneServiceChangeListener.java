package com.telnonix.exception.base;

/**
 * 在手机切换LTE,FDD,TDD之间的切换提醒
 */

public interface IOnPhoneServiceChangeListener {

    /**
     * fdd,tdd,和Ltd之间的切换
     * 
     * @param phoneService
     */
    public void onPhoneServiceChange(int phoneService);

}
