package com.cmcc.aoe.connection;

import android.content.Context;

import com.cmcc.aoe.data.AoeState;
import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.db.PushMessage;
import com.cmcc.aoe.db.SendRecordStore;

/**
 * Watches one registration record (dnsreg, passkeyreg, reg): if it is still unanswered at its
 * deadline, the matching timeout state is reported. Interrupting the task ends the watch.
 */
final class RegisterTask extends Thread {
	final Context context;
	PushMessage record;

	RegisterTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			long wait = Long.parseLong(record.timestamp) - System.currentTimeMillis();
			if (wait > 0) {
				Thread.sleep(wait);
			}
		} catch (InterruptedException e) {
			return;
		}
		if (!SendRecordStore.getInstance(context).contains(record)) {
			return;
		}
		SendRecordStore.getInstance(context).remove(record.type);
		if ("dnsreg".equals(record.type)) {
			AoiStatusHolder.statusReporter.report(AoeState.AOI_DNS_REG_TIMEOUT);
		} else if ("passkeyreg".equals(record.type)) {
			AoiStatusHolder.statusReporter.report(AoeState.AOI_PASSKEY_GET_TIMEOUT);
		} else {
			AoiStatusHolder.statusReporter.report(AoeState.AOI_GW_REG_TIMEOUT);
		}
	}
}
