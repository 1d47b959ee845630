/*
 * Gathers exception events from a set of observers and records them. The constructor builds the
 * DAOs and registers every observer with the single shared mExceptionListener; localStart and
 * localStop then start or stop each observer in list order. When an observer reports, the listener
 * copies common signal data from CellSignalStrengthsMonitor.bean into the event. saveException
 * then stamps the current signal id, inserts the row and, for an app-crash event with a package
 * name, adds a crash-count row. A network listener turns mobile network type changes into handoff
 * events saved the same way.
 */
package com.telnonix.exception;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.telnonix.dao.AppCrashCountBean;
import com.telnonix.dao.AppCrashCountDao;
import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.INetworkInteractionListener;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.exception.cpu.CpuOccupancyRateExceptionObserver;
import com.telnonix.exception.mem.MemOccupancyRateExceptionObserver;
import com.telnonix.exception.volte.CallDownExceptionObserver;
import com.telnonix.exception.volte.VolteStateExceptionObserver;
import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;

import java.util.ArrayList;

public class ExceptionEventMonitor extends AbsMonitor {
    private Context mContext;

    /**
     * List order is both the start order and the stop order.
     */
    private ArrayList<AbsExceptionObserver> mObservers;

    private ExceptionEventDao mExceptionDao;

    private AppCrashCountDao mAppCrashCountDao;
    
    public ExceptionEventMonitor(Context context) {
        mContext = context;
        mObservers = new ArrayList<AbsExceptionObserver>();
        mExceptionDao = new ExceptionEventDao();
        mAppCrashCountDao = new AppCrashCountDao(mContext);
        initExceptionObserver();
    }

    /**
     * Seven observers are always added; the two call-related ones are added only on API 22
     * (LOLLIPOP_MR1) or later.
     */
    private void initExceptionObserver() {
        mObservers.add(new AppCrashExceptionObserver(mExceptionListener, mContext));
        mObservers.add(new PhoneServiceStateExceptionObserver(mExceptionListener));
        mObservers.add(new SignalStrengKPIObserver(mExceptionListener, mContext));
        mObservers.add(new NetSpeedExceptionObserver(mExceptionListener,mContext));
        mObservers.add(new SignalNRateExceptionObserver(mExceptionListener,mContext));
        mObservers.add(new CpuOccupancyRateExceptionObserver(mContext, mExceptionListener));
        mObservers.add(new MemOccupancyRateExceptionObserver(mContext, mExceptionListener));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.i("", "add volte exception event.");
            mObservers.add(new CallDownExceptionObserver(mExceptionListener, mContext));
            mObservers.add(new VolteStateExceptionObserver(mExceptionListener,mContext));
        }
    }

    /**
     * Shared by every observer. Filling must come before saving so that the inserted row carries
     * the common signal data.
     */
    private IOnExceptionListener mExceptionListener = new IOnExceptionListener() {

        @Override
        public void onExceptionHappen(ExceptionEventBean exceptionBean, boolean isExceptionEnd) {
            Log.e("", "exceptionBean: " + exceptionBean.toString());
            // 补全异常事件包含的共用的信息
            fillExceptionContent(exceptionBean);
            // 将异常事件保存记录到数据库
            saveException(exceptionBean);
        }
    };

    @Override
    protected boolean localStart() {
        Log.v("", "exception event monitor start");
        for (AbsExceptionObserver observer : mObservers) {
            observer.start();
        }
        return true;
    }

    @Override
    protected void localStop() {
        Log.v("", "exception event monitor stop");
        for (AbsExceptionObserver observer : mObservers) {
            observer.stop();
        }
    }

    /**
     * Copies shared values from the static bean held by CellSignalStrengthsMonitor; updateCommon
     * decides which fields are taken.
     */
    final void fillExceptionContent(ExceptionEventBean bean) {
        bean.updateCommon(CellSignalStrengthsMonitor.bean);
    }

    /**
     * Overwrites KEY_SIGNAL_ID with the current signal id, replacing anything the observer set,
     * then inserts. A crash-count row (count 1) is added only when KEY_NAME, trimmed, equals the
     * app-crash literal and KEY_PACKAGE_NAME holds a non-blank package name. KEY_PACKAGE_NAME is
     * read here but not written to the table.
     */
    final void saveException(ExceptionEventBean exceptionBean) {
        exceptionBean.putEventInfoItem(ExceptionEventBean.KEY_SIGNAL_ID,
                String.valueOf(CellSignalStrengthsMonitor.getSignalId()));
        mExceptionDao.insert(exceptionBean);
        String packName;
        if (exceptionBean != null) {
            String crashName =  exceptionBean.getEventInfoItem(ExceptionEventBean.KEY_NAME);
            if (null != crashName && crashName.trim().length() > 0) {
                packName = exceptionBean.getEventInfoItem(ExceptionEventBean.KEY_PACKAGE_NAME);
                if (null != packName && packName.trim().length() > 0) {
                    if ("应用异常退出".equals(crashName.trim())) {
                        AppCrashCountBean bean = new AppCrashCountBean();
                        bean.packName = packName;
                        bean.timestamp = exceptionBean.mTimestamp;
                        bean.crashCount = 1;
                        mAppCrashCountDao.add(bean);
                    }
                }
            }
        }
    }
    
    /**
     * Previous mobile network type. The value -99 means no earlier type is known, and the listener
     * then only records the new state.
     */
    int mLastMobileNetworkType;
    
    private INetworkInteractionListener mMobileNetworkListener = 
                                                            new INetworkInteractionListener() {


        @Override
        public void onNetworkChange(int networkTypeFrom, int state, boolean flightMode) {
            // First known state: store it and report nothing, since there is no earlier type to
            // hand off from.
            if (mLastMobileNetworkType == -99) {

                mLastMobileNetworkType = state;
                return;
            }

            int currentMobileNetworkType = state;
            int lastMobileNetworkType = mLastMobileNetworkType;
                
            // recoverHandoffStart may return a record of an earlier handoff start. When
            // getHandoffTypesFromRecord parses it, its two entries replace the from/to types.
            // Example: last 2 and state 5 with types null give buildHandoffEvent(2, 5); types
            // {"1","5"} give (1, 5).
            String eventRecord = NetTypeChangeEventDecorator
                                           .getInstance().recoverHandoffStart(state);
            String[] types = NetTypeChangeEventDecorator
                                           .getInstance().getHandoffTypesFromRecord(eventRecord);
            int last = lastMobileNetworkType;
            int current = currentMobileNetworkType;
            // A -1 on either side skips building an event, but the state is still stored below.
            if (-1 != last && -1 != current) {
                if (null != types) {
                    last = Integer.parseInt(types[0]);
                    current = Integer.parseInt(types[1]);
                }
                else {
                    current = currentMobileNetworkType;
                    last = lastMobileNetworkType;
                }

                ExceptionEventBean bean = NetTypeChangeEventDecorator.
                                                    getInstance().buildHandoffEvent(last, current);
                // buildHandoffEvent can return null, in which case nothing is saved.
                if (null != bean) {
                    saveException(bean);
                }
                
            }
            
            // Runs on every path except the first-state return, so the next change is measured
            // from this state.
            mLastMobileNetworkType = state;

        }

    };

}
