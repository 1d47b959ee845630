package com.telnonix.exception;

import android.content.Context;

import com.telnonix.airrunner.sensor.utils.IOnNetSpeedEventListener;
import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.monitorservice.CommonPreference;
import com.telnonix.monitorservice.MonitorService;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;

/**
 * Weak coverage: reports when the signal level falls to or below the normal signal limit the
 * server set (default 0), once until the signal recovers.
 */
public class SignalStrengKPIObserver extends AbsExceptionObserver implements IOnNetSpeedEventListener {
    private final Context mContext;
    private boolean reported;

    public SignalStrengKPIObserver(IOnExceptionListener l, Context context) {
        super(l);
        mContext = context;
    }

    @Override
    protected void localStart() {
        CellSignalStrengthsMonitor monitor = (CellSignalStrengthsMonitor) MonitorService.getMonitor(MonitorService.MONITOR_SERVICE_CELLSIGNAL);
        if (monitor != null) {
            monitor.addPhoneChangeListener(this);
        }
    }

    @Override
    protected void localStop() {
    }

    @Override
    public void onsignalChanged(int rxlevel) {
        int limit = CommonPreference.getIntSettingValue(mContext, "normal_signal_limit", 0);
        if (rxlevel > limit) {
            reported = false;
            return;
        }
        if (!mIsStarted || reported || mListener == null) {
            return;
        }
        reported = true;
        ExceptionEventBean bean = new ExceptionEventBean();
        bean.mTimestamp = System.currentTimeMillis();
        bean.putEventInfoItem(ExceptionEventBean.KEY_NAME, "弱覆盖事件");
        bean.putEventInfoItem(ExceptionEventBean.KEY_OCCURRENCE_TIME, getOccurenceTimeString(bean.mTimestamp));
        bean.putEventInfoItem(ExceptionEventBean.KEY_REASON, "信号等级" + rxlevel);
        mListener.onExceptionHappen(bean, false);
    }
}
