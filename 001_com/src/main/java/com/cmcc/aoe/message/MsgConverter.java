/*
 * Turns a queued PushMessage into the protocol request to send, choosing the request kind from
 * task.type, and builds the device description that registrations carry. The LID, gateway info and
 * mobile key come from AoiPushSetting through the given Context. The install and uninstall types,
 * and any unlisted type, produce null.
 */
package com.cmcc.aoe.message;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.aoe.common.AoeConstants;
import com.cmcc.aoe.data.AoiGwInfo;
import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.db.PushMessage;
import com.cmcc.aoe.http.AoeHttpApi;
import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.util.SimUtil;

import app.aoi.message.AoiPlatformInfo;
import app.aoi.message.RegisterFactory;

import com.synolor.gegw.aoi.protocol.AoiBaseMessage;
import com.synolor.gegw.aoi.protocol.ClientAddress;
import com.synolor.gegw.aoi.protocol.ClientNumber.ClientNumberType;
import com.synolor.gegw.aoi.protocol.LogMessage;
import com.synolor.gegw.aoi.protocol.NotiPostMessage;
import com.synolor.gegw.aoi.protocol.PostMessage;
import com.synolor.gegw.aoi.protocol.PresenceMessage;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;
import com.synolor.gegw.aoi.protocol.RegisterRequest;
import com.synolor.gegw.aoi.protocol.UserType;

import java.util.HashMap;
import java.util.Map;

public final class MsgConverter {

	final String logTag = "MsgConverter";

	/**
	 * Returns the built request, or null when the type has no request. Every built request takes
	 * its MSEQ from task.seq, which must parse as an int or NumberFormatException propagates.
	 */
	public static ProtocolMessage convert(PushMessage task, Context c) {
		AoiBaseMessage request = null;
		// Registration and app removal share one RegisterRequest and differ only in the sign
		// before the app id.
		if ("reg".equals(task.type) || "uninstallApp".equals(task.type)) {
			AoiGwInfo gwInfo = AoiPushSetting.readAoiGwInfo(c);
			String spName = "";
			if(gwInfo != null) {
				// spName stays empty when there is no gateway info, which makes the request
				// NoneNumber below.
				spName = AoiPushSetting.readAoiGwInfo(c).spName;
			}
			RegisterRequest reqMsg = RegisterFactory.newLidMessage(
					AoiPushSetting.readLid(c), spName, AoiPlatformInfo.parse(getDeviceInfo(c)));
			// IMSI and the Mobile type are set only for a non-empty, supported operator.
			if (!TextUtils.isEmpty(spName) && SimUtil.isSupportedOperator(spName, c)) {
				reqMsg.setImsi("IMSI=" + SimUtil.getSubscriberId(c));
				reqMsg.setUserType(UserType.Mobile);
				String mobileKey = AoiPushSetting.getMobileKey(c, spName);
				if (!TextUtils.isEmpty(mobileKey)) {
					reqMsg.setMobileKey(mobileKey);
				} else {
					// With no stored mobile key a fetch is started, and this request is still sent
					// without one.
					AoeHttpApi.getInstance(c).fetchMobileKey();
				}
			} else {
				reqMsg.setUserType(UserType.NoneNumber);
			}
			if ("reg".equals(task.type)) {
				// For example, dst "123" becomes "+123" for reg and "-123" for uninstallApp.
				reqMsg.setAccepted("+" + task.dst);
			} else {
				reqMsg.setAccepted("-" + task.dst);
			}
			reqMsg.setMSEQ(Integer.parseInt(task.seq));
			reqMsg.setApn(AoeServiceUtil.getNetworkExtraInfo(c));
			request = reqMsg;
		} else if ("post".equals(task.type)) {
			PostMessage postMessage = new PostMessage();
			request = postMessage;
			postMessage.setDst(new ClientAddress(ClientNumberType.APPID, task.dst));
			postMessage.setSrc(new ClientAddress(ClientNumberType.LID, AoiPushSetting.readLid(c)));
			postMessage.setDstAppid(task.dst);
			postMessage.setMSEQ(Integer.parseInt(task.seq));
			postMessage.setTransMod(NotiPostMessage.ASYNC);
			byte[] postBytes = task.content;
			// Null or empty content leaves the content and its length unset.
			if (postBytes != null && postBytes.length > 0) {
				postMessage.setContent(postBytes);
				postMessage.setContentLength(postBytes.length);
			}
		} else if ("pushOn".equals(task.type) || "pushOff".equals(task.type)) {
			PresenceMessage presenceMessage = new PresenceMessage();
			ClientAddress src = new ClientAddress(ClientNumberType.LID, AoiPushSetting.readLid(c));
			Map<String, Boolean> statuses = new HashMap<String, Boolean>();
			// The map holds one entry: true for pushOn, false for pushOff.
			statuses.put(task.dst, "pushOn".equals(task.type) ? true : false);
			presenceMessage.setStatuses(statuses);
			presenceMessage.setMSEQ(Integer.parseInt(task.seq));
			presenceMessage.setSrc(src);
			request = presenceMessage;
		} else if ("install".equals(task.type) || "uninstall".equals(task.type)) {
			// no request is built for install events
		} else if ("log".equals(task.type)) {
			LogMessage logmsg = new LogMessage();
			request = logmsg;
			logmsg.setContent(task.content);
			int logLength = task.content.length;
			// Only the declared length is capped: 3000 bytes gives 2048 and 100 gives 100, while
			// the full content is still set.
			if(logLength >= 2048) {
				logmsg.setContentLength(2048);
			}else {
				logmsg.setContentLength(logLength);
			}
			logmsg.setLogType(1);
			logmsg.setMSEQ(Integer.parseInt(task.seq));
		}
		return request;
	}

	/**
	 * Builds a string such as "AOIP=1.2.2;OS=…;DEV=…;SCREEN=1080*1920" from the display size in
	 * pixels.
	 */
	public static String getDeviceInfo(Context c) {
		int width = c.getResources().getDisplayMetrics().widthPixels;
		int height = c.getResources().getDisplayMetrics().heightPixels;
		StringBuffer deviceInfo = new StringBuffer();
		deviceInfo.append(new StringBuffer()
				.append("AOIP=").append("1.2.2").append(";")
				.append("OS=").append(AoeConstants.OS).append(";")
				.append("DEV=").append(AoeServiceUtil.getDeviceModel()).append(";")
				.append("SCREEN=").append(width).append("*").append(height).toString());
		return deviceInfo.toString();
	}

}
