/*
 * Handles messages that arrive on a gateway connection and returns the reply to write back, or
 * null when no reply is needed. Notifications are decompressed if needed, delivered once per
 * client message id to the app that owns the target app id, and acknowledged. A goodbye closes the
 * connection. Each response is matched to its earlier request by request method and MSEQ, and the
 * match is cleared from the shared AoiStatusHolder queues and from SendRecordStore. When an app
 * callback throws RemoteException, the data is stored and the app woken instead. Unknown message
 * types get a 418 response.
 */
package com.cmcc.aoe.message;

import android.os.RemoteException;
import android.text.TextUtils;

import com.cmcc.aoe.business.BusinessHandler;
import com.cmcc.aoe.business.BusinessReceiver;
import com.cmcc.aoe.business.LogUploadManager;
import com.cmcc.aoe.connection.GatewayConnection;
import com.cmcc.aoe.data.AoiPreferences;
import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.data.AoeState;
import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.data.PendingEntry;
import com.cmcc.aoe.db.AoeServiceInfo;
import com.cmcc.aoe.db.AoeServiceRegistry;
import com.cmcc.aoe.db.CachedMessage;
import com.cmcc.aoe.db.MessageStore;
import com.cmcc.aoe.db.NotiRecord;
import com.cmcc.aoe.db.NotiStore;
import com.cmcc.aoe.db.PushMessage;
import com.cmcc.aoe.db.SendRecordStore;
import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.util.Log;
import com.cmcc.aoe.util.ProcessorUtil;
import com.cmcc.aoe.util.SimUtil;
import com.synolor.gegw.aoi.exception.AOIException;
import com.synolor.gegw.aoi.protocol.ByeMessage;
import com.synolor.gegw.aoi.protocol.GenericResponse;
import com.synolor.gegw.aoi.protocol.NOTI;
import com.synolor.gegw.aoi.protocol.NotiPostBase.ContentEncoding;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;
import com.synolor.gegw.aoi.protocol.StatusCode;

import compress.GzipUtil;

import java.io.File;

import org.json.JSONObject;

public final class LongIpPushMessageProcessor implements MessageProcessor {

	private final String logTag = "LongIpPushMessageProcessor";
	/**
	 * Supplies the Context, the alarm helper and packet writing for every branch, so it must be
	 * non-null before process is called.
	 */
	private GatewayConnection connection;

	public LongIpPushMessageProcessor(GatewayConnection connection) {
		this.connection = connection;
	}

	@Override
	public final ProtocolMessage process(ProtocolMessage msg) {
		int requestMethodCode;
		String msgId;
		PendingEntry pending;
		PushMessage task;
		String dst;
		
		// The outer switch picks the message kind by its numeric type code; any code not listed
		// falls to the 418 reply at the end.
		switch (msg.getType().getI()) {
		case 4: // NOTI
			return processNoti((NOTI) msg);
		case 8: // BYE
			ByeMessage bye = (ByeMessage) msg;
			try {
				GenericResponse rsp = bye.toResponse();
				this.connection.writePacket(rsp);
			} catch (AOIException e) {
				e.printStackTrace();
			} finally {
				this.connection.close();
				this.connection.alarmHelper.stop();
				SendRecordStore.getInstance(this.connection.getContext()).remove("heart");
				AoiStatusHolder.statusReporter.setStatus(AoeState.AOI_GW_REG_TIMEOUT);
			}
			return null;
		case 10: // response
			GenericResponse rsp = (GenericResponse) msg;
			// The inner switch works on the method of the request this response answers, not on
			// the response's own type.
			requestMethodCode = rsp.getRequestMethod().getI();
			PushMessage sentTask;
			PendingEntry regPending;
			String statusText;
			CachedMessage cached;
			String[][] regAddrs;
			String regValue;
			PushMessage uplinkMsg;
			PendingEntry logEntry;
			byte[] uplinkBytes;
			int i;
			String interval;
			String retry;
			int heartBeatSeconds;
			String cnfContent;
			switch (requestMethodCode) {
			case 1: // REG
				// The alarm starts for every REG response, whatever its status.
				this.connection.alarmHelper.start();
				if (rsp.getStatus() == StatusCode._406) {
					Log.showTestInfo(this.logTag, "receive 406,REGRSP is Success...");
					
					// Pending ids are stored as strings, so an MSEQ of 17 is looked up as "17".
					msgId = "" + rsp.getMSEQ();
					pending = AoiStatusHolder.sentQueue.getPending(msgId);
					
					if (pending != null) {
						task = pending.push;
						if ("uninstallApp".equals(task.type)) {
							try {
								ProcessorUtil.callbackError(task.dst, -1);
								// Every uninstallApp entry is removed, but only when the entry
								// matched by MSEQ is itself an uninstallApp.
								AoiStatusHolder.sentQueue.removeByType("uninstallApp");
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					}
					
					// After a 406 the reg record and pending reg entries are cleared, the
					// connection is closed and the stored push settings are deleted before the
					// status is set.
					SendRecordStore.getInstance(this.connection.getContext()).update("reg");
					AoiStatusHolder.sentQueue.removeByType("reg");
					this.connection.close();
					AoiPushSetting.delete(this.connection.getContext());
					AoiStatusHolder.statusReporter.setStatus(AoeState.AOI_DNS_REG_TIMEOUT);
				} else if (rsp.getStatus() == StatusCode._200) {
					Log.showTestInfo(this.logTag, "receive 200,REGRSP is Success...");
					String tokenValue = rsp.getToken();
					heartBeatSeconds = rsp.getHeartbeat();
					// A heartbeat value of zero or less is stored as 0; for example, -5 becomes 0.
					if (heartBeatSeconds <= 0) {
						heartBeatSeconds = 0;
					}
					AoiPushSetting.updateHeartBeatTime(heartBeatSeconds, this.connection.getContext());
					
					// parse the reg interval and retry settings from CNF
					try {
						// The "reg" value is read as a string and parsed again as JSON. Any
						// failure along the way is only logged and leaves the stored interval and
						// retry unchanged.
						cnfContent = rsp.getCnf();
						JSONObject cnfJson = new JSONObject(cnfContent);
						String regString = cnfJson.getString("reg");
						JSONObject regJson = new JSONObject(regString);
						interval = regJson.getString("interval");
						retry = regJson.getString("retry");
						AoiPushSetting.updateInterval(interval, this.connection.getContext());
						AoiPushSetting.updateRetry(retry, this.connection.getContext());
					}catch (Exception e) {
						Log.showTestInfo(logTag,"CNF ERROR");
					}
					
					
					
					// Only the GW_REGING state moves to DATA_CONNECTION_OPEN; any other current
					// state is left as it is.
					if (AoiStatusHolder.statusReporter.getCurrent().getState() == AoeState.AOI_GW_REGING) {
						AoiStatusHolder.statusReporter.setStatus(AoeState.AOI_GW_DATA_CONNECTION_OPEN);
					}
					
					
					PushMessage regTask;
					// With an empty token, a matched uninstallApp entry gets error 0, and all
					// uninstallApp entries are then removed whether or not one matched.
					if (TextUtils.isEmpty(tokenValue)) {
					
						msgId = "" + rsp.getMSEQ();
						regPending = AoiStatusHolder.sentQueue.getPending(msgId);
						if (regPending != null) {
							regTask = regPending.push;
							if ("uninstallApp".equals(regTask.type)) {
								try {
									ProcessorUtil.callbackError(regTask.dst, 0);
								} catch (RemoteException e) {
									e.printStackTrace();
								}
							}
						}
						AoiStatusHolder.sentQueue.removeByType("uninstallApp");
					} else {
						// Each pair holds the app id at index 0 and the registration value at
						// index 1.
						regAddrs = ProcessorUtil.parseNameValuePairs(tokenValue);

						for (i = 0; i < regAddrs.length; i++) {
							String secondAppId = null;
							regValue = regAddrs[i][1];
							dst = regAddrs[i][0];

							// a secondary app id is delivered to its primary app id
							String src = AoeServiceUtil.findPrimaryAppId(dst,this.connection.getContext());
							// When a primary app id exists, the value is cached and delivered
							// under the primary id, and the id from the token is kept as
							// secondAppId.
							if (src != null) {
								dst = src;
								secondAppId = regAddrs[i][0];
							}

							// An existing cache record is updated in place. A new one is made only
							// if the app id is in AoeServiceRegistry, but the callback below runs
							// in both cases.
							cached = MessageStore.getInstance(this.connection.getContext()).find(dst);
							if (cached != null) {
								cached.value = regValue;
								cached.secondAppId = secondAppId;
								MessageStore.getInstance(this.connection.getContext()).update(cached);
							} else {
								AoeServiceInfo registedService = AoeServiceRegistry.getInstance(
												LongIpPushMessageProcessor.this.connection.getContext()).getServiceInfo(dst);
								if (registedService != null) {
									CachedMessage newCachedMessage = new CachedMessage(
													dst, registedService.packageName, regValue);
									newCachedMessage.secondAppId = secondAppId;
									MessageStore.getInstance(
													LongIpPushMessageProcessor.this.connection.getContext()).insert(newCachedMessage);
								}
							}
							
							try {
								ProcessorUtil.callbackRegister(this.connection.getContext(), dst, "reg",	regValue,secondAppId);
							} catch (RemoteException e) {
								// If the callback fails, the value is kept as bytes and the app is
								// woken to collect it later.
								ProcessorUtil.storeAndWakeUp(this.connection.getContext(), dst, "reg", regValue.getBytes(), null , null, null, secondAppId);
								e.printStackTrace();
							}
						}

						
						// queue the pending log content for upload
						boolean isLogUploaded = LogUploadManager.isLogUploaded();
						// A log upload is queued only after a registration with a non-empty token,
						// and only when the log has content and a positive size.
						if(!isLogUploaded) {
							String logContent = LogUploadManager.getLogContent();
							if(!"".equals(logContent) && LogUploadManager.getLogSize() > 0) {
								uplinkBytes = logContent.getBytes();
								
								uplinkMsg = new PushMessage();
								// The fixed seq "99" is also the pending id. This entry goes to
								// sendQueue, not sentQueue.
								uplinkMsg.seq = "99";
								uplinkMsg.dst = "999999999998";
								uplinkMsg.content = uplinkBytes;
								uplinkMsg.type = "log";
								uplinkMsg.timeout = AoeServiceUtil.getTimeoutTimestamp();
								uplinkMsg.packageName = AoeServiceUtil.getAppPackageName(this.connection.getContext());
								
								logEntry = new PendingEntry();
								logEntry.id = uplinkMsg.seq;
								logEntry.timeout = uplinkMsg.timeout;
								logEntry.push = uplinkMsg;
								
								MsgConverter sender = new MsgConverter();
								// The "log" type makes convert build a LogMessage from these
								// bytes.
								logEntry.message = MsgConverter.convert(uplinkMsg, this.connection.getContext());
								
								AoiStatusHolder.sendQueue.add(logEntry);
							}
						}
					}
					// These updates run for both empty and non-empty tokens.
					AoiPushSetting.updateFusionREG("reg", this.connection.getContext());
					SendRecordStore.getInstance(this.connection.getContext()).update("reg");
					AoiStatusHolder.sentQueue.removeByType("reg");
				} else if (rsp.getStatus() == StatusCode._201) {
					try {
						Log.showTestInfo(this.logTag, "receive 201,send uplink SMS message..");
						// A 201 status sends an SMS carrying the LID and IMSI. Any exception is
						// only logged, so the REG response still returns null.
						AoeServiceUtil.sendSmsToGateway(
								this.connection.getContext(),
								"ZCAOI:LID=" + AoiPushSetting.readLid(this.connection.getContext()) + ";IMSI=" + SimUtil.getSubscriberId(this.connection.getContext()));
					} catch (Exception e) {
						Log.showTestInfo(this.logTag, "receive 201,send uplink SMS Exception："+ e.getMessage());
					}
				} else if (rsp.getStatus() == StatusCode._195) {
					Log.showTestInfo(this.logTag, "receive 195,Remove the passkey");
					// A 195 status blanks the stored passkey and moves the status to passkey
					// fetching.
					if(this.connection != null) {
						AoiPushSetting.updateAoiGwPasskey(this.connection.getContext(),"");
					}
					AoiStatusHolder.statusReporter.setStatus(AoeState.AOI_PASSKEY_GETTING);
				}
				return null;
				
			case 2: // HEART
				// Only a 200 restarts the alarm and saves the heartbeat time, but the "heart" send
				// record is updated for any status.
				if (rsp.getStatus() == StatusCode._200) {
					Log.showTestInfo(this.logTag, "receiver heart respone");
					this.connection.alarmHelper.restart();
					AoiPreferences.saveHeartbeat(this.connection.getContext(), System.currentTimeMillis());
				}
				SendRecordStore.getInstance(this.connection.getContext()).update("heart");
				return null;
				
			case 9: // PSTA
				sentTask = null;
				msgId = "" + rsp.getMSEQ();
				PendingEntry sentEntry = AoiStatusHolder.sentQueue.getPending(msgId);
				if (sentEntry != null) {
					sentTask = sentEntry.push;
				}
				// An unmatched MSEQ is only logged, and nothing is removed from the queues.
				if (sentTask == null) {
					Log.showTestInfo(this.logTag, "DefaultMessageProcessor processPSTA task is null");
				} else {
					try {
						statusText = rsp.getStatus().toString();
						if (rsp.getStatus() == StatusCode._200) {
							ProcessorUtil.callbackPostResult(this.connection.getContext(), sentTask.dst, "PSTASUCC", sentTask.type.getBytes(), statusText);
						} else {
							Log.showTestInfo(this.logTag,"PSTARSP error Code:" + rsp.getStatus().value() + " - " + rsp.getStatus().getDesc());
							ProcessorUtil.callbackPostResult(this.connection.getContext(), sentTask.dst, "PSTAFAILD", sentTask.type.getBytes(), statusText);
						}
					} catch (RemoteException e) {
						// The send record and pending entry are removed below even after this
						// fallback.
						ProcessorUtil.storeAndWakeUp(this.connection.getContext(), sentTask.dst, sentTask.type, sentTask.content, null, null, null, null);
					}
					SendRecordStore.getInstance(
							this.connection.getContext()).remove(sentTask.seq);
					AoiStatusHolder.sentQueue.removeById(msgId);
				}
				return null;
				
			case 5: // POST
				sentTask = null;
				msgId = "" + rsp.getMSEQ();
				sentEntry = AoiStatusHolder.sentQueue.getPending(msgId);
				if (sentEntry != null) {
					sentTask = sentEntry.push;
				}
				if (sentTask == null) {
					Log.showTestInfo(this.logTag, "DefaultMessageProcessor processPOST task is null");
				} else {
					try {
						statusText = rsp.getStatus().toString();
						if (rsp.getStatus() == StatusCode._200) {
							// A 200 for the log uplink destination removes the pending entry,
							// deletes the log file and returns early, so its SendRecordStore
							// record is not removed here.
							if (sentTask.dst.equals("999999999998")) {
								AoiStatusHolder.sentQueue.removeById(sentTask.seq);
								File logFile = new File(BusinessReceiver.logFilePath);
								if (logFile.exists()) {
									logFile.delete();
								}
								return null;
							} else {
								ProcessorUtil.callbackPostResult(
												LongIpPushMessageProcessor.this.connection.getContext(),sentTask.dst, "POSTSUCC", sentTask.content,statusText);
							}
						} else {
							Log.showTestInfo(LongIpPushMessageProcessor.this.logTag, "POSTRSP error code:" + rsp.getStatus().value() + " - " + rsp.getStatus().getDesc());
							// A failed log uplink hands its content, read as a string, to
							// BusinessHandler.dispatch instead of an app callback.
							if (sentTask.dst.equals("999999999998")) {
								AoiStatusHolder.sentQueue.removeById(sentTask.seq);
								BusinessHandler.dispatch(LongIpPushMessageProcessor.this.connection.getContext(),new String(sentTask.content));
								return null;
							} else {
								ProcessorUtil.callbackPostResult(LongIpPushMessageProcessor.this.connection.getContext(),sentTask.dst, "POSTFAILD", sentTask.content, statusText);
							}
						}
					} catch (RemoteException e) {
						ProcessorUtil.storeAndWakeUp(
										LongIpPushMessageProcessor.this.connection.getContext(), sentTask.dst,	sentTask.type, sentTask.content, null, null, null, null);
					}
					SendRecordStore.getInstance(LongIpPushMessageProcessor.this.connection.getContext()).remove(sentTask.seq);
					AoiStatusHolder.sentQueue.removeById(msgId);
				}
				return null;
				
			case 13: // LOG
				// The stored log is cleared on 200. On other statuses it is cleared only when
				// LogUploadManager.isRetryNeeded returns true, and is otherwise kept.
				if (rsp.getStatus() == StatusCode._200) {
					LogUploadManager.clearLog();
				} else if(LogUploadManager.isRetryNeeded()) {
					LogUploadManager.clearLog();
				}
				return null;
				
			default:
				Log.showTestInfo(this.logTag, "LongIpMessageProcessor RSP NOTHING EQUALS AOIMETHOD = " + requestMethodCode);
				return null;
			}

		default:
			// Unhandled message types are answered with status 418 rather than being dropped.
			GenericResponse rspUnprocess = msg.toResponse();
			rspUnprocess.setStatus(StatusCode._418);
			return rspUnprocess;
		}
	}

	/**
	 * Returns the acknowledgement for a NOTI, or a 191 response when no destination app id can be
	 * found.
	 */
	private ProtocolMessage processNoti(NOTI noti) {
		String dst;
		String secondAppId = null;
		byte[] msgContent = noti.getContent();
		if (noti.getContentEncoding() == ContentEncoding.gzip) {
			// The content is replaced in place, so the content read further down is the
			// decompressed one.
			noti.setContent(GzipUtil.gunzip(msgContent));
		}

		String dstAppId = noti.getDstAppid();
		String src = AoeServiceUtil.findPrimaryAppId(dstAppId,this.connection.getContext());
		if (src != null) {
			dst = src;
			secondAppId = dstAppId;
		} else {
			dst = dstAppId;
		}

		String msgId = noti.getClientMsgId();

		byte[] content = noti.getContent();

		int pushType = noti.getPushType();
		String pushProperty = noti.getPushProperty();

		// No dedup record is written and no callback is made when the destination is missing.
		if (dst == null || dst.isEmpty()) {
			GenericResponse rsp = noti.toResponse();
			rsp.setStatus(StatusCode._191);
			return rsp;
		}
		NotiStore notiStore = NotiStore.getInstance(this.connection.getContext());
		// Dedup is keyed on the client message id: only the first arrival is recorded and
		// delivered, and repeats are still acknowledged below.
		if (notiStore.find(msgId) == null) {
			// Old records are cleaned up before the new one is added.
			notiStore.cleanup();
			String time = String.valueOf(System.currentTimeMillis());
			NotiRecord record = new NotiRecord(msgId, time);
			notiStore.add(record);
			try {
				Log.showTestInfo(this.logTag, "pushProperty" + pushProperty +",msgId" + msgId);
				ProcessorUtil.callbackNotify(this.connection.getContext(), dst, pushType, pushProperty, "notiResp", content, msgId, secondAppId);
			} catch (RemoteException ex) {
				Log.showTestInfo(this.logTag, "callbackNOTI RemoteException:"+ ex.getMessage());
				// If delivery fails, the notification is stored with its property, type, id and
				// secondAppId, and the app is woken.
				ProcessorUtil.storeAndWakeUp(this.connection.getContext(), dst, "notiResp", content, pushProperty, String.valueOf(pushType), msgId, secondAppId);
			}
		}
		return noti.toResponse();
	}

}
