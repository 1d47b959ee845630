/*
 * Routes Messages that client apps send over a Messenger, by their what code. Code 1 stores the
 * sender's reply Messenger in the static AoeService.callbackCache, keyed by appid, but only if
 * that appid has none yet. Codes 7 and 30 overwrite that entry, wrap the request in a PushMessage
 * ("post" or "reg") and pass it to service.dispatchTask. Code 60 answers at once with a what 63
 * reply. Cases 1, 7, 24 and 30 return early, so only code 60 and unknown codes reach
 * super.handleMessage.
 */
package com.cmcc.aoe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.cmcc.aoe.connection.AoiConnectionBase;
import com.cmcc.aoe.connection.GatewayConnection;
import com.cmcc.aoe.data.AoeState;
import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.db.PushMessage;
import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.util.Log;

/**
 * 用于处理接收到的不同类型的信息<br>
 *
 * @see android.os.Handler<br>
 * @see com.cmcc.aoe.AoeService
 */
final class AoeServiceHandler extends Handler {

	/**
	 * Owning service: the handler reaches dispatchTask and stateMachine through it.
	 */
	private final AoeService service;
	AoeServiceHandler(final AoeService service) {
		super();
		this.service = service;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(final Message msg) {
		PushMessage taskMess;
		Bundle data;
		switch (msg.what) {

		// Keeps the first Messenger seen for an appid; the post, register and query cases below
		// overwrite it instead.
		case 1: // register client
			data = msg.getData();
			Log.showTestInfo("AoeService"
				, "Mclients put appid is " + data.getString("appid"));
			if (!AoeService.callbackCache.containsKey(data.getString("appid")))
				AoeService.callbackCache.put(data.getString("appid"), msg.replyTo);
			return;

		// Code 24 is consumed with no action and skips super.handleMessage.
		case 24:
			return;
		case 7: //post data
			data = msg.getData();
			AoeService.callbackCache.put(data.getString("appid"), msg.replyTo); //cache the reply messenger for this appid
			taskMess = new PushMessage();
			taskMess.appId = data.getString("appid");
			taskMess.type = "post";
			taskMess.content = data.getByteArray("postData");
			// Stamped with AoeServiceUtil.getTimeoutTimestamp() before being queued through
			// dispatchTask.
			taskMess.timestamp = AoeServiceUtil.getTimeoutTimestamp();

			service.dispatchTask(taskMess);
			return;
		// A register task carries the caller's package name and no content bytes.
		case 30: // register
			data = msg.getData();
			AoeService.callbackCache.put(data.getString("appid"), msg.replyTo); //cache the reply messenger for this appid
			taskMess = new PushMessage();
			taskMess.appId = data.getString("appid");
			taskMess.type = "reg";
			taskMess.packageName = data.getString("package");
			taskMess.timestamp = AoeServiceUtil.getTimeoutTimestamp();

			service.dispatchTask(taskMess);
			return;
		case 60: // query state
			data = msg.getData();
			
			AoeService.callbackCache.put(data.getString("appid"), msg.replyTo); //cache the reply messenger for this appid
			final Messenger sender = msg.replyTo;
			// The reply echoes the query subtype in arg1, so the client can tell a state report
			// (64) from a reset request (65). Only the 64 branch attaches replyData, so other
			// subtypes get a reply with no Bundle.
			Message replyMsg = Message.obtain(null, 63, msg.arg1, 0);
			Bundle replyData = new Bundle();
			replyData.putString("appid", data.getString("appid"));
			
			if (msg.arg1 == 64) {
				final AoeState state = AoiStatusHolder.statusReporter.getStatus().getState();
				// stateInt starts at 0, so a state that falls to default is reported as 0.
				// Example: AOI_GW_REG_TIMEOUT maps to 2033, and both network states collapse to
				// 3001.
				int stateInt = 0;
				switch (state) {
				case AOE_SERVICE_RUNNED:
					stateInt = 1000;
					break;
				case AOE_SERVICE_NOT_RUNNED:
					stateInt = 1001;
					break;
				case AOI_DNS_REGING:
					stateInt = 2011;
					break;
				case AOI_DNS_REG_SUCC:
					stateInt = 2010;
					break;
				case AOI_DNS_REG_FAILED:
					stateInt = 2012;
					break;
				case AOI_DNS_REG_TIMEOUT:
					stateInt = 2013;
					break;
				case AOI_PASSKEY_GETTING:
					stateInt = 2021;
					break;
				case AOI_PASSKEY_GET_SUCC:
					stateInt = 2020;
					break;
				case AOI_PASSKEY_GET_FAILED:
					stateInt = 2022;
					break;
				case AOI_PASSKEY_GET_TIMEOUT:
					stateInt = 2023;
					break;
				case AOI_GW_REGING:
					stateInt = 2031;
					break;
				case AOI_GW_DATA_CONNECTION_OPEN:
					stateInt = 2030;
					break;
				case AOI_GW_REG_TIMEOUT:
					stateInt = 2033;
					break;
				case NETWORK_AVAILABLE:
				case NETWORK_NOT_AVAILABLE:
					stateInt = 3001;
					break;

				default:
					break;
				}

				replyData.putInt("state", stateInt);
				Log.showTestInfo("AoeService", "Query state is:"+state);
				replyMsg.setData(replyData);
			}else if (msg.arg1 == 65) {
				// If stateMachine is null nothing is reset, but the empty reply is still sent. A
				// GatewayConnection is reset; any other or null connection makes the status holder
				// report NETWORK_AVAILABLE.
				if (service.stateMachine!= null) {
					AoiConnectionBase conn = service.stateMachine.getConnection();
					if (conn != null && conn instanceof GatewayConnection) {
						Log.showTestInfo("AoeService", "force send heart Meaage");
						((GatewayConnection) conn).resetConnection();
					}else {
						AoiStatusHolder.statusReporter.setState(AoeState.NETWORK_AVAILABLE);
					}
				}
			}
			// A RemoteException from a client whose process has gone is printed and otherwise
			// ignored.
			try {
				sender.send(replyMsg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}//switch
		// Only code 60 and unrecognised codes get here.
		super.handleMessage(msg);
	}//public void handleMessage(final Message msg)

}
