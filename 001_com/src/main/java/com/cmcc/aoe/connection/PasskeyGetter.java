/*
 * Connection used to request a passkey. Once the socket opens, it records a pending "passkeyreg"
 * send and sends a PassMessage carrying the stored LID and a new sequence number. It then starts a
 * RegisterTask holding that record. Replies are handled by a PasskeyMessageProcessor, and connect
 * passes true to the base class.
 */
package com.cmcc.aoe.connection;

import android.content.Context;

import com.cmcc.aoe.connect.SocketEventListener;
import com.cmcc.aoe.db.PushMessage;
import com.cmcc.aoe.db.SendRecordStore;
import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.message.PasskeyMessageProcessor;
import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.watchdog.ThreadType;
import com.cmcc.aoe.watchdog.WatchDog;
import com.synolor.gegw.aoi.exception.AOIException;
import com.synolor.gegw.aoi.protocol.PassMessage;

import app.aoi.message.ProtocolFactory;

/**
 * 想AOI网关发送消息的类。
 */
public final class PasskeyGetter extends AoiConnectionBase {
	RegisterTask registerTask;

	public PasskeyGetter(SocketEventListener listener, Context context) {
		super(listener, context);
		packetCodec = new PasskeyMessageProcessor(this);
	}

	@Override
	public boolean connect(String server, int port) {
		return this.connect(server, port, true);
	}

	@Override
	protected void beforeConnect() {
		WatchDog.register(Thread.currentThread(),
				ThreadType.EAoiGwPasskeyGetter);
	}

	// 开始向aoi网关发送登录请求
	@Override
	protected void onConnectionOpened() {
		// 标记注册超时
		PushMessage pushSendRecord = new PushMessage();
		pushSendRecord.type = "passkeyreg";
		pushSendRecord.timestamp = AoeServiceUtil.getTimeoutTimestamp();
		// The record is stored before sending, so it stays pending even when sendPacket fails.
		SendRecordStore.getInstance(context).mark("passkeyreg");
		SendRecordStore.getInstance(context).add(pushSendRecord);
		PassMessage msg = new PassMessage();
		msg.setId("LID=" + AoiPushSetting.readLid(context));
		msg.setMSEQ(ProtocolFactory.create());
		try {
			this.sendPacket(msg);
			// The previous RegisterTask is interrupted and replaced only after a successful send;
			// if sendPacket throws, the old task stays and code 17 is reported.
			if (registerTask != null) {
				registerTask.interrupt();
				registerTask = null;
			}
			registerTask = new RegisterTask(context);
			registerTask.record = pushSendRecord;
			registerTask.start();
		} catch (AOIException ex) {
			this.onError(17, "Write-->AOIException:"
					+ ex.getMessage());
		}
	}

	@Override
	protected void onDisconnected() {

	}

}
