/*
 * Drives a three-stage registration (DNS lookup, passkey fetch, long gateway connection) by
 * reacting to AoeEvent callbacks and reporting follow-up states through
 * AoiStatusHolder.statusReporter. Business events choose an action: requestRegistration opens a
 * connection for a stage through ConnectionManager, setState resets the manager and moves to the
 * next stage, and retryOrFail retries a stage with growing sleeps before scheduling a ten-minute
 * wake-up alarm. Socket disconnect events become the timeout state of whichever stage the event
 * says was in progress. The connection manager, the push thread and the pending alarm are owned
 * here and released by stop.
 */
package com.cmcc.aoe.connection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cmcc.aoe.config.AoeEnvironment;
import com.cmcc.aoe.config.DnsPorts;
import com.cmcc.aoe.config.RegType;
import com.cmcc.aoe.data.AoeEvent;
import com.cmcc.aoe.data.AoeEventType;
import com.cmcc.aoe.data.AoeState;
import com.cmcc.aoe.data.AoeStateListener;
import com.cmcc.aoe.data.AoiGwInfo;
import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.data.SocketError;
import com.cmcc.aoe.data.SocketState;
import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.util.EnvironmentMapping;
import com.cmcc.aoe.util.Log;
import com.cmcc.aoe.util.NetworkUtil;
import com.cmcc.aoe.util.Sha256Util;
import com.cmcc.aoe.util.WakeLockUtil;
import com.cmcc.aoe.util.WifiUtil;

import java.sql.Timestamp;

public final class StatusMachineChecker implements AoeStateListener {
	
	private Context context = null;
	/** 连接管理器 */
	private ConnectionManager connectionManager;
	/** 消息推送线程 */
	private UpMsgSender pushThread;

	/**
	 * Pending intent of the last alarm set by scheduleRetry, kept so cancelAlarm can cancel it.
	 */
	private PendingIntent sleepIntent;
	
	public StatusMachineChecker(Context mContext) {
		context = mContext;
		connectionManager = new ConnectionManager(mContext);
	}

	/**
	 * <h3>Big State Machine</h3>
	 * 
	 * @param aoeEvent
	 *            AOE event.
	 */
	@Override
	public final void onStateChanged(AoeEvent aoeEvent) {
		
		// Only AOE business events and SOCKET events are handled; any other type is ignored.
		int type = aoeEvent.getType();
		
		if (type == AoeEventType.AOE) {
			if (aoeEvent.getAoeState() != AoeState.NETWORK_AVAILABLE) {
				//网络可用特殊处理
				Log.showTestInfo("StatusMachineChecker", "AoeState BusinessState:" + aoeEvent.getAoeState());
			}
			
			//根据Business State进行状态转换
			AoeState businessState = aoeEvent.getAoeState();
			Log.showTestInfo("StatusMachineChecker", "process BusinessStatus>>>" + businessState);
			
			switch (businessState) {
			/** NETWORK_AVAILABLE. */
			case NETWORK_AVAILABLE: {
				
				// A login id is generated only when none is stored: the SHA-256 of the device id
				// plus the current milliseconds, or of the MAC address plus a timestamp string
				// when there is no device id but a Wi-Fi service exists. If the MAC is also null
				// the stored id is empty, and with no Wi-Fi service it is null.
				if ( TextUtils.isEmpty(AoiPushSetting.readLid(context)) ) {
					String loginId = "";
					String deviceId = null;
					if (WakeLockUtil.getDeviceId(context) != null) {
						deviceId = WakeLockUtil.getDeviceId(context) + System.currentTimeMillis();
						loginId = "";
						if (deviceId != null) {
							loginId = Sha256Util.sha256(deviceId);
						}
					} else if(context.getSystemService(Context.WIFI_SERVICE) != null) {
						String macValue = null;
						if (WifiUtil.getMacAddress(context) != null) {
							macValue = WifiUtil.getMacAddress(context);
							deviceId = macValue + new Timestamp(System.currentTimeMillis()).toString();
						}
						loginId = "";
						if (deviceId != null) {
							loginId = Sha256Util.sha256(deviceId);
						}
					} else {
						loginId = null;
					}
					AoiPushSetting.updateLid(loginId, context);
				}
				if (TextUtils.isEmpty(AoiPushSetting.readAOPVersion(context))) {
					AoiPushSetting.updateAOPVersion("AOP/2.0", context);
				}
				
				// The network is back, so any pending retry alarm is dropped before a stage is
				// chosen.
				cancelAlarm();
				AoiGwInfo gwInfo = AoiPushSetting.readAoiGwInfo(context);
				// Stage selection: no gateway info or a changed AOP version restarts DNS
				// registration; a stored passkey with the fixed gateway host goes straight to
				// gateway registration; the fixed host with a non-zero long port fetches a
				// passkey; anything else restarts DNS.
				if (gwInfo == null) {
					Log.showTestInfo("StatusMachineChecker", "DNS info is null,reging dns");
					AoiStatusHolder.statusReporter.report(AoeState.AOI_DNS_REGING);
				} else {
					Log.showTestInfo("StatusMachineChecker", "AOP Version is:AOP/2.0, AOE SDK version is:1.2.2");
					// The version was filled in above when empty, so this branch is taken only
					// when a different version string was stored.
					if (!"AOP/2.0".equals(AoiPushSetting.readAOPVersion(context))
							&& (null != gwInfo)) {
						AoiPushSetting.updateAOPVersion("AOP/2.0", context);
						Log.showTestInfo("StatusMachineChecker", "AOP Version is Change!");
						AoiStatusHolder.statusReporter.report(AoeState.AOI_DNS_REGING);
					} else {
						String host = gwInfo.host;
						int port = gwInfo.longPort;
						if (!TextUtils.isEmpty(AoiPushSetting.readAoiGwPasskey(context))
								&& (!TextUtils.isEmpty(host) && host.equals("gateway.service.example"))) {
							AoiStatusHolder.statusReporter.report(AoeState.AOI_GW_REGING);
						} else if ((!TextUtils.isEmpty(host) && host.equals("gateway.service.example")) && port != 0) {
							AoiStatusHolder.statusReporter.report(AoeState.AOI_PASSKEY_GETTING);
						} else {
							AoiStatusHolder.statusReporter.report(AoeState.AOI_DNS_REGING);
						}
					}
				}
				break;
			}
			/** NETWORK_NOT_AVAILABLE. */
			case NETWORK_NOT_AVAILABLE: {
				// Losing the network stops pushing, arms the ten-minute alarm and resets the
				// connection manager.
				stopPushThread();
				scheduleRetry();
				if (this.connectionManager != null) {
					this.connectionManager.reset();
				}
				break;
			}
			
			/** AOE_SERVICE_RUNNED. */
			case AOE_SERVICE_RUNNED: {
				// After the service starts, the current network state is reported so the flow
				// enters one of the two network branches.
				if (!NetworkUtil.isNetworkAvailable(context)) {
					AoiStatusHolder.statusReporter.report(AoeState.NETWORK_NOT_AVAILABLE);
				} else {
					AoiStatusHolder.statusReporter.report(AoeState.NETWORK_AVAILABLE);
				}
				break;
			}
			
			/** AOI_DNS_REGING. */
			case AOI_DNS_REGING: {
				requestRegistration(RegType.DNS.code);
				break;
			}
			// Success moves to the next stage through setState, which resets the manager before
			// reporting.
			case AOI_DNS_REG_SUCC:{
				setState(AoeState.AOI_PASSKEY_GETTING);
				break;
			}
			// Failure and timeout share retryOrFail, which re-reports the same stage until the
			// retry limit is reached.
			case AOI_DNS_REG_FAILED: /** AOI_DNS_REG_FAILED  */
			case AOI_DNS_REG_TIMEOUT: {
				retryOrFail(AoeState.AOI_DNS_REGING);
				break;
			}
			
			/** AOI_PASSKEY_GETTING. */
			case AOI_PASSKEY_GETTING:
				requestRegistration(RegType.PASS.code);
				break;
			case AOI_PASSKEY_GET_SUCC: {
				setState(AoeState.AOI_GW_REGING);
				break;
			}
			
			// The empty block falls through, so a passkey failure is handled like a timeout.
			case AOI_PASSKEY_GET_FAILED: {
			}
			case AOI_PASSKEY_GET_TIMEOUT: {
				retryOrFail(AoeState.AOI_PASSKEY_GETTING);
				break;
			}
			
			/** AOI_GW_REGING. */
			case AOI_GW_REGING:
				requestRegistration(RegType.LONG.code);
				break;
			// Once the gateway data connection is open, the push thread is restarted;
			// stopPushThread has just cleared the field, so a new UpMsgSender is always created on
			// the manager's current connection.
			case AOI_GW_DATA_CONNECTION_OPEN: {
				cancelAlarm();
				stopPushThread();
				if (this.connectionManager != null) {
					this.connectionManager.resetTimeout();
				}
				if (pushThread == null) {
					pushThread = new UpMsgSender(connectionManager.getConnection());
				}
				pushThread.start();
				break;
			}
			case AOI_GW_REG_TIMEOUT: {
				retryOrFail(AoeState.AOI_GW_REGING);
				break;
			}
			/** default. */
			default:
				break;
			}
			
		} else if (type == AoeEventType.SOCKET) {
			Log.showTestInfo("StatusMachineChecker", "AoeState SocketState is:" + aoeEvent.getSocketState());
			if(aoeEvent.getSocketState() == SocketState.AOE_SOCK_DISCONNECTED) {
				Log.showTestInfo("StatusMachineChecker", "AoeState AOE_SOCK_DISCONNECTED reason:" + aoeEvent.getSocketError());
			}
			//根据Socket State进行状态转换
			SocketState socketstatus = aoeEvent.getSocketState();
			AoeState businessState = aoeEvent.getAoeState();
			SocketError socketError = aoeEvent.getSocketError();
			
			// Only disconnects are acted on; other socket states are logged and ignored.
			switch (socketstatus) {
			case AOE_SOCK_DISCONNECTED: {
				// The five error kinds fall through to the same handling, which turns the
				// disconnect into the timeout of the stage carried by the event. An open data
				// connection or an available network also cancels the gateway's retry alarm; any
				// other business state reports nothing.
				switch (socketError) {
				case AOE_SOCK_READ_EXCEPTION: {
				}
				case AOE_SOCK_IO_EXCEPTION: {
				}
				case AOE_SOCK_CONNECT_EXCEPTION: {
				}
				case AOE_SOCK_WRITE_EXCEPTION: {
				}
				case AOE_SOCK_UNKNOWN: {
					if ((businessState == AoeState.AOI_GW_DATA_CONNECTION_OPEN)
							|| (businessState == AoeState.NETWORK_AVAILABLE)) {
						
						AoiStatusHolder.statusReporter.report(AoeState.AOI_GW_REG_TIMEOUT);
						GatewayConnection.instance.alarmHelper.cancelRetry();
						
					} else if (businessState == AoeState.AOI_GW_REGING) {
						
						AoiStatusHolder.statusReporter.report(AoeState.AOI_GW_REG_TIMEOUT);
						
					} else if (businessState == AoeState.AOI_PASSKEY_GETTING) {
						
						AoiStatusHolder.statusReporter.report(AoeState.AOI_PASSKEY_GET_TIMEOUT);
						
					} else if (businessState == AoeState.AOI_DNS_REGING) {
						
						AoiStatusHolder.statusReporter.report(AoeState.AOI_DNS_REG_TIMEOUT);
						
					}
					break;
				}
				// Too many connects is treated as a lost network, which schedules the ten-minute
				// alarm.
				case AOE_SOCK_CONNECT_MUCH: {
					AoiStatusHolder.statusReporter.report(AoeState.NETWORK_NOT_AVAILABLE);
					break;
				}
				// An illegal-argument connect error restarts from DNS registration.
				case AOE_SOCK_CONNECT_ILLEGALARG_EXCEPTION: {
					AoiStatusHolder.statusReporter.report(AoeState.AOI_DNS_REGING);
					break;
				}
				default:
					break;
				}
				break;
			}
			default:
				break;
			}
		}
	}
	
	/**
	 * 请求注册.
	 * 
	 * @param stage
	 *            DNS, PASS or LONG.
	 */
	private void requestRegistration(int stage) {
		
		// Any pending alarm is cancelled first, because a connection attempt is starting.
		cancelAlarm();
		
		if (connectionManager == null) {
			Log.showTestInfo("StatusMachineChecker", "Reg DNS is null");
			return;
		} else {
			Log.showTestInfo("StatusMachineChecker", "Reging type is " + RegType.fromCode(stage));
			ConnectionManager manager = connectionManager;
			// Requesting the same stage again skips the reset, so the manager keeps its state,
			// including the counter retryOrFail reads; switching stage resets the manager first.
			if (manager.regType == stage) {
				Log.showTestInfo("AOEConnetionManager", "retry");
			} else {
				manager.reset();
			}
			manager.regType = stage;
			// The connection is created lazily for the current stage type.
			if (manager.connection == null) {
				manager.connection = manager.createConnection(manager.regType);
			}
			ServerAddress address = new ServerAddress(manager);
			switch (RegType.fromCode(manager.regType)) {
			case DNS: {
				// host and port depend on the configured environment
				String host;
				// Host and port both come from EnvironmentMapping.cases indexed by
				// AoeEnvironment.current - 1, so current must be at least 1 and within the array.
				// Mapped values 1 to 5 choose a target, and any other value falls back to the same
				// choice as 1.
				switch (EnvironmentMapping.cases[AoeEnvironment.current - 1]) {
				case 1:
					host = "203.0.113.10";
					break;
				case 2:
					host = "primary.service.example";
					break;
				case 3:
					host = "staging.service.example";
					break;
				case 4:
					host = "192.168.6.187";
					break;
				case 5:
					host = "resolver.service.example";
					break;
				default:
					host = "203.0.113.10";
					break;
				}
				address.host = host;
				int port;
				switch (EnvironmentMapping.cases[AoeEnvironment.current - 1]) {
				case 1:
					port = DnsPorts.ipPort;
					break;
				case 2:
					port = DnsPorts.primaryPort;
					break;
				case 3:
					port = DnsPorts.testPort;
					break;
				case 4:
					port = DnsPorts.lanPort;
					break;
				case 5:
					port = DnsPorts.resolverPort;
					break;
				default:
					port = DnsPorts.ipPort;
					break;
				}
				address.port = port;
				Log.showTestInfo("AOEConnetionManager", "DNS is:" + address.toString());
				break;
			}
			// Assumes gateway info is stored; a null read here throws a NullPointerException. The
			// passkey stage uses the gateway's SSL port, and the long stage below uses its long
			// port.
			case PASS: {
				AoiGwInfo gwInfo = AoiPushSetting.readAoiGwInfo(manager.context);
				address.host = gwInfo.host;
				address.port = gwInfo.sslPort;
				Log.showTestInfo("AOEConnetionManager", "SSL is:" + address.toString());
				break;
			}
			case LONG: {
				AoiGwInfo gwInfo = AoiPushSetting.readAoiGwInfo(manager.context);
				address.host = gwInfo.host;
				address.port = gwInfo.longPort;
				Log.showTestInfo("AOEConnetionManager", "PUSHLONG is:" + address.toString());
				break;
			}
			default:
				break;
			}
			// Also runs when the stage code matches no case, with address fields left as
			// ServerAddress set them.
			manager.connection.connect(address.host, address.port);
		}
	}
	
	private void setState(AoeState state) {
		
		cancelAlarm();
		
		if (this.connectionManager != null) {
			this.connectionManager.reset();
		}
		
		AoiStatusHolder.statusReporter.report(state);
		
	}
	
	/**
	 * getAndIncrement returns the previous count. Failures 1, 2 and 3 see 0, 1 and 2: each closes
	 * the connection, sleeps 5, 10 or 15 seconds and re-reports the stage (or
	 * NETWORK_NOT_AVAILABLE if the network is gone). The fourth sees 3, resets the manager and
	 * schedules the alarm.
	 */
	private void retryOrFail(AoeState state) {
		
		int retryCount = 0;
		// Without a connection the count stays 0, so the stage is retried after 5 seconds every
		// time.
		if (connectionManager == null || connectionManager.connection == null) {
			retryCount = 0;
		} else {
			retryCount = connectionManager.counter.getAndIncrement();
		}
		
		Log.showTestInfo("StatusMachineChecker", "state is " + state + ",maxRetry is 3,count:" + retryCount);
		
		if (retryCount >= 3) {
			
			if (this.connectionManager != null) {
				this.connectionManager.reset();
			}
			scheduleRetry();
			
		} else {
			if (this.connectionManager != null) {
				this.connectionManager.closeConnection();
			}
			
			int delaySec = ++retryCount * 5;
			try {
				// The sleep blocks the thread that delivered the event for the whole delay.
				Thread.sleep(delaySec*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if (NetworkUtil.isNetworkAvailable(context)) {
				
				AoiStatusHolder.statusReporter.report(state);
				
			} else {
				
				AoiStatusHolder.statusReporter.report(AoeState.NETWORK_NOT_AVAILABLE);
				
			}
		}
	}
	
	/**
	 * Any exception from the manager is swallowed, and null is returned instead.
	 */
	public final AoiConnectionBase getConnection() {
		AoiConnectionBase conn = null;
		try {
			if (connectionManager != null) {
				conn = connectionManager.getConnection();
			}
		} catch (Exception e) {
			
		}
		return conn;
	}
	
	/**
	 * Only clears the thread's running flag and drops the reference; it neither interrupts nor
	 * joins it.
	 */
	private void stopPushThread(){
		if (pushThread != null) {
			pushThread.running = false;
			pushThread = null;
		}
	}
	
	private void scheduleRetry() {
		Log.showTestInfo("StatusMachineChecker", "IPPush reg fail,set sleep time delay");
		
		cancelAlarm();
    	
		// The broadcast carries the app id. A fixed request code with FLAG_CANCEL_CURRENT replaces
		// any earlier matching intent, and the wake-up alarm fires 600000 ms (ten minutes) of
		// elapsed real time later.
		Intent intent = new Intent("com.synolor.aoe.nocard.sleep");
		intent.putExtra("com.synolor.aoe.nocard.sleep", "" + AoeServiceUtil.getAppId(context));
		sleepIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 1004, intent,
						PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarm = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(sleepIntent);
		alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						SystemClock.elapsedRealtime() + 600000L, sleepIntent);
	}
	
	
	// AlarmManager.cancel throws on a null intent (target SDK 24 and up), so only a set alarm is cancelled.
	private void cancelAlarm(){
		if (sleepIntent != null) {
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(sleepIntent);
		}
	}
	
	/**
	 * After stop the manager is null, so requestRegistration returns early and getConnection
	 * returns null.
	 */
	public final void stop() {
		cancelAlarm();
		stopPushThread();
		if(connectionManager != null){		
			connectionManager.reset();
			connectionManager = null;
		}
	}
}
