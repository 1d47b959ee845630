/*
 * Lists the current user's mail and hands taps to a MailBoxReceiverPresenter. onCreate binds the
 * views, then init builds the presenter, fills the header, registers a broadcast receiver with the
 * presenter's intent filter and asks for mail by the user's number. Results return through
 * onListLoaded, which switches between the list and the empty view, builds the adapter once and
 * reuses it after that. A new intent reloads mail the same way, and the receiver registered in
 * init is released in onDestroy.
 */
package com.welveren.gmcchh.newui.query.mailbox.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.gmcchh.widget.StretchListView;

import base.BaseActivity4;

import app.mailbox.ui.MailBoxHomeAdapter;
import mailbox.contract.MailBoxReceiverContract;
import mailbox.presenter.MailBoxReceiverPresenter;
import query.mailbox.MailBoxListCallback;

import java.util.List;

public class MailBoxHomeActivity extends BaseActivity4 implements
		MailBoxListCallback {

	/**
	 * Same extra name that MailBoxPreferentialActivity puts on its mail_detail_back broadcast.
	 */
	public static final String IS_NEED_UPDATE = "isNeedUpdate";
	public static final String ALL_UNREAD_KEY = "all_unread_key";
	public static final String LIST_LOCATE_ITEM_BEAN_KEY = "list_locate_item_bean_key";
	public static final int REQUEST_CODE = 100;

	@BindView(R.id.text_header_back)
	public TextView mTvHeadBack;
	@BindView(R.id.text_header_title)
	public TextView mTvHeaderTitle;
	@BindView(R.id.notDataLlyt)
	public View mLlNoData;
	@BindView(R.id.lv_mailBoxList)
	public StretchListView mLvMailBox;

	MailBoxReceiverContract presenter;
	private MailBoxHomeAdapter adapter;

	public static final String IS_FROM_HOME = "isFromHome";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_box_home_layout);
		ButterKnife.bind(this);
		init();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the intent that first
		// started the activity.
		setIntent(intent);
		updateBackTitle(intent);
		presenter.loadMails(GmcchhApplication.getInstance().getUserInfo()
				.getNumber());
	}

	private void updateBackTitle(Intent intent) {
		String title = intent.getStringExtra("back_title");
		// TextUtils.isEmpty treats a missing extra (null) like an empty one, so both fall back to
		// the common back text.
		if (TextUtils.isEmpty(title)) {
			mTvHeadBack.setText(R.string.common_back);
		} else {
			mTvHeadBack.setText(title);
		}
	}

	@OnClick(R.id.btn_header_back)
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_header_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@OnItemClick(R.id.lv_mailBoxList)
	public void onItemClickEvent(AdapterView<?> parent, View view,
			int position, long id) {
		// Rows exist only after onListLoaded has set an adapter, so the position indexes that
		// adapter's beans.
		MailBoxItemBean bean = adapter.getBean(position);
		presenter.startPreferentialActivity(this, bean);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshState(true, true);
	}

	private void init() {
		this.presenter = new MailBoxReceiverPresenter(this);
		updateBackTitle(getIntent());
		mTvHeaderTitle.setText(R.string.mail_box_title);
		// The receiver field is initialised during construction, before onCreate, so it is already
		// non-null here even though it is declared further down.
		registerReceiver(receiver, presenter.getIntentFilter());
		presenter.loadMails(GmcchhApplication.getInstance().getUserInfo()
				.getNumber());
	}

	@Override
	public void onListLoaded(List<MailBoxItemBean> beans) {
		// For null or an empty list only the visibility changes; an existing adapter keeps its
		// previous beans.
		if (beans == null || beans.isEmpty()) {
			mLvMailBox.setVisibility(View.GONE);
			mLlNoData.setVisibility(View.VISIBLE);
		} else {
			mLvMailBox.setVisibility(View.VISIBLE);
			mLlNoData.setVisibility(View.GONE);
			// The first non-empty result creates and attaches the adapter; later ones swap its
			// beans and notify so the list redraws.
			if (adapter == null) {
				adapter = new MailBoxHomeAdapter(this, beans);
				mLvMailBox.setAdapter(adapter);
			} else {
				adapter.setBeans(beans);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private BroadcastReceiver receiver = new MailBoxHomeReceiver(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
