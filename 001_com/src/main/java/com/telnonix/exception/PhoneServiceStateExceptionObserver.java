package com.telnonix.exception;

import android.telephony.ServiceState;

import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.exception.base.IOnPhoneServiceChangeListener;
import com.telnonix.monitorservice.MonitorService;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;

/**
 * Reports losing service (out of service) and its end, with the time without service.
 */
public class PhoneServiceStateExceptionObserver extends AbsExceptionObserver implements IOnPhoneServiceChangeListener {
    private long outOfServiceTime;

    public PhoneServiceStateExceptionObserver(IOnExceptionListener l) {
        super(l);
    }

    @Override
    protected void localStart() {
        CellSignalStrengthsMonitor monitor = (CellSignalStrengthsMonitor) MonitorService.getMonitor(MonitorService.MONITOR_SERVICE_CELLSIGNAL);
        if (monitor != null) {
            monitor.addPhoneServiceChangeListener(this);
        }
    }

    @Override
    protected void localStop() {
    }

    @Override
    public void onPhoneServiceChange(int phoneService) {
        if (!mIsStarted || mListener == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (phoneService == ServiceState.STATE_OUT_OF_SERVICE && outOfServiceTime == 0) {
            outOfServiceTime = now;
            mListener.onExceptionHappen(event(now, 0), false);
        } else if (phoneService == ServiceState.STATE_IN_SERVICE && outOfServiceTime != 0) {
            mListener.onExceptionHappen(event(now, now - outOfServiceTime), true);
            outOfServiceTime = 0;
        }
    }

    private ExceptionEventBean event(long now, long duration) {
        ExceptionEventBean bean = new ExceptionEventBean();
        bean.mTimestamp = now;
        bean.putEventInfoItem(ExceptionEventBean.KEY_NAME, "脱网事件");
        bean.putEventInfoItem(ExceptionEventBean.KEY_OCCURRENCE_TIME, getOccurenceTimeString(now));
        bean.putEventInfoItem(ExceptionEventBean.KEY_REASON, "手机无服务");
        bean.putEventInfoItem(ExceptionEventBean.KEY_START_TIME, String.valueOf(now - duration));
        bean.putEventInfoItem(ExceptionEventBean.KEY_END_TIME, String.valueOf(now));
        bean.putEventInfoItem(ExceptionEventBean.KEY_DURATION, String.valueOf(duration));
        return bean;
    }
}
