/*
 * Receives an exception event; the flag says whether it ends it.
 */
package com.telnonix.exception.base;

import com.telnonix.exception.ExceptionEventBean;

/**
 * 异常的监听器
 */
public interface IOnExceptionListener {

    public void onExceptionHappen(ExceptionEventBean bean, boolean isExceptionEnd);
    
}
