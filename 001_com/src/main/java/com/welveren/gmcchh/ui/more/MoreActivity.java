/*
 * Shows the "More" screen, whose header back button finishes it and whose two rows either place a
 * phone call or open ShareRecommendActivity. onClick builds at most one intent for the clicked
 * view and starts it only when one was built.
 */
package com.welveren.gmcchh.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.ui.home.ShareRecommendActivity;
import com.calnenix.mobile.analytics.CalnenixDC;

import base.BaseActivity;

/**
  * @ClassName com.welveren.gmcchh.ui.more.MoreActivity
  */
public class MoreActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout callButton;
	private RelativeLayout checkButton;
	private LinearLayout backButton;
	private TextView headerTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		((TextView) findViewById(R.id.text_header_back)).setText("首页");
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		backButton.setOnClickListener(this);
		headerTitleView = (TextView) findViewById(R.id.text_header_title);
		headerTitleView.setText("更多");
		callButton = (RelativeLayout) findViewById(R.id.rlytCall);
		checkButton = (RelativeLayout) findViewById(R.id.rlytCheck);
		callButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		// The page code is a field inherited from BaseActivity.
		pageCode = "GMCCAPP_002_014";
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.rlytCall:
				intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				// ACTION_CALL places the call directly rather than opening the dialer, and the
				// platform allows it only when the app holds the CALL_PHONE permission.
				intent.setData(Uri.parse("tel:10086"));
				break;
			case R.id.rlytCheck:
				intent = new Intent(this, ShareRecommendActivity.class);
				break;
			// This case records an analytics event and finishes, leaving intent null.
			case R.id.btn_header_back:
				CalnenixDC.dcTrack("返回", new String[]{
						"WT.ev", "click",
						"WT.sys", "button",
						"WT.pagetitle", "更多"
				});
				finish();
				break;
		}
		// The back case and any unmatched id leave intent null, so nothing is started for them.
		if(null!=intent)startActivity(intent);
	}
}
