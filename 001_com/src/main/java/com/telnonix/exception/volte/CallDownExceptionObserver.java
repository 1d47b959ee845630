/*
 * Detects VoLTE call anomalies by pairing call-state changes with cell-signal samples taken once
 * per second. While idle, a handler loop keeps recent samples in preSignalBeans. When a call
 * starts, the recent idle samples decide whether the phone was on VoLTE, and if so the loop
 * switches to on-call sampling. Each on-call sample is checked for lost registration, drops out of
 * 4G and eSRVCC states. At hang-up, short calls are classified and any recorded drop is checked
 * later by CalCallConnectRunnable. Some events go to the listener and others straight to
 * ExceptionEventDao.
 */
package com.telnonix.exception.volte;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telnonix.airrunner.sensor.utils.ISignalListener;
import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.common.ado.CellSignalStrengthsBean;
import com.telnonix.exception.ExceptionEventBean;
import com.telnonix.exception.ExceptionEventDao;
import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.monitorservice.MonitorService;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;

import java.util.ArrayList;
import java.util.List;

public class CallDownExceptionObserver extends AbsExceptionObserver {
    private static final String TAG = "CallDownException";
    Context mContext;
    /**
     * Idle samples, appended only while inIdl; once the size exceeds 10 the oldest is dropped
     * before the add, so it holds at most 11.
     */
    ArrayList<VolteSignalBean> preSignalBeans;
    /**
     * Samples taken during the current call, appended on each on-call tick; checkOnCallinVolte and
     * checkSwitchException read it, and clearCache empties it at call end.
     */
    ArrayList<VolteSignalBean> onCallSignalBeans;
    /**
     * True between calls; the idle tick stores samples only while this holds.
     */
    boolean inIdl = true;
    /**
     * Set by checkPreSignalIsVolte at call start and reset by cancelCollect; when false, the
     * on-call tick stops itself and resumes idle sampling.
     */
    boolean preIsVolte = false;
    /**
     * Filled from the outgoing-call broadcast, which may leave it null; matchNumber treats null as
     * no match.
     */
    String callingNumber = "";
    /**
     * Result of matchNumber for the call; when true, a lost-registration sample does not mark
     * downInCalling.
     */
    boolean ingoreException = false;
    /**
     * -1 means no call timing is pending; checkHaveException skips its short-call checks in that
     * case and sets -1 after reporting.
     */
    long callStartTime = -1;
    /**
     * Set on the first on-call sample without VoLTE registration; read and cleared at OFFHOOK to
     * IDLE.
     */
    boolean downInCalling = false;
    long exceptionEventTime = -1;
    private VoLTEKpiBean curCall;
    private boolean onCallHave4G = false;
    /**
     * This flag and the next are once-per-call guards, reset on every idle tick.
     */
    boolean haveSwitchExcpeiton = false;
    boolean haveCallDownException = false;

    /**
     * Threshold in milliseconds for the short-call and post-drop checks.
     */
    private static final long EXCEPTIN_CALL_TIME = 3 * 1000;
    private static final int ADD_ONCALL_COLLECT = 1;
    private static final int ADD_PRE_COLLECT = 2;
    /**
     * Delay in milliseconds between samples in both loops; five consecutive samples in
     * checkSwitchException span about 5000 ms.
     */
    private static final int COLLECT_PERIOD = 1 * 1000;

    /**
     * Time of the last 4G-VoLTE to non-4G step seen during a call, or -1; checked at hang-up.
     */
    long networkDownTime=-1;


    /**
     * excpetionSignalBean is a copy of the signal at the moment of the first drop, later handed to
     * CalCallConnectRunnable.
     */
    CellSignalStrengthsBean excpetionSignalBean, lastSignalBean;
    /**
     * Latest sample built by the handler; haveVolteDown and checkSwitchException compare it with
     * stored samples.
     */
    VolteSignalBean curSignalBean;

    int preCallState, curCallState;
    private boolean startCallInVolte=true;
    long realNetworkDownTime = -1;

    public CallDownExceptionObserver(IOnExceptionListener l, Context context) {
        super(l);
        mContext = context;
        // Both lists are created here and afterwards only cleared, never replaced.
        preSignalBeans = new ArrayList<VolteSignalBean>();
        onCallSignalBeans = new ArrayList<VolteSignalBean>();
    }

    @Override
    protected void localStart() {
        // If the monitor is absent, no call-state events arrive and only idle sampling runs.
        CellSignalStrengthsMonitor monitor = (CellSignalStrengthsMonitor) MonitorService
                .getMonitor(MonitorService.MONITOR_SERVICE_CELLSIGNAL);
        if (monitor != null) {
            monitor.addCallStateListener(callStateChangeListener);
        }
        mContext.registerReceiver(callReceiver, new IntentFilter("android.intent.action.NEW_OUTGOING_CALL"));
        // Starts the idle loop; each ADD_PRE_COLLECT tick re-posts itself after COLLECT_PERIOD.
        mHandler.sendEmptyMessageDelayed(ADD_PRE_COLLECT, COLLECT_PERIOD);

    }

    @Override
    protected void localStop() {
        CellSignalStrengthsMonitor monitor = (CellSignalStrengthsMonitor) MonitorService
                .getMonitor(MonitorService.MONITOR_SERVICE_CELLSIGNAL);
        if (monitor != null) {
            monitor.removeCallStateListener(callStateChangeListener);
        }
        // Undoes the registration made in localStart, so the two calls must be paired.
        mContext.unregisterReceiver(callReceiver);
        cancelCollect();
        mHandler.removeMessages(ADD_PRE_COLLECT);
    }

    /**
     * True only when VoLTE is active now, the sample is 4G, RSRP is at least -100 and RSSNR is at
     * least 0; an RSSNR of Integer.MAX_VALUE is taken as no reading and passes. Example: 4G, RSRP
     * -95, RSSNR MAX_VALUE, VoLTE active gives true; RSRP -101 gives false. The VoLTE flag is read
     * live, not from the sample.
     */
    private boolean isVolte(VolteSignalBean bean) {
        boolean netType = bean.signalBean.getNetworkG()==4;
        boolean level = bean.signalBean.mRsrp >= -100;
        boolean res = true;
        if (bean.signalBean.mRssnr != Integer.MAX_VALUE) {
            res = bean.signalBean.mRssnr >= 0;
        }
        Log.i(TAG, "network:" + bean.signalBean.getNetworkG() + ", rsrp:" +bean.signalBean.mRsrp + ", rssnr:" + bean.signalBean.mRssnr);
        boolean inVolte = NetworkUtils.isFmActive(mContext);
        Log.i(TAG, "volte state:" + inVolte);
        if (inVolte && netType && level) {
            Log.i(TAG, "in volte.");
        }
        return inVolte && netType && level && res;
    }

    /**
     * Uses only the VoLTE flag stored in the sample; signal values are just logged.
     */
    final boolean isNetworkDown(VolteSignalBean bean) {
        boolean inVolte = bean.inVolte;
        Log.i(TAG, "network:" + bean.signalBean.getNetworkG() + ", rsrp:" +bean.signalBean.mRsrp + ", rssnr:" + bean.signalBean.mRssnr);
        return !inVolte;
    }

    private ICallStateListener callStateChangeListener = new ICallStateListener() {
        @Override
        public void onCallStateChange(int state, int preState) {
            preCallState = preState;
            curCallState = state;

            dealCall(curCallState, preCallState);
        }
    };

    /**
     * Uses the looper of the thread that builds this observer, so all ticks and posted runnables
     * run there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Without any signal reading, the same message type is re-posted unchanged, so the
            // active loop keeps waiting.
            if (CellSignalStrengthsMonitor.bean == null) {
                Log.v(TAG, "no signal message.");
                sendEmptyMessageDelayed(msg.what, COLLECT_PERIOD);
            } else {
                // A copy is taken so later updates to the monitor's shared bean do not alter
                // stored samples.
                curSignalBean = new VolteSignalBean(CellSignalStrengthsMonitor.bean.copyBean());
                curSignalBean.ipAddress = NetworkUtils.getIpAddress();
                curSignalBean.inVolte = NetworkUtils.isFmActive(mContext);
                switch (msg.what) {
                    case ADD_ONCALL_COLLECT: {
                        Log.i(TAG, "previous is volte? " + preIsVolte);
                        // Calls that did not start on VoLTE are not tracked: caches are cleared
                        // and the idle loop resumes.
                        if (preIsVolte) {
                            boolean isDown = isNetworkDown(curSignalBean);
                            Log.i(TAG, "is network down ? " + isDown);
                            // The step is measured against the previous stored sample, before the
                            // current one is appended; a repeated match moves networkDownTime
                            // forward.
                            if(haveVolteDown()){
                                Log.i(TAG, "have network down event.");
                                networkDownTime=System.currentTimeMillis();
                            }
                            // Lost registration while still on 4G is reported to the listener once
                            // per call.
                            if (isDown && curSignalBean.signalBean.getNetworkG()==4) {
                                if (!haveLoseVolteExce) {
                                    addExceptionEvent("VoLTE语音掉话(业务态)", "VOLTE通话过程中，手机仍然在4G网络的情况下注册状态丢失，出现掉话", 0);
                                }
                                haveLoseVolteExce = true;
                            }
                            // Logging only; checkSignal does not affect any decision here.
                            if (onCallSignalBeans.size() > 1) {
                                Log.i(TAG, "on call pre signal is great:"
                                        + checkSignal(onCallSignalBeans.get(onCallSignalBeans.size() - 1)));
                            } else {
                                if (preSignalBeans.size() > 0) {
                                    Log.i(TAG, "pre call pre signal is great:"
                                            + checkSignal(preSignalBeans.get(preSignalBeans.size() - 1)));
                                }
                            }
                            // Appended before checkSwitchException, because that method counts
                            // back from the newest sample.
                            onCallSignalBeans.add(curSignalBean);
                            checkSwitchException();
                            // Only the first drop per call is kept, so exceptionEventTime and the
                            // signal copy describe the earliest one.
                            if (isDown&&!haveCallDownException) {
                                Log.i(TAG, "need ingore exception:" + ingoreException);
                                if (!ingoreException) { // number is not a service or emergency number
                                    exceptionEventTime = System.currentTimeMillis();
                                    Log.i(TAG, "start time:" + callStartTime + ", event time:" + exceptionEventTime);
                                    downInCalling = true;
                                    excpetionSignalBean = curSignalBean.signalBean.copyBean();
                                    haveCallDownException=true;
                                }
                            }
                        } else {
                            clearCache();
                            cancelCollect();
                            sendEmptyMessageDelayed(ADD_PRE_COLLECT, COLLECT_PERIOD);
                            break;
                        }
                        // Re-arms the on-call loop; the other branch breaks before this to hand
                        // control back to idle sampling.
                        sendEmptyMessageDelayed(ADD_ONCALL_COLLECT, COLLECT_PERIOD);
                        break;
                    }
                    case ADD_PRE_COLLECT: {
                        // Idle ticks are removed while a call is tracked, so these per-call guards
                        // stay set until sampling returns to idle.
                        haveSwitchExcpeiton = false;
                        haveCallDownException=false;
                        haveLoseVolteExce=false;
                        if (inIdl) {
                            if (preSignalBeans != null && preSignalBeans.size() > 10) {
                                preSignalBeans.remove(0);
                            }
                            preSignalBeans.add(curSignalBean);
                        }
                        sendEmptyMessageDelayed(ADD_PRE_COLLECT, COLLECT_PERIOD);
                        break;
                    }
                }
            }
        }
    };

    boolean haveLoseVolteExce=false;

    final void dealCall(int curState, int preState) {
        // Outgoing call. callingNumber is normally set by the broadcast before this state change.
        if (preState == TelephonyManager.CALL_STATE_IDLE && curState == TelephonyManager.CALL_STATE_OFFHOOK) {
            Log.i(TAG, "CALL_STATE_IDLE--> CALL_STATE_OFFHOOK");
            ingoreException = matchNumber(callingNumber);
            callStartTime = System.currentTimeMillis();
            inIdl = false;
            // Must run before collectOnCall, because the on-call tick posted there is sent at once
            // and reads preIsVolte.
            checkPreSignalIsVolte();
            collectOnCall();
            startCallInVolte=NetworkUtils.isFmActive(mContext);
        }
        // Incoming call: callStartTime is not set here, so checkHaveException relies on whatever
        // value it holds.
        if (preState == TelephonyManager.CALL_STATE_IDLE && curState == TelephonyManager.CALL_STATE_RINGING) {
            Log.i(TAG, "CALL_STATE_IDLE--> CALL_STATE_RINGING");
            inIdl = false;
            checkPreSignalIsVolte();
            collectOnCall();
        }
        if (preState == TelephonyManager.CALL_STATE_RINGING && curState == TelephonyManager.CALL_STATE_OFFHOOK) {
            Log.i(TAG, "CALL_STATE_RINGING--> CALL_STATE_OFFHOOK");
            inIdl = false;
        }
        // Unanswered call: no short-call or drop checks, and idle sampling resumes at once.
        if (preState == TelephonyManager.CALL_STATE_RINGING && curState == TelephonyManager.CALL_STATE_IDLE) {
            Log.i(TAG, "CALL_STATE_RINGING--> CALL_STATE_IDLE");
            inIdl = true;
            cancelCollect();
            clearCache();
            mHandler.sendEmptyMessage(ADD_PRE_COLLECT);
        }
        if (preState == TelephonyManager.CALL_STATE_OFFHOOK && curState == TelephonyManager.CALL_STATE_IDLE) {
            Log.i(TAG, "CALL_STATE_OFFHOOK--> CALL_STATE_IDLE");
            // Runs before cancelCollect and clearCache, since it reads onCallSignalBeans.
            checkHaveException();
            inIdl = true;
            if (downInCalling) {
                Log.i(TAG, "downInCalling");
                curCall = new VoLTEKpiBean();
                curCall.callStartTime = callStartTime;
                curCall.phoneNumber = callingNumber;
                curCall.callEndndTime = System.currentTimeMillis();
                CalCallConnectRunnable mRunnable = new CalCallConnectRunnable(mContext, curCall, queryAgainListener,
                        exceptionEventTime, excpetionSignalBean);
                Log.i(TAG, "-->" + mRunnable);
                mRunnable.setMark(1);
                mRunnable.setEndCalListener(endCalConnect);
                Log.i(TAG, "-->xxxxx" + mRunnable);
                // Delayed so the connection lookup runs 4.5 s after hang-up; the values are passed
                // in before the fields below are reset.
                mHandler.postDelayed(mRunnable, 4500);

                downInCalling = false;
                callingNumber = "";
                exceptionEventTime = -1;
                excpetionSignalBean = null;
            }
            cancelCollect();
            clearCache();
            mHandler.sendEmptyMessage(ADD_PRE_COLLECT);
        }
    }

    /**
     * Classifies a recorded drop as in-call or call-setup fallback. For a connected call it is
     * in-call only when the connect time is known and the drop came after it. Otherwise it is
     * in-call when the drop came more than 5000 ms after the start, e.g. start 1000 and drop 7000
     * give 6000, so in-call. Events go to the DAO with duration 0.
     */
    private IEndCalConnect endCalConnect = new IEndCalConnect() {

        @Override
        public void onCalConnect(boolean haveConnected, VoLTEKpiBean bean, long exceptionEventTime,
                                 CellSignalStrengthsBean excpetionSignalBean) {
            Log.i(TAG, "cal call start time:" + bean.callStartTime);
            Log.i(TAG,
                    "end cal connect:" + haveConnected + ", connection time:" + bean.callConnectTime + ", event time:"
                            + exceptionEventTime);
            if (haveConnected) {
                if (bean.callConnectTime > 0 && exceptionEventTime > bean.callConnectTime) {
                    addExceptionEvent("VoLTE呼叫异常回落(业务态)", "手机已打开VoLTE功能且4G信号>=-100dBm且信噪比>=0，通话过程中系统未取到VoLTE注册状态",
                            0, excpetionSignalBean, exceptionEventTime);
                } else {
                    addExceptionEvent("VoLTE起呼异常回落(业务态)", "手机已打开VoLTE功能且4G信号>=-100dBm且信噪比>=0，起呼过程中系统未取到VoLTE注册状态",
                            0, excpetionSignalBean, exceptionEventTime);
                }
            } else {
                if (exceptionEventTime - bean.callStartTime > 5000) {
                    addExceptionEvent("VoLTE呼叫异常回落(业务态)", "手机已打开VoLTE功能且4G信号>=-100dBm且信噪比>=0，通话过程中系统未取到VoLTE注册状态",
                            0, excpetionSignalBean, exceptionEventTime);
                } else {
                    addExceptionEvent("VoLTE起呼异常回落(业务态)", "手机已打开VoLTE功能且4G信号>=-100dBm且信噪比>=0，起呼过程中系统未取到VoLTE注册状态",
                            0, excpetionSignalBean, exceptionEventTime);
                }
            }
        }
    };

    private QueryAgain queryAgainListener = new QueryAgain() {

        @Override
        public void queryAgain(Runnable query) {
            // The call log may not hold the call yet: the same query runs again later.
            mHandler.postDelayed(query, 4500);
        }

        @Override
        public void onChanged(VoLTEKpiBean k) {
            // Keeps the latest KPI bean reported by the runnable.
            curCall = k;
        }
    };

    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only outgoing calls trigger this broadcast, so incoming calls keep the previous
            // value.
            callingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        }
    };

    /**
     * Reports short calls and quick hang-ups after a drop from 4G.
     */
    private void checkHaveException() {
        if (callStartTime != -1) {
            // The two branches below exclude each other through inVolte.
            boolean inVolte = checkOnCallinVolte();
            long callTime = System.currentTimeMillis() - callStartTime;
            Log.i(TAG, "call time;" + callTime + ", in volte? " + inVolte);
            if (inVolte && callTime <= EXCEPTIN_CALL_TIME) {
                Log.i(TAG, "拨打到挂断不超过3秒。");
                addExceptionEvent("VoLTE起呼失败(业务态)", "手机处于VOLTE注册状态，但拨号到挂断小于3秒", callTime);
                callStartTime = -1;
            }
            // Duration is clamped to 0..3000: a call of 4000 ms records 3000, -5 records 0, 2000
            // records 2000.
            if (!inVolte && callTime <= 4500) {
                Log.i(TAG, "4G起呼并回落2G后3秒内挂断。");
                if (callTime > EXCEPTIN_CALL_TIME) {
                    addExceptionEvent("CSFB语音掉话(业务态)", "非VOLTE注册状态下，在4G起呼并回落2G后3秒内挂断", EXCEPTIN_CALL_TIME);
                } else if (callTime < 0) {
                    addExceptionEvent("CSFB语音掉话(业务态)", "非VOLTE注册状态下，在4G起呼并回落2G后3秒内挂断", 0);
                } else {
                    addExceptionEvent("CSFB语音掉话(业务态)", "非VOLTE注册状态下，在4G起呼并回落2G后3秒内挂断", callTime);
                }
                callStartTime = -1;
            }
        }
        // Hang-up within 3000 ms of the last 4G-VoLTE to non-4G step counts as an eSRVCC drop,
        // with the gap as duration.
        if(networkDownTime!=-1){
            long downTime=System.currentTimeMillis()-networkDownTime;
            Log.i(TAG,"eSRVCC至2G后"+downTime+"挂断");
            if(downTime<EXCEPTIN_CALL_TIME){
                addExceptionEvent("eSRVCC切换掉话(业务态)","手机通话过程中eSRVCC至2G后3秒内挂断",downTime);
                networkDownTime=-1;
            }
        }
    }

    /**
     * With no samples the live VoLTE state decides; otherwise every sample must be on VoLTE, and
     * one miss returns false.
     */
    private boolean checkOnCallinVolte() {
        if (onCallSignalBeans == null || onCallSignalBeans.size() <= 0) {
            Log.i(TAG, "no signal message.");
            return NetworkUtils.isFmActive(mContext);
        }
        for (int i = onCallSignalBeans.size() - 1; i >= 0; i--) {
            if (!onCallSignalBeans.get(i).inVolte) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removing the idle tick first keeps the two loops from running together.
     */
    private void collectOnCall() {
        mHandler.removeMessages(ADD_PRE_COLLECT);
        mHandler.sendEmptyMessage(ADD_ONCALL_COLLECT);
    }

    /**
     * Sets preIsVolte if any stored idle sample passes isVolte; it never sets false, so it relies
     * on cancelCollect having reset it. An empty list leaves it unchanged.
     */
    private void checkPreSignalIsVolte() {
        Log.i(TAG, "begin check pre.");
        if (preSignalBeans != null && preSignalBeans.size() > 0) {
            for (int i = preSignalBeans.size() - 1; i >= 0; i--) {
                if (isVolte(preSignalBeans.get(i))) {
                    preIsVolte = true;
                    break;
                }
            }
        }
        Log.i(TAG, "end check pre.");
    }

    /**
     * Also empties the idle history, so after each call the VoLTE check starts from new samples.
     */
    final void clearCache() {
        preSignalBeans.clear();
        onCallSignalBeans.clear();
    }

    final void cancelCollect() {
        mHandler.removeMessages(ADD_ONCALL_COLLECT);
        preIsVolte = false;
    }

    /**
     * Needs at least two stored samples; true when the newest stored one was 4G with VoLTE and the
     * current sample is not 4G.
     */
    final boolean haveVolteDown() {
        if (onCallSignalBeans.size() > 1) {
            if (onCallSignalBeans.get(onCallSignalBeans.size() - 1).signalBean.getNetworkG()==4
                    && onCallSignalBeans.get(onCallSignalBeans.size() - 1).inVolte
                    && curSignalBean.signalBean.getNetworkG()!=4) {
                return true;
            }
        }
        return false;
    }

    private boolean haveNetowrkDown(){
        if (onCallSignalBeans.size() > 1) {
            if (onCallSignalBeans.get(onCallSignalBeans.size() - 1).signalBean.getNetworkG()==4
                    &&curSignalBean.signalBean.getNetworkG()!=4) {
                return true;
            }
        }
        return false;
    }

    private void checkVolteLoseRegist(){

    }

    /**
     * Exact matches only, plus any string of digits starting with 9: "9123" matches, "19" does
     * not.
     */
    private boolean matchNumber(String phoneNumber) {
        if (phoneNumber == null) {
            Log.i(TAG, "no number.");
            return false;
        } else if (phoneNumber.equals("12580") || phoneNumber.equals("114") || phoneNumber.equals("110")
                || phoneNumber.equals("120") || phoneNumber.equals("10000") || phoneNumber.matches("^9\\d*")) {
            Log.i(TAG, "match 12580, 114, 110, 120, 10000.");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same 4G, RSRP and RSSNR thresholds as isVolte without the live VoLTE flag; RSRP exactly 0
     * passes the -100 bound, so it is rejected on its own.
     */
    final boolean checkSignal(VolteSignalBean bean) {
        Log.i(TAG, "check signal: network:" + bean.signalBean.getNetworkG() + ", rsrp:" + bean.signalBean.mRsrp
                + ", rsssnr:" + bean.signalBean.mRssnr);
        if (bean.signalBean.getNetworkG() != 4 || bean.signalBean.mRsrp < -100) {
            return false;
        }
        boolean great = true;
        if (bean.signalBean.mRssnr != Integer.MAX_VALUE) {
            if (bean.signalBean.mRssnr < 0) {
                great = false;
            }
        }
        if (bean.signalBean.mRsrp == 0) {
            Log.i(TAG, "check signal rsrp signal is 0, not great!");
            return false;
        }
        return great;
    }

    final void checkSwitchException() {
        // Once any on-call sample is 4G, the flag stays set, which lets a later non-4G sample
        // count as a switch.
        if (curSignalBean.signalBean.getNetworkG() == 4) {
            onCallHave4G = true;
        }
        if (onCallSignalBeans == null || preSignalBeans == null) {
            Log.i(TAG, "pre call or on call signal list is null.");
            return;
        }
        // Five samples are needed because the check below needs five consecutive ones.
        if (onCallSignalBeans.size() < 5) {
            Log.i(TAG, "on call signal not enough 5");
            return;
        }
        Log.i(TAG, "pre network:" + preSignalBeans.get(preSignalBeans.size() - 1).signalBean.getNetworkG()
                + ", onCallHave4G:" + onCallHave4G + ", cur network:" + curSignalBean.signalBean.getNetworkG());
        // A switch means 4G was seen, on the call or in the newest idle sample, and the current
        // sample is not 4G.
        boolean haveSwitch = (onCallHave4G || preSignalBeans.get(preSignalBeans.size() - 1).signalBean.getNetworkG()==4)&&curSignalBean.signalBean.getNetworkG()!=4;
        Log.i(TAG, "have network switch:" + haveSwitch);
        if (haveSwitch && !haveSwitchExcpeiton) {
            int count = 0;
            // Counts the newest run of samples that are on VoLTE yet not 4G; five in a row, about
            // 5 s, raise the event once per call.
            for (int i = onCallSignalBeans.size() - 1; i >= 0; i--) {
                VolteSignalBean bean = onCallSignalBeans.get(i);
                if (!bean.inVolte || bean.signalBean.getNetworkG()==4) {
                    Log.i(TAG, "volte状态为true且网络制式为非4G的状态不超过5秒，" + count * COLLECT_PERIOD);
                    break;
                } else {
                    count++;
                    if (count >= 5) {
                        Log.i(TAG, "volte状态为true且网络制式为非4G的状态超过5秒");
                        addExceptionEvent(
                                "eSRVCC切换状态异常(业务态)",
                                "Volte通话过程中eSRVCC至2G，但仍处于VOLTE注册状态",
                                5000);
                        haveSwitchExcpeiton = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * The start time is the timestamp minus the duration: timestamp 10000 and duration 3000 store
     * 7000 under KEY_START_TIME. The bean goes to the listener.
     */
    final void addExceptionEvent(String eventName, String exceptionDesc, long eventDuration) {
        ExceptionEventBean bean = new ExceptionEventBean();
        // The report time serves as both end time and timestamp, unlike the other overload, which
        // uses the recorded event time.
        bean.mTimestamp = System.currentTimeMillis();
        bean.putEventInfoItem(ExceptionEventBean.KEY_NAME, eventName);
        bean.putEventInfoItem(ExceptionEventBean.KEY_OCCURRENCE_TIME, getOccurenceTimeString(bean.mTimestamp));
        bean.putEventInfoItem(ExceptionEventBean.KEY_REASON, exceptionDesc);
        bean.putEventInfoItem(ExceptionEventBean.KEY_START_TIME, String.valueOf(bean.mTimestamp - eventDuration));
        bean.putEventInfoItem(ExceptionEventBean.KEY_END_TIME, String.valueOf(bean.mTimestamp));
        bean.putEventInfoItem(ExceptionEventBean.KEY_DURATION, String.valueOf(eventDuration));
        mListener.onExceptionHappen(bean, true);
    }

    final void addExceptionEvent(String eventName, String exceptionDesc, long eventDuration,
            CellSignalStrengthsBean signalBean, long eventTime) {
        // This overload writes to the DAO rather than the listener, and it dereferences
        // signalBean, so that argument must not be null.
        ExceptionEventDao dao = new ExceptionEventDao();
        ExceptionEventBean bean = new ExceptionEventBean();
        bean.mTimestamp = eventTime;
        bean.putEventInfoItem(ExceptionEventBean.KEY_NAME, eventName);
        bean.putEventInfoItem(ExceptionEventBean.KEY_OCCURRENCE_TIME, getOccurenceTimeString(bean.mTimestamp));
        bean.putEventInfoItem(ExceptionEventBean.KEY_REASON, exceptionDesc);
        bean.updateCommon(signalBean);
        // The signal snapshot's own timestamp links the event to that reading.
        bean.putEventInfoItem(ExceptionEventBean.KEY_SIGNAL_ID, signalBean.mTimestamp + "");
        // Callers pass duration 0, so start and end time are both the event time.
        bean.putEventInfoItem(ExceptionEventBean.KEY_START_TIME, String.valueOf(bean.mTimestamp - eventDuration));
        bean.putEventInfoItem(ExceptionEventBean.KEY_END_TIME, String.valueOf(bean.mTimestamp));
        bean.putEventInfoItem(ExceptionEventBean.KEY_DURATION, String.valueOf(eventDuration));
        dao.insert(bean);
    }

    private ISignalListener signalListener = new ISignalListener() {

        @Override
        public void onSignalChanged(List<CellSignalStrengthsBean> signalBeans) {
        }

        @Override
        public void onDefaultCellSignalChanged(DefaultCellInfo cellInfo) {
        }
    };
}
