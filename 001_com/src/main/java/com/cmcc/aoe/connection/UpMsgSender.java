package com.cmcc.aoe.connection;

import android.content.Context;

import com.cmcc.aoe.db.AoeServiceRegistry;
import com.cmcc.aoe.db.CachedMessage;
import com.cmcc.aoe.db.MessageStore;
import com.cmcc.aoe.db.SendRecordStore;
import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.data.PendingEntry;
import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.util.Log;
import com.cmcc.aoe.watchdog.ThreadType;
import com.cmcc.aoe.watchdog.WatchDog;
import com.synolor.gegw.aoi.exception.AOIException;
import com.synolor.gegw.aoi.protocol.LogMessage;
import com.synolor.gegw.aoi.protocol.NotiPostBase.ContentEncoding;
import com.synolor.gegw.aoi.protocol.PostMessage;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;
import com.synolor.gegw.aoi.protocol.RegisterRequest;

/**
 * Drains the pending queue in sendQueue and writes each unexpired message over the gateway
 * connection. The constructor casts, so it must be given a GatewayConnection.
 */
public final class UpMsgSender extends Thread {

	private GatewayConnection connection;
	boolean running = true;

	public UpMsgSender(AoiConnectionBase connection) {
		this.connection = (GatewayConnection) connection;
	}

	public final void run() {
		// Registration installs the watchdog's uncaught-exception handler on this thread.
		WatchDog.register(this, ThreadType.EAoeUpMsgSender);

		while (running) {
			// While sentQueue is blocked nothing is sent, and the thread waits on the queue.
			boolean enabled = AoiStatusHolder.sentQueue.isBlocked() ? false : true;
			while (enabled) {
				PendingEntry entry = AoiStatusHolder.sendQueue.peek();
				if (null != entry) {
					ProtocolMessage message = entry.message;
					// Expired entries skip sending but are still removed below.
					if (entry.timestamp.compareTo(AoeServiceUtil.getNowTimestamp()) > 0) {// not expire.
						boolean send = true;
						try {
							if (message instanceof PostMessage) {// send packet
								PostMessage post = (PostMessage) message;
								post.setContentEncoding(ContentEncoding.identity);
								this.connection.writePacket(post);
							} else if (message instanceof RegisterRequest) {// register packet
								// Flag is false if exists 'reg' record in db or has uploading info or registed
								if ("reg".equals(entry.push.type)) {
									Context context = connection.getContext();
									
									/* Find if 'reg' record exist */
									if ((SendRecordStore.getInstance(context).find("reg")) != null) {
										send = false;
									} else {
										/* Find if has uploading info */
										CachedMessage cached = MessageStore.getInstance(connection.getContext()).find(entry.push.appId);
										if ((null != cached) && (null != cached.content) && !cached.content.equals("")) {
											send = false;
										} else {
											/* Find if has register */
											if (null != AoeServiceRegistry.getInstance(context).find(entry.push.appId)) {
												send = false;
											}
										}
									}
								}
								
								Log.showTestInfo("AoeUpMsgSender", "msg.getTask is " + entry.push.type + ", Send is :" + send);
								if (send) {
									this.connection.writePacket(message);
								}
								
							} else if (message instanceof LogMessage) {
								this.connection.writePacket(message);
							} else {
								this.connection.writePacket(message);
							}

							// Only sent messages get a new timeout timestamp and are recorded in
							// sentQueue. Suppressed ones are dropped without a record.
							if (send) {
								entry.timestamp = AoeServiceUtil.getTimeoutTimestamp();
								AoiStatusHolder.sentQueue.record(entry);
							}

						} catch (AOIException e) {
							Log.e("AoeUpMsgSender", e.getMessage());
							// On a write failure the entry stays at the head of the queue and is
							// tried again after the next wake-up.
							break;
						}
					}
					AoiStatusHolder.sendQueue.remove();// remove message directly
				} else {
					break;
				}
			}

			try {
				// An interrupt ends the thread.
				AoiStatusHolder.sendQueue.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
				break; // 退出循环
			}
		}
	}
	
}
