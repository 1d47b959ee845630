/*
 * Runs once on its own thread after the owner's socket opens. It records a pending "dnsreg" send
 * with a timeout timestamp, sends a RegisterRequest through the owner, and starts a fresh
 * RegisterTask holding that record. The SIM picks the branch: a supported operator gives a Mobile
 * request with the subscriber id, anything else gives a NoneNumber request with no id. Any earlier
 * RegisterTask on the owner is interrupted before the new one starts, so the owner keeps only the
 * latest.
 */
package com.cmcc.aoe.connection;

import com.cmcc.aoe.db.PushMessage;
import com.cmcc.aoe.db.SendRecordStore;
import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.util.Log;
import com.cmcc.aoe.util.SimUtil;
import com.synolor.gegw.aoi.exception.AOIException;
import com.synolor.gegw.aoi.protocol.RegisterRequest;
import com.synolor.gegw.aoi.protocol.UserType;

import app.aoi.message.RegisterFactory;

final class DnsRegisterTask extends Thread {
	/**
	 * Reads the owner's context and writes its package-private registerTask field, so both objects
	 * share that task reference.
	 */
	final GatewayInfoGetter owner;

	DnsRegisterTask(GatewayInfoGetter owner) {
		super();
		this.owner = owner;
	}

	// 开始向aoi网关发送登录请求
	@Override
	public void run() {
		String imsi = SimUtil.getSubscriberId(owner.context);
		boolean supportedOperator = SimUtil.isSupportedOperator(imsi,
				owner.context);
		if (supportedOperator) {
			// 标记注册超时
			PushMessage pushSendRecord = new PushMessage();
			pushSendRecord.type = "dnsreg";
			pushSendRecord.timestamp = AoeServiceUtil.getTimeoutTimestamp();
			// The type is marked before the new record is added, the same order the other senders
			// in this package use.
			SendRecordStore.getInstance(owner.context).mark("dnsreg");
			SendRecordStore.getInstance(owner.context).add(pushSendRecord);

			RegisterRequest request = RegisterFactory.newMessage(
					AoiPushSetting.readLid(owner.context),
					SimUtil.getSubscriberId(owner.context));

			request.setUserType(UserType.Mobile);

			Log.showTestInfo("AoiGwInfoGetter", "send aoi DNS info,Have a card");
			try {
				owner.sendPacket(request);
				// The task is replaced only after the send succeeds; if sendPacket throws, the
				// previous RegisterTask keeps running and no new one is created.
				if (owner.registerTask != null) {
					owner.registerTask.interrupt();
					owner.registerTask = null;
				}
				owner.registerTask = new RegisterTask(owner.context);
				// The new task gets the same record object that was just added to the store.
				owner.registerTask.record = pushSendRecord;
				owner.registerTask.start();
			} catch (AOIException ex) {
				// Here a write failure reaches onError(17); in the no-card branch any failure is
				// printed and also reaches onError(17).
				owner.onError(17, "Write-->AOIException:"
						+ ex.getMessage());
			}
		} else {
			PushMessage pushSendRecord = new PushMessage();
			pushSendRecord.type = "dnsreg";
			pushSendRecord.timestamp = AoeServiceUtil.getTimeoutTimestamp();
			SendRecordStore.getInstance(owner.context).mark("dnsreg");
			SendRecordStore.getInstance(owner.context).add(pushSendRecord);
			// No subscriber id is passed because this branch sends a NoneNumber request.
			RegisterRequest request = RegisterFactory.newMessage(
					AoiPushSetting.readLid(owner.context), null);
			request.setUserType(UserType.NoneNumber);

			Log.showTestInfo("AoiGwInfoGetter", "send aoi DNS info,Have no card");
			// 发送上报消息
			try {
				owner.sendPacket(request);
				if (owner.registerTask != null) {
					owner.registerTask.interrupt();
					owner.registerTask = null;
				}
				owner.registerTask = new RegisterTask(owner.context);
				owner.registerTask.record = pushSendRecord;
				owner.registerTask.start();
			} catch (Exception ex) {
				ex.printStackTrace();
				owner.onError(17, "Write-->AOIException:"
						+ ex.getMessage());
			}
		}
	}

}
