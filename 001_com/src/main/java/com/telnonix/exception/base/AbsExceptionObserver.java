/*
 * Base class for exception observers. start and stop check and flip mIsStarted, so a subclass's
 * localStart or localStop runs once per real change of state and repeated calls do nothing.
 * Subclasses report events through mListener, which can be replaced after construction.
 */
package com.telnonix.exception.base;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常观察者基类
 */
public abstract class AbsExceptionObserver {

    public IOnExceptionListener mListener;
    protected boolean mIsStarted = false;

    public AbsExceptionObserver(IOnExceptionListener l) {
        mListener = l;
    }

    public void start() {
        if(!mIsStarted) {
            mIsStarted = true;
            localStart();
        }
    }

    public void stop() {
        if(mIsStarted) {
            mIsStarted = false;
            localStop();
        }
    }

    /**
     * 局部的start操作
     */
    protected abstract void localStart();

    /**
     * 局部的end操作
     */
    protected abstract void localStop();
    
    public void setOnExceptionListener(IOnExceptionListener l){
        mListener = l;
    }

    /**
     * A new formatter is built on each call, so no formatter instance is shared between calling
     * threads.
     */
    public String getOccurenceTimeString(long msTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.ms");
        return format.format(new Date(msTime));
    }

}
