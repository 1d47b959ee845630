/*
 * Keeps the long-lived gateway connection. On open it sends a registration request and arms a
 * wake-up alarm for the registration timeout. Incoming bytes are reassembled into frames,
 * decrypted with a key derived from the stored passkey, and parsed into protocol messages. Each
 * message is answered through the packet processor, and any message of a type other than 8 re-arms
 * the repeating heartbeat alarm. resetConnection sends an act packet and arms a 60-second reply
 * alarm. Each outbound message in this class goes through writePacket, which needs the EConnected
 * state and holds stateLock.
 */
package com.cmcc.aoe.connection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.text.TextUtils;

import com.cmcc.aoe.connect.AlarmCanceller;
import com.cmcc.aoe.connect.RetryBackoff;
import com.cmcc.aoe.connect.SocketEventListener;
import com.cmcc.aoe.db.AoeServiceInfo;
import com.cmcc.aoe.db.MessageStore;
import com.cmcc.aoe.db.PushMessage;
import com.cmcc.aoe.db.SendRecordStore;
import com.cmcc.aoe.data.AoiPreferences;
import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.http.AoeHttpApi;
import com.cmcc.aoe.message.LongIpPushMessageProcessor;
import com.cmcc.aoe.message.MsgConverter;
import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.util.Log;
import com.cmcc.aoe.util.SimUtil;
import com.cmcc.aoe.util.WakeLockUtil;
import com.cmcc.aoe.util.WifiUtil;
import com.cmcc.aoe.watchdog.ThreadType;
import com.cmcc.aoe.watchdog.WatchDog;
import com.synolor.gegw.aoi.exception.AOIException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;
import com.synolor.gegw.aoi.protocol.AoiAct;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;
import com.synolor.gegw.aoi.protocol.RegisterRequest;
import com.synolor.gegw.aoi.protocol.StatusCode;
import com.synolor.gegw.aoi.protocol.UserType;

import app.aoi.message.AoiPlatformInfo;
import app.aoi.message.ProtocolFactory;
import aoi.wire.AoiMessageCodec;
import aoi.wire.MessageEncoder;
import validation.PasskeyDeriver;

import java.util.List;

/**
 * 想AOI业务网关发送消息的单例类。
 */
public final class GatewayConnection extends AoiConnectionBase {
	private final static String logTag = "AoiGwConnection";

	/**
	 * Read once in the constructor. Both decoding in onData and encoding in writePacket derive
	 * their key from it, so a passkey stored later is used only by a newly built instance.
	 */
	private String passkey = null;

	public AlarmCanceller alarmHelper;

	/**
	 * Created fresh on each open so frames buffered from an earlier socket are dropped. onData
	 * uses it without a null check, so it depends on onConnectionOpened having run first.
	 */
	AoiMessageCodec decoder = null;

	/**
	 * Overwritten by every constructor call, so it points to the last instance built, whether or
	 * not that instance is connected.
	 */
	public static GatewayConnection instance;

	public GatewayConnection(SocketEventListener listener, Context context) {
		super(listener, context);
		passkey = AoiPushSetting.readAoiGwPasskey(context);
		packetCodec = new LongIpPushMessageProcessor(this);
		instance = this;
		retryPolicy = new RetryBackoff();
		alarmHelper = AlarmCanceller.getInstance(context);
	}

	@Override
	public boolean connect(String server, int port) {
		// Passes false as the flag, where PasskeyGetter passes true; the base class decides what
		// the flag selects.
		return this.connect(server, port, false);
	}

	@Override
	protected void beforeConnect() {
		WatchDog.register(Thread.currentThread(), ThreadType.EAoiGwConnection);
	}

	@Override
	protected void onConnectionOpened() {
		decoder = new AoiMessageCodec();
		// The state must be EConnected before any write, because writePacket throws AOIException
		// with status 418 in any other state.
		state = ConnectionState.EConnected;
		List<AoeServiceInfo> serviceInfos = AoeServiceUtil
				.buildServiceInfoList(context);
		RegisterRequest request = new RegisterRequest();
		request.setMSEQ(ProtocolFactory.create());
		request.setId("LID=" + AoiPushSetting.readLid(context));
		boolean isUa = MessageStore.getInstance(context).isUa();
		Log.showTestInfo(logTag, "isUA is " + isUa);
		// The fixed protocol user agent is used only when a fusion registration value is stored
		// and the message store is not in UA mode; otherwise the device info string is parsed.
		if (AoiPushSetting.readFusionREG(context) != null && isUa == false) {
			request.setUserAgent(AoiPlatformInfo.parse("AOIP=1.2.2"));
		} else {
			request.setUserAgent(AoiPlatformInfo.parse(MsgConverter
					.getDeviceInfo(context)));
		}

		String imsi = SimUtil.getSubscriberId(context);
		boolean supportedOperator = SimUtil.isSupportedOperator(imsi, context);
		// A supported operator adds the IMSI and, when one is cached, the mobile key. If none is
		// cached, an HTTP fetch is started and this registration goes out without a key.
		if (supportedOperator) {
			request.setImsi("IMSI=" + imsi);
			request.setUserType(UserType.Mobile);
			String mobilekey = AoiPushSetting.getMobileKey(context, imsi);
			if (!TextUtils.isEmpty(mobilekey)) {
				request.setMobileKey(mobilekey);
			} else {
				AoeHttpApi.getInstance(context).fetchMobileKey();
			}
		} else {
			request.setUserType(UserType.NoneNumber);
		}
		request.setApn(AoeServiceUtil.getNetworkExtraInfo(context));
		String accepted = AoeServiceUtil.getSecondAppIds(context);
		for (AoeServiceInfo serviceInfo : serviceInfos) {
			Log.showTestInfo(logTag,
					"sendshanke aoeversion is :" + serviceInfo.toString());
			// Accepted stays a comma-terminated list of app ids and each is added once, e.g. "1,"
			// with apps 3, 3, 5 gives "1,3,5,".
			if (("," + accepted).indexOf("," + serviceInfo.appId + ",") == -1) {
				accepted += serviceInfo.appId + ",";
			}
		}
		request.setAccepted(accepted);
		// 标记注册超时
		PushMessage pushSendRecord = new PushMessage();
		pushSendRecord.type = "reg";
		pushSendRecord.timestamp = AoeServiceUtil.getTimeoutTimestamp();
		// The record is stored before the write, so a failed write still leaves a pending "reg"
		// entry.
		SendRecordStore.getInstance(context).mark("reg");
		SendRecordStore.getInstance(context).add(pushSendRecord);
		try {
			this.writePacket(request);
			// The heartbeat alarm stays off while registration is outstanding; onData re-arms it
			// when a message of a type other than 8 arrives.
			alarmHelper.cancelHeartbeat();
			// 注册超时时间, 未配置时为30秒
			String retry = AoiPushSetting.readRetry(alarmHelper.context);
			// Retry is in seconds: a stored "45" gives 45000 ms, and a null or empty value falls
			// back to 30000 ms.
			int retryMillis = retry != null && !"".equals(retry) ? Integer
					.valueOf(retry).intValue() * 1000 : 30000;
			Intent intent = new Intent(
					"com.synolor.aoe.prod.wakeupsys.allregtimeout");
			intent.putExtra("com.synolor.aoe.prod.wakeupsys.allregtimeout",
					"reg");
			// Request code 1001 with FLAG_CANCEL_CURRENT cancels the earlier timeout intent, so an
			// alarm armed with that intent no longer delivers.
			alarmHelper.regTimeoutIntent = PendingIntent.getBroadcast(
					alarmHelper.context.getApplicationContext(), 1001, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			((AlarmManager) alarmHelper.context
					.getSystemService(Context.ALARM_SERVICE)).set(
					AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
							+ retryMillis, alarmHelper.regTimeoutIntent);
		} catch (AOIException e) {
			this.onError(17, "Write-->AOIException:"
					+ e.getMessage());
		}
	}

	@Override
	protected void onData(byte[] buffer, int length) {
		ProtocolMessage response;
		byte[] fullPacket;
		byte[] decodedBytes;
		ProtocolMessage requestMessage;
		// Parsing and reply writes both run under stateLock. writePacket takes the same lock
		// again, which works because Java monitors are reentrant.
		synchronized (stateLock) {
			// Only the first length bytes are copied, since the read buffer can hold stale bytes
			// past them.
			fullPacket = new byte[length];
			System.arraycopy(buffer, 0, fullPacket, 0, length);
			decoder.append(fullPacket);
			try {
				// Drains every complete frame the codec holds; a null return means only a partial
				// frame is left, and it waits for the next read.
				for (;;) {
					fullPacket = decoder.readMessage();
					if (fullPacket == null) {
						break;
					}
					// When this returns null, the frame is skipped and the parser is not fed.
					decodedBytes = decoder.handleMessage(fullPacket,
							PasskeyDeriver.derive(passkey));
					if (decodedBytes != null) {
						Log.showTestInfo(logTag, Thread.currentThread().toString());
						Log.showTestInfo(logTag,
								"socket Received Data is:\n" + (new String(decodedBytes)));
						parser.feed(decodedBytes);

						// One decrypted frame can contain several messages. Each is processed, and
						// its reply, if any, is written before the next message is parsed.
						while ((requestMessage = parser.create()) != null) {
							response = packetCodec.process(requestMessage);
							if (response != null) {
								this.writePacket(response);
							}
							int messageType = requestMessage.getType().getI();
							// Any message of a type other than 8 counts as gateway activity: the
							// retry alarm is cancelled and the heartbeat restarts from now.
							if (messageType != 8) {
								try {
									this.alarmHelper.cancelRetry();
									// 心跳周期, 未配置时为590秒
									long period = AoiPushSetting
											.readHeartBeatTime(alarmHelper.context);
									long interval;
									// Heartbeat time is in seconds, and 0 means unset. For
									// example, 0 gives 590000 ms, while 300 gives 300000 ms.
									if (period == 0L) {
										interval = 590000L;
									} else {
										interval = period * 1000L;
									}
									Log.showTestInfo("AlarmHelper",
											"register Heartbeat period is:" + interval);
									long now = System.currentTimeMillis();
									AoiPreferences.saveHeartbeat(
											alarmHelper.context, now);
									Intent intent = new Intent(
											"com.synolor.aoe.prod.wakeupsys");
									intent.putExtra(
											"com.synolor.aoe.prod.wakeupsys",
											"" + AoeServiceUtil
													.getAppId(alarmHelper.context));
									// Request code 1000 with FLAG_UPDATE_CURRENT reuses the same
									// intent, so setRepeating replaces the earlier heartbeat
									// schedule instead of adding a second one.
									alarmHelper.heartbeatIntent = PendingIntent
											.getBroadcast(alarmHelper.context, 1000,
													intent,
													PendingIntent.FLAG_UPDATE_CURRENT);
									((AlarmManager) alarmHelper.context
											.getSystemService(Context.ALARM_SERVICE))
											.setRepeating(AlarmManager.RTC_WAKEUP,
													now + interval, interval,
													alarmHelper.heartbeatIntent);
								} catch (Exception ex) {
									// If arming fails, the retry alarm is cancelled again and no
									// heartbeat is set for this message.
									this.alarmHelper.cancelRetry();
								}
							}
						}
					}
				}
			} catch (AOIProtocolException e) {
				// The error codes are 16 for protocol errors, 17 for other AOI errors and 18 for
				// anything else. Any of these stops processing the rest of this read.
				Log.e(logTag, "socket Received Data-->AOIProtocolException:"
						+ e.getMessage());
				this.onError(16, e.getMessage());
			} catch (AOIException e) {
				Log.e(logTag, "socket Received Data-->AOIException:"
						+ e.getMessage());
				this.onError(17, e.getMessage());
			} catch (Exception e) {
				Log.e(logTag, "socket Received Data-->Exception:"
						+ e.getMessage());
				this.onError(18, e.getMessage());
			}
		}
	}

	@Override
	protected void onDisconnected() {
		// All three alarms are cancelled so none fires against a closed socket.
		alarmHelper.cancelRetry();
		alarmHelper.cancelHeartbeat();
		alarmHelper.cancelReconnect();
	}

	/**
	 * writePacket throws only when the state is not EConnected, so the record and the 60-second
	 * reply alarm are set whenever the state is EConnected, even if the write itself failed inside
	 * writePacket.
	 */
	public void resetConnection() {
		AoiAct packet = new AoiAct();
		packet.setMSEQ(ProtocolFactory.create());
		try {
			this.writePacket(packet);
			PushMessage pushSendRecord = new PushMessage();
			pushSendRecord.type = "heart";
			pushSendRecord.timestamp = AoeServiceUtil.getTimeoutTimestamp();
			SendRecordStore.getInstance(context).mark("heart");
			SendRecordStore.getInstance(context).add(pushSendRecord);
			// The reconnect alarm is cleared before the reply-timeout alarm is armed with request
			// code 1002.
			alarmHelper.cancelReconnect();
			// 心跳应答超时为60秒
			Intent intent = new Intent("com.synolor.aoe.prod.wakeupsys.timeout");
			intent.putExtra("com.synolor.aoe.prod.wakeupsys.timeout", "heart");
			alarmHelper.heartTimeoutIntent = PendingIntent.getBroadcast(
					alarmHelper.context.getApplicationContext(), 1002, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			((AlarmManager) alarmHelper.context
					.getSystemService(Context.ALARM_SERVICE)).set(
					AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + 60000L,
					alarmHelper.heartTimeoutIntent);
		} catch (AOIException e) {
			this.onError(17, "Write-->AOIException:"
					+ e.getMessage());
		}
	}

	/**
	 * While connected, failures in encoding or writing go to onError(19) and are not thrown, so
	 * callers' AOIException handlers only ever see the not-connected case.
	 */
	public void writePacket(ProtocolMessage packet) throws AOIException {
		synchronized (stateLock) {
			if (state == ConnectionState.EConnected) {
				try {
					// The wifi lock is taken only while wifi is connected; the wake lock is taken
					// on every write. Both are created lazily, stored statically and reference
					// counted, and the release calls in the finally follow each write.
					if (WifiUtil.isWifiConnected(context)) {
						if (WifiUtil.wifiLock == null) {
							WifiUtil.wifiLock = ((WifiManager) context
									.getSystemService(Context.WIFI_SERVICE))
									.createWifiLock(getClass().getCanonicalName());
							WifiUtil.wifiLock.setReferenceCounted(true);
						}
						try {
							Log.d("WifiUtil", "Acquiring wifi lock");
							WifiUtil.wifiLock.acquire();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (WakeLockUtil.wakeLock == null) {
						WakeLockUtil.wakeLock = ((PowerManager) context
								.getSystemService(Context.POWER_SERVICE))
								.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
										getClass().getCanonicalName());
						WakeLockUtil.wakeLock.setReferenceCounted(true);
					}
					try {
						WakeLockUtil.wakeLock.acquire();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The finally releases both locks even when encoding or write throws.
					try {
						Log.showTestInfo(logTag,
								"writeForReq data is :\n" + packet.toBytesString());
						// The bytes are encoded with the passkey-derived key and the stored LID,
						// and -1 is passed through to the base write.
						byte[] bytes = MessageEncoder.encodeRaw(packet.toBytes(),
								PasskeyDeriver.derive(passkey),
								AoiPushSetting.readLid(context));
						this.write(bytes, -1);
					} finally {
						WifiUtil.releaseWifiLock();
						WakeLockUtil.releaseWakeLock();
					}
				} catch (Exception ex) {
					this.onError(19, "Write-->Exception:"
							+ ex.getMessage());
				}
			} else {
				// Callers such as onConnectionOpened and resetConnection turn this into
				// onError(17).
				throw new AOIException(StatusCode._418);
			}
		}
	}
}
