package com.telnonix.exception;

import android.content.Context;

import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.exception.base.IOnSNRateExceptionListener;
import com.telnonix.monitorservice.MonitorService;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;

/**
 * Reports sudden rises or drops of the LTE signal-to-noise ratio.
 */
public class SignalNRateExceptionObserver extends AbsExceptionObserver implements IOnSNRateExceptionListener {
    final Context mContext;

    public SignalNRateExceptionObserver(IOnExceptionListener l, Context context) {
        super(l);
        mContext = context;
    }

    @Override
    protected void localStart() {
        CellSignalStrengthsMonitor monitor = (CellSignalStrengthsMonitor) MonitorService.getMonitor(MonitorService.MONITOR_SERVICE_CELLSIGNAL);
        if (monitor != null) {
            monitor.addSNRateListener(this);
        }
    }

    @Override
    protected void localStop() {
    }

    @Override
    public void onSNRateEvent(int snEvent) {
        if (!mIsStarted || mListener == null) {
            return;
        }
        ExceptionEventBean bean = new ExceptionEventBean();
        bean.mTimestamp = System.currentTimeMillis();
        bean.putEventInfoItem(ExceptionEventBean.KEY_NAME, "信噪比突变事件");
        bean.putEventInfoItem(ExceptionEventBean.KEY_OCCURRENCE_TIME, getOccurenceTimeString(bean.mTimestamp));
        bean.putEventInfoItem(ExceptionEventBean.KEY_REASON, snEvent > 0 ? "信噪比突变升高" : "信噪比突变下降");
        mListener.onExceptionHappen(bean, false);
    }
}
