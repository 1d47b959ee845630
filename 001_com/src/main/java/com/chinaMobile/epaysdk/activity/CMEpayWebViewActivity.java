package com.chinaMobile.epaysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chinaMobile.epaysdk.entity.ServiceConstants;

/**
 * H5支付页。GET/POST 打开支付地址；页面跳转到带 result 参数的地址时，
 * 以 resule_code(0成功/1失败) 和 desc 返回
 */
public class CMEpayWebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String url = intent.getStringExtra(ServiceConstants.INTENT_KEY_PAY_URL);
		int submitType = intent.getIntExtra(ServiceConstants.INTENT_KEY_SUBMIT_TYPE, ServiceConstants.SUBMIT_TYPE_GET);
		String title = intent.getStringExtra(ServiceConstants.INTENT_KEY_PAY_SERVER_NAME);
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PayWebViewClient());
		setContentView(webView);
		int q = url.indexOf('?');
		if (submitType == ServiceConstants.SUBMIT_TYPE_POST && q > 0) {
			webView.postUrl(url.substring(0, q), url.substring(q + 1).getBytes());
		} else {
			webView.loadUrl(url);
		}
	}

	final class PayWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String result = Uri.parse(url).getQueryParameter(ServiceConstants.RESULT);
			if (result == null) {
				return false;
			}
			Intent data = new Intent();
			data.putExtra(ServiceConstants.INTENT_KEY_REUSLT_CODE,
					ServiceConstants.SUCCESS_DESC.equals(result) || "0".equals(result) ? ServiceConstants.SUCCESS : ServiceConstants.FAIL);
			data.putExtra(ServiceConstants.INTENT_KEY_DESC, Uri.parse(url).getQueryParameter(ServiceConstants.INTENT_KEY_DESC));
			setResult(RESULT_OK, data);
			finish();
			return true;
		}
	}
}
