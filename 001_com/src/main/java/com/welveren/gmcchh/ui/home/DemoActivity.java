/*
 * Demo screen that, on creation, goes full screen and sends a flow-rate-by-packages query for one
 * mobile number through FlowRateByPackagesDao, handing the reply to a RequestCallback. It also
 * holds helpers for storing a login session, checking a possibly encoded response, opening a wap
 * page and sharing a web page to WeChat. In that share, shareToWeChat builds the message,
 * bitmapToBytes makes the thumbnail and buildTransaction tags the request.
 */
package com.welveren.gmcchh.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import base.BaseActivity;
import codec.ResponseDecoder;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.FlowRateByPackagesDao;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.util.ShareResultHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoActivity extends BaseActivity {

	private String pendingText = "";
	/** 分享结果回调 */
	private ShareResultHandler shareResultHandler = new ShareResultHandler() {

		@Override
		protected void success() {
		}

		@Override
		protected void cancel(boolean isTencentQqzoneShare) {
			ToastUtils.showToast("分享取消");
		}

		@Override
		protected void error(String message) {
			ToastUtils.showToast("分享错误");
		}

		@Override
		protected void exception(String message) {
			ToastUtils.showToast("分享异常！");
		}
	};
	
	private TextView shareStatusText;
	private IWXAPI wxApi;
	private Handler handler = new ActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏，隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_demo);

		// The query body is this map serialised to JSON, holding only the mobileNumber key.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobileNumber", "13800000000");
		String json = CommonUtils.toJsonString(params);
		FlowRateByPackagesDao dao = new FlowRateByPackagesDao();
		dao.queryFlowRateByPackages(true, true, json, new RequestCallback(this));

	}

	/**
	 * 保存登录返回的sessionId和sessionKey到全局变量中
	 *
	 */
	private boolean saveSession(String sessJson) {
		LogUtils.debug("csf", "sessJson=" + sessJson);
		// Only a reply whose "result" is "000" is stored. The sessionKey is saved through
		// setLoginName, and checkResult later passes getLoginName as its decoding key. A missing
		// field or non-JSON text throws JSONException, which is printed and leaves false.
		boolean result = false;
		try {
			JSONObject jo = new JSONObject(sessJson);
			if ("000".equals(jo.getString("result"))) {
				String sessionId = jo.getString("sessionId");
				String sessionKey = jo.getString("sessionKey");
				GmcchhApplication.getInstance().setSessionId(sessionId);
				GmcchhApplication.getInstance().setLoginName(sessionKey);
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * 检查返回的结果是否成功
	 */
	private boolean checkResult(String result) {

		// Plain JSON is used as is; other text is first decoded with the stored login name as key.
		// Success means "result" equals "010": {"result":"010"} gives true, while
		// {"result":"000"}, a missing key (optString gives "") or text still not JSON after
		// decoding gives false.
		LogUtils.debug("csf", "response=" + result);
		try {
			new JSONObject(result);
		} catch (JSONException e) {
			// 不是JSON时先解码
			result = ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), result);
		}
		LogUtils.debug("csf", "response=" + result);
		try {
			JSONObject jo = new JSONObject(result);
			if (TextUtils.equals("010", jo.optString("result"))) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	protected void showTestDialog() {
		Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
		dialog.setTitle("测试");
		dialog.show();
	}

	protected void openWapPage() {
		// Extras give SkipWapActivity the page URL, channel and power values, with judge_login
		// passed as false.
		Intent i = new Intent(this, SkipWapActivity.class);// 启动wap
		i.putExtra("wap_power", "0");
		i.putExtra("wap_channel_id", "wap");
		i.putExtra("wap_url", "http://wap.example/ui/");
		i.putExtra("judge_login", false);
		startActivity(i);
	}

	/** 微信平台 分享 WebPage */
	final void shareToWeChat() {
		// wxApi and shareStatusText must be assigned before this is called. The page goes to a
		// chat session (WXSceneSession) with the launcher icon as a PNG thumbnail, recycled once
		// encoded.
		shareStatusText.setText("微信分享");

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.baidu.com";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "WebPage Title WebPage Title WebPage Title WebPage Title WebPage Title WebPage Title WebPage Title WebPage Title WebPage Title Very Long Very Long Very Long Very Long Very Long Very Long Very Long Very Long Very Long Very Long";
		msg.description = "WebPage Description WebPage Description WebPage Description WebPage Description WebPage Description WebPage Description WebPage Description WebPage Description WebPage Description Very Long Very Long Very Long Very Long Very Long Very Long Very Long";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		msg.thumbData = bitmapToBytes(thumb, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The id is "webpage" followed by the current millisecond count, so shares in different
		// milliseconds get different ids; a null type gives the bare count.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}
	
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	public byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Compression must come before recycle, since a recycled bitmap can no longer be
		// compressed; with recycle true the caller must not use the bitmap afterwards.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (recycle) {
			bitmap.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
