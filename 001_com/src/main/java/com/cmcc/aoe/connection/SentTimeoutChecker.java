/*
 * Background thread that enforces timeouts on the shared sent queue in the same way: it waits
 * until each polled entry's due time and handles the entry only if it is still queued. Entries
 * with the fixed app id go to BusinessHandler. For any other entry, the global status is moved
 * from data-connection-open to registration-timeout, the app receives a "<type>FAILED" callback
 * (or storage and wake-up on RemoteException), and the entry is removed.
 */
package com.cmcc.aoe.connection;

import android.content.Context;
import android.os.RemoteException;

import com.cmcc.aoe.business.BusinessHandler;
import com.cmcc.aoe.db.PushMessage;
import com.cmcc.aoe.data.AoeState;
import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.data.PendingEntry;
import com.cmcc.aoe.util.Log;
import com.cmcc.aoe.util.ProcessorUtil;

public final class SentTimeoutChecker extends Thread {

	private Context context;
	public boolean running = true;

	public SentTimeoutChecker(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		while (this.running) {
			while (AoiStatusHolder.sentQueue.size() > 0) {
				if (AoiStatusHolder.sentQueue.isFull()) {
					Log.showTestInfo("SentMsgCheckerTimeOut",
							" sent queue full 500");
				}
				PendingEntry entry = AoiStatusHolder.sentQueue.poll();
				// A due time of now+2000 sleeps 2000 ms. A past due time gives a negative value,
				// and the IllegalArgumentException it causes is caught, so the entry is checked at
				// once.
				long timeout = Long.parseLong(entry.timeout)
						- System.currentTimeMillis();
				try {
					Thread.sleep(timeout);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (AoiStatusHolder.sentQueue.getEntries().contains(entry)) {
					PushMessage message = entry.push;

					if (message.appId.equals("999999999998")) {
						AoiStatusHolder.sentQueue.removeById(entry.id);
						BusinessHandler.handle(context,
								new String(message.content));
					} else {
						Log.showTestInfo(
								"SentMsgCheckerTimeOut",
								"type:" + message.type + ",appid:"
										+ message.appId + " sent time out");
						// Only AOI_GW_DATA_CONNECTION_OPEN is changed to AOI_GW_REG_TIMEOUT; any
						// other state is left as it is.
						if (AoiStatusHolder.statusReporter.getStatus()
								.getState() == AoeState.AOI_GW_DATA_CONNECTION_OPEN) {
							AoiStatusHolder.statusReporter
									.setState(AoeState.AOI_GW_REG_TIMEOUT);
						}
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
						AoiStatusHolder.sentQueue.remove(entry);
					}
				}
			}
			try {
				// Blocks until the queue is signalled. An interrupt ends the loop, and running is
				// cleared on exit.
				AoiStatusHolder.sentQueue.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		this.running = false;
	}
}
