/*
 * Receives push events from the AOE SDK callback and turns mail pushes into local notifications
 * and stored mailbox items. onInit keeps the push token in shared preferences. onNotifyData and
 * onPostData share one path: decode the payload as UTF-8, parse it with pareserJson and tag the
 * mail with the logged-in number. Only when the DAO reports the mail absent does that path post a
 * notification, stamp the push time, save the mail and broadcast the unread count and a UI
 * refresh. onState maps numeric status codes to names and then to Chinese messages, using two
 * tables filled in the constructor.
 */
package com.welveren.gmcchh.aoe;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cmcc.aoe.sdk.AoiCallback;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.YouTuiPushBean;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.mobile.util.CacheFileUtil;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.DateUtils;

import app.mailbox.MailBoxDao;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThreeCallback extends AoiCallback {
	/**
	 * Extra key set to true on the intent built in sendNotify.
	 */
	public static final String MAIL_PUSH_KEY = "mail_push_key";
	/**
	 * Shared by both data callbacks for the absence check, saving and the unread count.
	 */
	private MailBoxDao mMailDao = new MailBoxDao();
	/**
	 * Numeric status code to status name; each name must match a key of mCodeMsgMap exactly,
	 * trailing characters included, or onState finds no message.
	 */
	private SparseArray<String> aoeCodeArr = new SparseArray<String>();
	private Map<String, String> mCodeMsgMap = new HashMap<String, String>();

	public ThreeCallback() {
		aoeCodeArr.put(1000, "AOE_SERVICE_RUNNED");
		aoeCodeArr.put(1001, "AOE_SERVICE_NOT_RUNNED");
		aoeCodeArr.put(2010, "AOI_DNS_REG_SUCC");
		aoeCodeArr.put(2011, "AOI_DNS_REGING");
		aoeCodeArr.put(2012, "AOI_DNS_REG_FAILED");
		aoeCodeArr.put(2013, "AOI_DNS_REG_TIMEOUT");
		aoeCodeArr.put(2020, "AOI_PASSKEY_GET_SUCC");
		aoeCodeArr.put(2021, "AOI_PASSKEY_GETTING");
		aoeCodeArr.put(2022, "AOI_PASSKEY_GET_FAILED");
		aoeCodeArr.put(2023, "AOI_PASSKEY_GET_TIMEOUT:");
		aoeCodeArr.put(2030, "AOI_GW_DATA_CONNECTION_OPEN");
		aoeCodeArr.put(2031, "AOI_GW_REGING");
		aoeCodeArr.put(2033, "AOI_GW_REG_TIMEOUT");
		aoeCodeArr.put(3000, "NETWORK_AVAILABLE");
		aoeCodeArr.put(3001, "NETWORK_NOT_AVAILABL");
		// Status name to display message; the keys repeat the names of aoeCodeArr verbatim, e.g.
		// 2023 maps to the name ending in a colon, which is the same key here.
		mCodeMsgMap.put("AOE_SERVICE_RUNNED", "AOE服务运行中");
		mCodeMsgMap.put("AOE_SERVICE_NOT_RUNNED", "AOE服务未运行");
		mCodeMsgMap.put("AOI_DNS_REG_SUCC", "DNS注册成功");
		mCodeMsgMap.put("AOI_DNS_REGING", "DNS注册中");
		mCodeMsgMap.put("AOI_DNS_REG_FAILED", "DNS注册失败");
		mCodeMsgMap.put("AOI_DNS_REG_TIMEOUT", "DNS注册超时");
		mCodeMsgMap.put("AOI_PASSKEY_GET_SUCC", "网关密钥获取成功");
		mCodeMsgMap.put("AOI_PASSKEY_GETTING", "网关密钥获取中");
		mCodeMsgMap.put("AOI_PASSKEY_GET_FAILED", "网关密钥获取失败");
		mCodeMsgMap.put("AOI_PASSKEY_GET_TIMEOUT:", "网关密钥获取超时");
		mCodeMsgMap.put("AOI_GW_DATA_CONNECTION_OPEN", "推送通道认证成功");
		mCodeMsgMap.put("AOI_GW_REGING", "推送通道认证");
		mCodeMsgMap.put("AOI_GW_REG_TIMEOUT", "推送通道认证失败");
		mCodeMsgMap.put("NETWORK_AVAILABLE", "网络状态正常");
		mCodeMsgMap.put("NETWORK_NOT_AVAILABL", "网络状态不可用");
	}

	@Override
	public void onInit(int error_code, String token) {
		// The token is only written when the application context exists; otherwise the call does
		// nothing.
		if (GmcchhApplication.getAppContext() != null) {
			String storedToken = SharedPrefsUtil.getString2(GmcchhApplication.getAppContext(), "you_tui_token_key", "");
			// Write only when nothing is stored or the new token differs, so repeated inits with
			// the same token leave preferences untouched.
			if (TextUtils.isEmpty(storedToken) || !TextUtils.equals(token, storedToken)) {
				SharedPrefsUtil.saveString(GmcchhApplication.getAppContext(), "you_tui_token_key", token);
			}
		}
	}

	@Override
	public void onNotifyData(int error_code, byte[] param) {
		try {
			// UTF-8 is a charset every Java runtime must support, so the catch below is not
			// reached in practice.
			String json = new String(param, "UTF-8");
			// Pushes arriving while not logged in are dropped, not queued.
			if (SharedPrefsUtil.getBoolean2(GmcchhApplication.getAppContext(), "login_success_state", false)) {
				String number = SharedPrefsUtil.getEncryptedString(GmcchhApplication.getAppContext(),
						"login_success_user_number", "");
				YouTuiPushBean bean = pareserJson(json);
				// Set before the check so isAbsent looks the mail up under the owning number, and
				// the bean handed to the notification already carries it.
				if (bean != null && bean.getMailBean() != null) {
					bean.getMailBean().setMailBelongPhone(number);
				}
				// A non-empty number is required so every saved mail has an owner; only when
				// isAbsent returns true is the mail notified, stamped and saved.
				if (bean != null && GmcchhApplication.getAppContext() != null && !TextUtils.isEmpty(number)
						&& mMailDao.isAbsent(bean.getMailBean())) {
					sendNotify(bean);
					// The push time is stamped after the notification is posted and before saving,
					// as a 14-digit yyyyMMddHHmmss string.
					String time = DateUtils.formatNow("yyyyMMddHHmmss");
					bean.getMailBean().setPushTime(time);
					mMailDao.saveItem(GmcchhApplication.getAppContext(), bean.getMailBean());
					// 发送未读消息数量
					Intent unreadIntent = new Intent("com.welveren.gmcchh.MY_EMAIL_UNREAD");
					// Counted after saveItem, so the new item is already stored when counting.
					unreadIntent.putExtra("all_unread_key", mMailDao.countUnreadValid(number));
					GmcchhApplication.getAppContext().sendBroadcast(unreadIntent);
					// Runs last so the refresh broadcast goes out after the item is stored.
					sendCastToMailHome();
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostData(int error_code, byte[] param) {
		try {
			// Same path as onNotifyData; a change to one must be mirrored in the other.
			String json = new String(param, "UTF-8");
			if (SharedPrefsUtil.getBoolean2(GmcchhApplication.getAppContext(), "login_success_state", false)) {
				String number = SharedPrefsUtil.getEncryptedString(GmcchhApplication.getAppContext(),
						"login_success_user_number", "");
				YouTuiPushBean bean = pareserJson(json);
				if (bean != null && bean.getMailBean() != null) {
					bean.getMailBean().setMailBelongPhone(number);
				}
				if (bean != null && GmcchhApplication.getAppContext() != null && !TextUtils.isEmpty(number)
						&& mMailDao.isAbsent(bean.getMailBean())) {
					sendNotify(bean);
					String time = DateUtils.formatNow("yyyyMMddHHmmss");
					bean.getMailBean().setPushTime(time);
					mMailDao.saveItem(GmcchhApplication.getAppContext(), bean.getMailBean());
					// 发送未读消息数量
					Intent unreadIntent = new Intent("com.welveren.gmcchh.MY_EMAIL_UNREAD");
					unreadIntent.putExtra("all_unread_key", mMailDao.countUnreadValid(number));
					GmcchhApplication.getAppContext().sendBroadcast(unreadIntent);
					sendCastToMailHome();
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void sendCastToMailHome() {
		// 发送推送成功的广播（某些页面）
		String activity = IntentRouter.lastAction;
		// lastAction holds the most recently routed action; only the two mailbox screens get the
		// refresh broadcast.
		if (!TextUtils.isEmpty(activity)
				&& (TextUtils.equals(activity, "com.welveren.gmcchh.MailBoxPreferentialActivity") || TextUtils
						.equals(activity, "com.welveren.gmcchh.MailBoxHomeActivity"))) {
			Intent intent = new Intent("com.welveren.gmcchh.MY_EMAIL_UPDATE_UI");
			GmcchhApplication.getAppContext().sendBroadcast(intent);
		}
	}

	@Override
	public void onUnregister(int error_code) {
	}

	@Override
	public void setContext(Context context) {
	}

	/**
	 * 解析推送json
	 * {"title", "alert", "mail":{"mailId", "title", "mailType", "beginTime", "endTime", "mailCategory",
	 * "content", "funcCode", "funcId", "remindType", "createdTime", "adImage", "dialogImage"}}
	 */
	private YouTuiPushBean pareserJson(String json) {
		// Returns null for an empty string, for a payload missing title or alert (getString
		// throws), or for any parse failure.
		YouTuiPushBean bean = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				bean = new YouTuiPushBean();
				JSONObject pushJson = new JSONObject(json);
				String title = pushJson.getString("title");
				String alert = pushJson.getString("alert");
				bean.setTitle(title);
				bean.setAlert(alert);
				// A push without a mail object still yields a bean whose mail is null; the callers
				// then skip the owner tagging.
				if (!pushJson.isNull("mail")) {
					JSONObject mailJson = pushJson.getJSONObject("mail");
					// optString yields an empty string for missing keys, so absent mail fields
					// become empty, not null.
					String mailId = mailJson.optString("mailId");
					String mailTitle = mailJson.optString("title");
					String mailType = mailJson.optString("mailType");
					String beginTime = mailJson.optString("beginTime");
					String endTime = mailJson.optString("endTime");
					String mailCategory = mailJson.optString("mailCategory");
					String content = mailJson.optString("content");
					String funcCode = mailJson.optString("funcCode");
					String funcId = mailJson.optString("funcId");
					String remindType = mailJson.optString("remindType");
					String createdTime = mailJson.optString("createdTime");

					MailBoxItemBean mailBean = new MailBoxItemBean();
					mailBean.setBeginTime(beginTime);
					mailBean.setContent(content);
					// createdTime must be numeric text: "123" gives 123L, while a missing key
					// gives an empty string, parseLong throws, and the whole bean becomes null.
					mailBean.setCreatedTime(Long.parseLong(createdTime));
					mailBean.setEndTime(endTime);
					mailBean.setFuncCode(funcCode);
					mailBean.setFuncId(funcId);
					mailBean.setTitle(mailTitle);
					mailBean.setMailId(mailId);
					mailBean.setMailType(mailType);
					mailBean.setMailCategory(mailCategory);
					mailBean.setRemindType(remindType);
					mailBean.setAdImage(mailJson.optString("adImage"));
					mailBean.setDialogImage(mailJson.optString("dialogImage"));
					bean.setMailBean(mailBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Reset so a half-filled bean is never returned.
				bean = null;
			}
		}
		return bean;
	}

	private void sendNotify(YouTuiPushBean bean) {
		try {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(GmcchhApplication.getAppContext());
			builder.setSmallIcon(R.drawable.ic_launcher_small);
			builder.setContentTitle(bean.getTitle());
			builder.setContentText(bean.getAlert());
			builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
			builder.setAutoCancel(true);
			// Tapping sends a broadcast with action mail_box_key and the mail attached, not an
			// activity launch.
			Intent intent = new Intent("mail_box_key");
			intent.putExtra("mail_bean_info_key", bean.getMailBean());
			intent.putExtra(MAIL_PUSH_KEY, true);
			// The mail is also written to a cache file under a single fixed key.
			CacheFileUtil.saveObject(GmcchhApplication.getAppContext(), "single_special_treatment_key", bean.getMailBean());
			// mmssSSS packs minutes, seconds and milliseconds: 12 min 34 s 567 ms gives "1234567",
			// parsed to 1234567; the largest, 5959999, fits an int, and values repeat each hour.
			SimpleDateFormat sdf = new SimpleDateFormat("mmssSSS");
			int requestCode = Integer.parseInt(sdf.format(new Date(System.currentTimeMillis())));
			// A per-push request code keeps FLAG_UPDATE_CURRENT from replacing the extras of an
			// earlier notification's pending intent.
			PendingIntent contentIntent = PendingIntent.getBroadcast(GmcchhApplication.getAppContext(), requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);
			NotificationManager nm = (NotificationManager) GmcchhApplication.getAppContext().getSystemService(
					Context.NOTIFICATION_SERVICE);
			// Formatted again, so the id can differ from requestCode by the elapsed milliseconds;
			// two pushes in the same millisecond of the hour share an id and the later
			// notification replaces the earlier.
			int notificationId = Integer.parseInt(sdf.format(new Date(System.currentTimeMillis())));
			nm.notify(notificationId, builder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onState(int error_code) {
		if (aoeCodeArr != null && aoeCodeArr.size() > 0 && mCodeMsgMap != null && mCodeMsgMap.size() > 0) {
			// An unknown code gives a null name, and HashMap returns null for a null key, so msg
			// is null then.
			String codeStr = aoeCodeArr.get(error_code);
			String msg = mCodeMsgMap.get(codeStr);
		}
	}
}
