/*
 * Background thread that enforces timeouts on the shared send queue. It takes each pending entry
 * in turn and sleeps until its due time; an entry still queued after that has timed out. Entries
 * with the fixed app id are removed and their content is handed to BusinessHandler. Other entries
 * are reported to their app as "<type>FAILED", stored for later delivery if that callback throws
 * RemoteException, and removed. When the queue is empty it blocks in await.
 */
package com.cmcc.aoe.connection;

import android.content.Context;
import android.os.RemoteException;

import com.cmcc.aoe.business.BusinessHandler;
import com.cmcc.aoe.db.PushMessage;
import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.data.PendingEntry;
import com.cmcc.aoe.util.Log;
import com.cmcc.aoe.util.ProcessorUtil;

public final class SendTimeoutChecker extends Thread {
	private Context context;
	public boolean running = true;

	public SendTimeoutChecker(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		while (running) {
			while (AoiStatusHolder.sendQueue.size() > 0) {
				if (AoiStatusHolder.sendQueue.isFull()) {
					Log.showTestInfo("SendMsgCheckerTimeOut",
							" send queue full 500");
				}
				PendingEntry entry = AoiStatusHolder.sendQueue.poll();
				// timeout holds an absolute time in milliseconds as text. An entry due at now+3000
				// gives a 3000 ms sleep. A past time gives a negative value, which makes sleep
				// throw IllegalArgumentException; that is caught below, so the entry is checked at
				// once.
				long timeout = Long.parseLong(entry.timeout)
						- System.currentTimeMillis();
				try {
					Thread.sleep(timeout);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only entries still present after the sleep are treated as timed out.
				if (AoiStatusHolder.sendQueue.getEntries().contains(entry)) {
					PushMessage message = entry.push;
					if (message.appId.equals("999999999998")) {
						AoiStatusHolder.sendQueue.removeById(entry.id);
						BusinessHandler.handle(context,
								new String(message.content));
					} else {
						Log.showTestInfo(
								"SendMsgCheckerTimeOut",
								"type:" + message.type + ",appid:"
										+ message.appId + " send time out");
						try {
							ProcessorUtil
									.callbackPostResult(context, message.appId,
											message.type + "FAILED",
											message.content, null);
						} catch (RemoteException e) {
							ProcessorUtil.storeAndWakeUp(context,
									message.appId, message.type,
									message.content, null, null, null, null);
						}
						AoiStatusHolder.sendQueue.remove(entry);
					}
				}
			}
			try {
				// Blocks until the queue is signalled; an interrupt here exits the thread with
				// running set to false.
				AoiStatusHolder.sendQueue.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		running = false;
	}
}
