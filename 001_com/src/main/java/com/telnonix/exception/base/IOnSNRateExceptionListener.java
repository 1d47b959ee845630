package com.telnonix.exception.base;

/**
 * 信噪比突变监听器
 */
public interface IOnSNRateExceptionListener {
    
    /**
     * 
     * @param snEvent 为信噪比的突变升高或者突变下降
     */
    public void onSNRateEvent(int snEvent);

}
