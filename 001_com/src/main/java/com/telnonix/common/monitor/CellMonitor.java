/*
 * Singleton that tracks the serving mobile cell through TelephonyManager and pushes each new
 * CellBean to ICellDataListeners. updateLocation does the work: it resolves the operator code,
 * then picks a registered cell from getAllCellInfo on newer API levels, preferring LTE, or else
 * reads getCellLocation and masks its ids by network generation. Listeners for service-state and
 * cell-location changes both call it. A service-state change to a different mnc restarts
 * cell-location listening. The class keeps the current bean and the previous one, and its static
 * getters return empty beans when neither exists.
 */
package com.telnonix.common.monitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.dao.CellBean;
import com.telnonix.monitorservice.AbsMonitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * cell info monitor
 */
public class CellMonitor extends AbsMonitor {

	private static final String TAG = "CellMonitor";
	/**
	 * CellMonitor
	 */
	private static CellMonitor m_instance = null;
	/**
	 * Static and mutable: once the new API yields nothing usable it is set false, and
	 * getCellLocation is used for the rest of the process.
	 */
	private static boolean IS_NEW_API = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

	public String lastOperator = null;
	private Context context;
	private TelephonyManager tm;

	private com.telnonix.dao.CellBean currentCellBean = null;
	private com.telnonix.dao.CellBean lastCellBean = null;

	/**
	 * PhoneStateListener
	 */
	private PhoneStateListener cellListener = new PhoneStateListener() {

		@Override
		public void onCellLocationChanged(android.telephony.CellLocation location) {
			if (!IS_NEW_API) {
				super.onCellLocationChanged(location);
			}
			updateLocation(false);
		}
	};
	/**
	 * ServiceStateListener
	 */
	private PhoneStateListener serviceStateListener = new PhoneStateListener() {

		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			if (!IS_NEW_API) {
				super.onServiceStateChanged(serviceState);
			}
			com.telnonix.dao.CellBean bean = getCellBeanByCellLocation();
			// Restarts cell listening when there is no readable cell, no current cell, or the mnc
			// changed; otherwise it only refreshes.
			if (bean == null || currentCellBean == null || bean.mnc != currentCellBean.mnc) {
				stopToGetCell();
				updateLocation(false);
				startToGetCell();
			} else {
				updateLocation(false);
			}
		}

	};

	/* serviceState momitor changed time */
	long lastTimestamp = 0;
	/**
	 * Plain list with no locking; notifyAllListeners iterates it directly.
	 */
	private ArrayList<ICellDataListener> listeners = new ArrayList<ICellDataListener>();

	/**
	 * constructor for CellMonitor
	 */
	private CellMonitor(Context context) {
		setContext(context);
	}

	/**
	 * Creat an instance for the monitor
	 */
	public static synchronized CellMonitor createInstance(Context context) {

		if (m_instance == null) {
			m_instance = new CellMonitor(context);   
		}
		return m_instance;
	}

	private synchronized void setContext(Context context) {
		this.context = context;
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The first read happens at construction, before any telephony listener is attached.
		updateLocation(false);
	}

	@Override
	public boolean localStart() {
		Log.v("", "start cell monitor");
		tm.listen(serviceStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
		startToGetCell();
		return true;
	}

	@Override
	public void localStop() {
		Log.v("", "stop cell monitor");
		stopToGetCell();
		tm.listen(serviceStateListener, PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * 开始获取小区信息
	 */
	final void startToGetCell() {
		tm.listen(cellListener, PhoneStateListener.LISTEN_CELL_LOCATION);
		// Asks the platform for a fresh cell location, which arrives through cellListener.
		CellLocation.requestLocationUpdate();
		startToGetAutoCell();
	}

	/**
	 * 停止获取小区信息
	 */
	@SuppressWarnings("deprecation")
	final void stopToGetCell() {
		tm.listen(cellListener, PhoneStateListener.LISTEN_NONE);
		stopToGetAutoCell();
	}

	/**
	 * 获取当前小区信息
	 */
	public static com.telnonix.dao.CellBean getCurrentCell() {
		// Never returns null: an empty bean stands in when there is no instance or no current
		// cell.
		com.telnonix.dao.CellBean bean = null;
		if (m_instance == null) {
			bean = new com.telnonix.dao.CellBean();
		} else {
			bean = m_instance.currentCellBean;
			if (bean == null) {
				bean = new com.telnonix.dao.CellBean();
			}
		}
		return bean;
	}

	/**
	 * Get Last Cell Info Object
	 */
	public static com.telnonix.dao.CellBean getLastCell() {
		com.telnonix.dao.CellBean bean = null;
		if (m_instance == null) {
			bean = new com.telnonix.dao.CellBean();
		} else {
			bean = m_instance.lastCellBean;
			if (bean == null) {
				bean = new com.telnonix.dao.CellBean();
			}
		}
		return bean;
	}

	/**
	 * listen this
	 */
	public void addCellDataListener(ICellDataListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * dont listen this
	 */
	public void removeCellDataListener(ICellDataListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	public static void updateLocation() {
		if (m_instance != null) {
			m_instance.updateLocation(true);
		}
	}

	@SuppressLint("NewApi")
	final synchronized void updateLocation(boolean auto) {
		Log.v("", ">>updateLocation");
		if (auto) {
			// Only auto updates, from the static updateLocation(), stamp lastTimestamp.
			lastTimestamp = System.currentTimeMillis();
		}
		int type = tm.getPhoneType();
		int networkType = tm.getNetworkType();
		
		// Records the reported type before the LTE adjustments below change the local copy.
		NetworkUtils.setMobileNetworkType(networkType);
		int roamStatus = tm.isNetworkRoaming() ? 1 : 0;
		boolean isUnKnow = false;
		String operator = tm.getNetworkOperator();
		// The operator is replaced when the last one is empty or the new one is non-empty.
		// Example: last "46000" and new "" keeps "46000", unless its first three characters are
		// not all digits, in which case it is read again.
		if (TextUtils.isEmpty(lastOperator) || !TextUtils.isEmpty(operator)) {
			lastOperator = operator;
		} else if (!lastOperator.substring(0, 3).matches("\\d+")) {
			lastOperator = tm.getNetworkOperator();
		}

		// With no operator the current cell is cleared and listeners are not told.
		if (TextUtils.isEmpty(lastOperator)) {
			currentCellBean = null;
			return;
		}
		// The first three characters of the operator string are its country code; if any is not a
		// digit, no bean is built.
		if (!lastOperator.substring(0, 3).matches("\\d+")) {
			Log.v("", "unknow operator: " + lastOperator);
			isUnKnow = true;
		}
		if (!isUnKnow) {
			com.telnonix.dao.CellBean bean = null;
			if (IS_NEW_API) {
				List<CellInfo> cellInfoList = null;
				try {
					// Failures are logged and leave the list null, which drops to the older API
					// below.
					cellInfoList = tm.getAllCellInfo();
				} catch (NullPointerException e) {
					Log.v("", "CellMonitor", e);
				} catch (Exception e) {
					Log.v("", "CellMonitor", e);

				}
				if (cellInfoList != null) {
					CellInfo cellInfo = null;
					// Only registered cells count. A registered LTE cell always wins and ends the
					// loop. Otherwise the first registered cell is kept, and a reported LTE type
					// becomes HSDPA. Example: [GSM, LTE] with type LTE gives GSM/HSDPA, then
					// LTE/LTE.
					for (CellInfo info : cellInfoList) {
						if (info.isRegistered()) {
							if (cellInfo == null) {
								try {
									if (info instanceof CellInfoLte) {
										cellInfo = info;
										if (networkType != TelephonyManager.NETWORK_TYPE_LTE) {
											networkType = TelephonyManager.NETWORK_TYPE_LTE;
										}
										break;
									} else if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
										networkType = TelephonyManager.NETWORK_TYPE_HSDPA;
										cellInfo = info;
									} else {
										cellInfo = info;
									}
								} catch (Exception e) {
									cellInfo = info;
									Log.v("", "Lte Signal error", e);
								}
							} else {

								try {
									if (info instanceof CellInfoLte) {
										cellInfo = info;
										networkType = TelephonyManager.NETWORK_TYPE_LTE;
										break;
									}
								} catch (Exception e) {
									Log.v("", "Lte Signal error", e);
								}

							}
						}
					}
					// No registered cell turns the new API off for good, and this round produces
					// no bean.
					if (cellInfo == null) {
						bean = null;
						IS_NEW_API = false;
						Log.v("", "new api not work!");
					} else {
						bean = com.telnonix.dao.CellBean.fromCellLocation(lastOperator, cellInfo);
					}
				} else {
					// A null list turns the new API off and uses getCellLocation right away.
					IS_NEW_API = false;
					bean = getCellBeanByCellLocation();
				}
			} else {
				bean = getCellBeanByCellLocation();
				if (bean != null) {
					// Masking of ids happens only on the getCellLocation path.
					networkType = convertCid(networkType, bean);
				}
			}
			if (bean == null) {
				Log.v("", "error location type");
			} else {
				com.telnonix.dao.CellBean previousBean = currentCellBean;
				bean.roamStatus = roamStatus;
				bean.phoneType = type;
				bean.networkType = networkType;
				bean.timestamp = System.currentTimeMillis();
				bean.auto = auto ? 1 : 0;
				bean.phone_status = tm.getCallState();

				// The current bean and listeners are updated even when the cell has not changed.
				currentCellBean = bean;
				notifyAllListeners(bean);
				// lastCellBean takes the previous bean unless this is a non-auto update to the
				// same mcc, mnc, lac and cid.
				if (previousBean != null && !auto && previousBean.mnc == bean.mnc && previousBean.mcc == bean.mcc
						&& previousBean.lac == bean.lac && previousBean.cid == bean.cid) {
					Log.v("", "same cell");
				} else {
					lastCellBean = previousBean;
				}
			}
		}
	}

	/**
	 * 处理获取到的小区的网络类型及cid
	 *
	 * @param networkType
	 * @param bean
	 * @return
	 */
	private int convertCid(int networkType, com.telnonix.dao.CellBean bean) {
		// 2G and 3G keep the low 16 bits of cid. For 4G, a cid wider than 16 bits is split: lac
		// takes bits 8–27 and cid the low 8 bits. Example: 0x1234567 gives lac 0x12345 and cid
		// 0x67. Other generations are left as is, and networkType is returned unchanged.
		switch (NetworkUtils.getNetworkGenerationType(networkType)) {
			case NetworkUtils.NET_GENERATION_TYPE_2G:
			case NetworkUtils.NET_GENERATION_TYPE_3G:
				bean.cid = bean.cid & 0xFFFF;
				break;
			case NetworkUtils.NET_GENERATION_TYPE_4G:
				if (bean.cid >> 16 > 0) {
					bean.lac = (bean.cid & 0x0FFFFFFF) >> 8;
					bean.cid = (bean.cid & 0x0FFFFFFF) & 0xFF;
				} else {
					bean.cid = bean.cid & 0xFFFF;// cid, two byte
				}
				break;
		}
		return networkType;
	}

	/**
	 * 通过getCellLocation获取小区类
	 *
	 * @return
	 */
	private com.telnonix.dao.CellBean getCellBeanByCellLocation() {
		com.telnonix.dao.CellBean bean = null;
		// A null location gives a null bean, which callers treat as no cell.
		CellLocation location = tm.getCellLocation();
		if (location == null) {
			Log.v("", "get cell location null");
		} else {
			bean = com.telnonix.dao.CellBean.fromCellLocation(lastOperator, location);
		}
		return bean;
	}

	/**
	 * notifyAllListeners onChanged
	 */
	private void notifyAllListeners(com.telnonix.dao.CellBean bean) {

		// Called on the updating thread while updateLocation holds the instance lock.
		for (ICellDataListener listener : listeners) {
			listener.onChangeCell(bean);
		}
	}

	/**
	 * 启动AutoCell监听
	 */
	private void startToGetAutoCell() {
	
	}

	/**
	 * 停止后台autoCell监听
	 */
	private void stopToGetAutoCell() {
	}

}
