/*
 * Detects an idle-state VoLTE registration fault from a rolling window of once-per-second cell
 * signal samples. A Handler tick, started by localStart and cancelled by localStop, appends a
 * sample whenever a signal bean is available and no call is in progress. It then runs
 * checkVolteState, trims the window to 20 entries, and updates the network-switch and back-to-4G
 * flags before rescheduling itself. When the older part of the window is registered VoLTE on good
 * 4G and the newer part is 4G without VoLTE, an event goes to mListener, the window is cleared and
 * happenException stops further sampling.
 */
package com.telnonix.exception.volte;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telnonix.common.ado.CellSignalStrengthsBean;
import com.telnonix.exception.ExceptionEventBean;
import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.monitorservice.MonitorService;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;

import java.util.ArrayList;

/**
 * VoLTE注册状态异常
 *
 */
public class VolteStateExceptionObserver extends AbsExceptionObserver {
	private static final String TAG = "VolteStateException";
	private static final long FAIL_CHOOSE = 60 * 1000;
	private static final int ADD_COLLECT = 1;
	private static final int COLLECT_SIGNAL_PERIOD = 1000;
	private CellSignalStrengthsMonitor signalMonitor;
	/**
	 * Once true, ticks only reschedule and collect nothing; nothing in this class sets it back to
	 * false.
	 */
	boolean happenException = false;
	boolean haveNetworkSwitch = false;
	boolean backTo4G = false;
	/**
	 * Stays -1 until isBackTo4G sees a return to 4G.
	 */
	long upTo4GTime = -1;
	boolean volteChoseException = false;
	Context mContext;
	/**
	 * A Handler built without a Looper binds to the constructing thread's Looper, so ticks and the
	 * checks they call run on that thread.
	 */
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADD_COLLECT:
				if (signalMonitor != null && !happenException) {
					CellSignalStrengthsBean bean = signalMonitor.getCellSignalStrengthsBean();
					if (bean != null && !ToolUtil.isInCall(mContext)) {
						preSignalBeans.add(new VolteSignalBean(bean, System.currentTimeMillis(), ToolUtil.isVolteRegistered(bean)));
						checkVolteState();// add check
						// interval 1s
						if (preSignalBeans.size() > 20) {// keep about 20s of signal data.
							preSignalBeans.remove(0);
						}
					} else {
						Log.i(TAG, "cellBean is null.");
					}
					// These run on every tick before an exception, even when no sample was added,
					// so the same last two samples can be examined again.
					haveNetworkSwitch = networkSwitch();// checkNetWork Switch
					backTo4G = isBackTo4G();// check back to lte
				}
				
				// Rescheduled unconditionally, so the loop runs until localStop removes pending
				// messages.
				mHandler.sendEmptyMessageDelayed(ADD_COLLECT, COLLECT_SIGNAL_PERIOD);
				break;
			
			default:
				break;
			}
		}
	};
	ArrayList<VolteSignalBean> preSignalBeans = new ArrayList<VolteSignalBean>();
	
	/**
	 * @Description:VolteStateException constructor.
	 * @param listener
	 *            <br>
	 */
	public VolteStateExceptionObserver(IOnExceptionListener listener, Context context) {
		super(listener);
		mContext = context;
	}
	
	@Override
	protected void localStart() {
		// If no signal monitor is registered, ticks only reschedule.
		signalMonitor = (CellSignalStrengthsMonitor) MonitorService.getMonitor(MonitorService.MONITOR_SERVICE_CELLSIGNAL);
		mHandler.sendEmptyMessage(ADD_COLLECT);
	}
	
	@Override
	protected void localStop() {
		mHandler.removeCallbacksAndMessages(null);
	}
	
	final void checkVolteState() {
		if (preSignalBeans.size() >= 20) {
			int index = preSignalBeans.size() - 1;
			boolean lastSignalAllQualified = true;
			// Example: with 20 samples, indices 19 down to 10, the newest ten, must each be 4G
			// without VoLTE; a single failure skips the event.
			while (index >= 10) {// make sure last 10s signal qualified.
				if (!isNetworkDown(preSignalBeans.get(index))) {
					lastSignalAllQualified = false;
					break;
				}
				index--;
			}
			if (lastSignalAllQualified) {
				boolean allVolte = true;
				
				// Indices 9 down to 1 must each pass isVolte; index 0 is not checked.
				for (int i = 9; i > 0; i--) {
					if (!isVolte(preSignalBeans.get(i))) {
						allVolte = false;
					}
				}
				// The reported span is 10 * 1000 = 10,000 ms, ending at the report time.
				if (allVolte && lastSignalAllQualified) {
					addException("VoLTE注册状态异常(空闲态)",
							"手机在空闲态下，已打开VoLTE功能，前10秒正常4G信号>=-100dBm且信噪比>=0，之后连续10秒系统未取到VoLTE注册状态",
							COLLECT_SIGNAL_PERIOD * 10);
					Log.i(TAG, "have exception volte状态不正常.");
					happenException = true;
					preSignalBeans.clear();
				}
			}
		} else {
			Log.i(TAG, "signal not enough.-->" + preSignalBeans.size());
		}
	}
	
	final void addException(String eventType, String exceptionInfo, long duration) {
		ExceptionEventBean eventBean = new ExceptionEventBean();
		eventBean.mTimestamp = System.currentTimeMillis();
		eventBean.putEventInfoItem(ExceptionEventBean.KEY_NAME, eventType);
		eventBean.putEventInfoItem(ExceptionEventBean.KEY_OCCURRENCE_TIME,
				getOccurenceTimeString(eventBean.mTimestamp));
		eventBean.putEventInfoItem(ExceptionEventBean.KEY_REASON, exceptionInfo);
		// KEY_START_TIME, KEY_END_TIME and KEY_DURATION hold start, end and duration in ms as
		// strings, with start = end - duration.
		eventBean.putEventInfoItem(ExceptionEventBean.KEY_START_TIME, String.valueOf(eventBean.mTimestamp - duration));
		eventBean.putEventInfoItem(ExceptionEventBean.KEY_END_TIME, String.valueOf(eventBean.mTimestamp));
		eventBean.putEventInfoItem(ExceptionEventBean.KEY_DURATION, String.valueOf(duration));
		mListener.onExceptionHappen(eventBean, true);
	}
	
	private boolean isVolte(VolteSignalBean bean) {
		boolean inVolte = false;
		if (bean.inVolte
				&& bean.signalBean.getNetworkG() == 4
				&& bean.signalBean.mRsrp >= -100) {
			// Integer.MAX_VALUE for mRssnr passes like any value >= 0. Example: RSRP -95 with SNR
			// 3 passes, while RSRP -105 fails whatever the SNR.
			inVolte = bean.signalBean.mRssnr == Integer.MAX_VALUE || bean.signalBean.mRssnr >= 0;
			Log.i(TAG, "in volte.");
		}
		return inVolte;
	}
	
	/**
	 * Signal level is not considered, only missing VoLTE on a 4G network.
	 */
	final boolean isNetworkDown(VolteSignalBean bean) {
		return !bean.inVolte && bean.signalBean.getNetworkG() == 4;
		
	}
	
	/**
	 * Needs at least three samples. Returns true when the second-to-last sample was 4G with VoLTE
	 * and the last is not 4G.
	 */
	final boolean networkSwitch() {
		if (preSignalBeans.size() > 2) {
			boolean preInVolte = preSignalBeans.get(preSignalBeans.size() - 2).inVolte;
			if (preSignalBeans.get(preSignalBeans.size() - 2).signalBean
							.getNetworkG() == 4
					&& preSignalBeans.get(preSignalBeans.size() - 1).signalBean
							.getNetworkG() != 4
					&& preInVolte) {
				Log.i(TAG, "have network switch.");
				return true;
			}
		} else {
			Log.i(TAG, "networkSwitch pre signal not enough.");
		}
		return false;
	}
	
	/**
	 * Returns true when the last two samples go from non-4G to 4G, and also stamps upTo4GTime with
	 * the current time.
	 */
	final boolean isBackTo4G() {
		if (preSignalBeans.size() > 2) {
			if (preSignalBeans.get(preSignalBeans.size() - 2).signalBean
							.getNetworkG() != 4
					&& preSignalBeans.get(preSignalBeans.size() - 1).signalBean
							.getNetworkG() == 4) {
				Log.i(TAG, "back to 4G.");
				upTo4GTime = System.currentTimeMillis();
				return true;
			}
		} else {
			Log.i(TAG, "isBackTo4G pre signal not enough.");
		}
		return false;
	}
}
