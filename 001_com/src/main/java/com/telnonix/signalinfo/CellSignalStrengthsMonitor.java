package com.telnonix.signalinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.telnonix.airrunner.sensor.utils.IOnNetSpeedEventListener;
import com.telnonix.common.ado.CellSignalStrengthsBean;
import com.telnonix.common.ado.CellSignalStrengthsDao;
import com.telnonix.exception.base.IOnPhoneServiceChangeListener;
import com.telnonix.exception.base.IOnSNRateExceptionListener;
import com.telnonix.exception.volte.ICallStateListener;
import com.telnonix.monitorservice.AbsMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the serving cell's signal, service and call state. The latest sample is the static
 * bean (stored at most once a minute); listeners hear of level, service, call and SNR changes.
 */
public class CellSignalStrengthsMonitor extends AbsMonitor {
	static final long STORE_INTERVAL = 60000;
	/** an SNR change of this many dB counts as a jump */
	static final int SNR_JUMP = 10;

	public static CellSignalStrengthsBean bean;
	private static CellSignalStrengthsMonitor instance;

	public CellSignalStrengthsDao dao = new CellSignalStrengthsDao();
	private final Context context;
	private final TelephonyManager tm;
	private PhoneStateListener phoneListener;
	private int callState = TelephonyManager.CALL_STATE_IDLE;
	private long lastStored;
	private final List<ICallStateListener> callListeners = new ArrayList<ICallStateListener>();
	private final List<IOnNetSpeedEventListener> levelListeners = new ArrayList<IOnNetSpeedEventListener>();
	private final List<IOnPhoneServiceChangeListener> serviceListeners = new ArrayList<IOnPhoneServiceChangeListener>();
	private final List<IOnSNRateExceptionListener> snrListeners = new ArrayList<IOnSNRateExceptionListener>();

	private CellSignalStrengthsMonitor(Context context) {
		this.context = context;
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static synchronized CellSignalStrengthsMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new CellSignalStrengthsMonitor(context.getApplicationContext());
		}
		return instance;
	}

	/** id of the latest sample: its time */
	public static long getSignalId() {
		CellSignalStrengthsBean b = bean;
		return b == null ? 0 : b.mTimestamp;
	}

	public CellSignalStrengthsBean getCellSignalStrengthsBean() {
		return bean;
	}

	public synchronized void addCallStateListener(ICallStateListener l) { callListeners.add(l); }
	public synchronized void removeCallStateListener(ICallStateListener l) { callListeners.remove(l); }
	public synchronized void addPhoneChangeListener(IOnNetSpeedEventListener l) { levelListeners.add(l); }
	public synchronized void addPhoneServiceChangeListener(IOnPhoneServiceChangeListener l) { serviceListeners.add(l); }
	public synchronized void addSNRateListener(IOnSNRateExceptionListener l) { snrListeners.add(l); }

	@Override
	protected boolean localStart() {
		if (tm == null) {
			return false;
		}
		phoneListener = new SignalListener();
		tm.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE
				| PhoneStateListener.LISTEN_CALL_STATE);
		return true;
	}

	@Override
	protected void localStop() {
		if (tm != null && phoneListener != null) {
			tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	final class SignalListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			CellSignalStrengthsBean previous = bean;
			CellSignalStrengthsBean b = sample(signalStrength);
			bean = b;
			if (b.mTimestamp - lastStored >= STORE_INTERVAL) {
				lastStored = b.mTimestamp;
				try {
					CellSignalStrengthsDao.insert(b);
				} catch (Exception e) {
				}
			}
			for (IOnNetSpeedEventListener l : copy(levelListeners)) {
				l.onsignalChanged(b.mRxLevel);
			}
			if (previous != null && previous.mRssnr != Integer.MAX_VALUE && b.mRssnr != Integer.MAX_VALUE
					&& Math.abs(b.mRssnr - previous.mRssnr) >= SNR_JUMP) {
				for (IOnSNRateExceptionListener l : copy(snrListeners)) {
					l.onSNRateEvent(b.mRssnr > previous.mRssnr ? 1 : -1);
				}
			}
		}

		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			if (bean != null) {
				bean.mPhoneServiceStatus = serviceState.getState();
			}
			for (IOnPhoneServiceChangeListener l : copy(serviceListeners)) {
				l.onPhoneServiceChange(serviceState.getState());
			}
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			int pre = callState;
			callState = state;
			for (ICallStateListener l : copy(callListeners)) {
				l.onCallStateChange(state, pre);
			}
		}
	}

	private synchronized <T> List<T> copy(List<T> list) {
		return new ArrayList<T>(list);
	}

	CellSignalStrengthsBean sample(SignalStrength ss) {
		CellSignalStrengthsBean b = bean == null ? new CellSignalStrengthsBean() : bean.copyBean();
		b.mTimestamp = System.currentTimeMillis();
		b.mNetworkSubType = tm.getNetworkType();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
		b.mNetworkType = net == null ? -1 : net.getType();
		b.mDataConnectStatus = tm.getDataState();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			b.mRxLevel = ss.getLevel();
		}
		String op = tm.getNetworkOperator();
		if (op != null && op.length() >= 5) {
			try {
				b.mMcc = Integer.parseInt(op.substring(0, 3));
				b.mMnc = Integer.parseInt(op.substring(3));
			} catch (NumberFormatException e) {
			}
		}
		List<CellInfo> cells = null;
		try {
			cells = tm.getAllCellInfo();
		} catch (SecurityException e) {
		}
		if (cells != null) {
			for (CellInfo cell : cells) {
				if (!cell.isRegistered()) {
					continue;
				}
				if (cell instanceof CellInfoLte) {
					CellInfoLte lte = (CellInfoLte) cell;
					b.mLTECI = lte.getCellIdentity().getCi();
					b.mENodeB = b.mLTECI >> 8;
					b.mPCI = lte.getCellIdentity().getPci();
					b.mTac = lte.getCellIdentity().getTac();
					CellSignalStrengthLte s = lte.getCellSignalStrength();
					b.mRsrp = s.getDbm();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						b.mRsrq = s.getRsrq();
						b.mRssnr = s.getRssnr();
						b.mCqi = s.getCqi();
					}
				} else if (cell instanceof CellInfoGsm) {
					CellInfoGsm gsm = (CellInfoGsm) cell;
					b.mLAC = gsm.getCellIdentity().getLac();
					b.mGSMCellID = gsm.getCellIdentity().getCid();
				}
				break;
			}
		}
		return b;
	}
}
