/*
 * Shows a recommendation screen where the user builds a list of contact rows inside a vertical
 * container. onCreate sets the layout, then initData resolves the header strings, then initViews
 * binds the views and writes those strings into the header. Each click on the add button appends
 * an empty placeholder to contacts and inflates one new row. The header back button sends a
 * tracking event and closes the screen.
 */
package com.welveren.gmcchh.ui.recommend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.welveren.gmcchh.R;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.LinkedList;
import java.util.List;

/**
 * 推荐Activity
 * 
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener {

	private TextView addButton;
	private TextView contactButton;
	private EditText phoneEdit;
	private View backButton;
	private TextView titleView;
	private TextView backTextView;
	private TextView rightTextView;

	private String backTitle;
	private String pageTitle;

	private LayoutInflater inflater;
	LinearLayout contactContainer;
	List<String> contacts = new LinkedList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		// initData must run before initViews, because initViews passes pageTitle and backTitle to
		// setText; reversed, both titles would still be null at that point.
		initData();
		initViews();
	}

	private void initData() {
		backTitle = getIntent().getStringExtra("back_title");
		// When the caller gives no "back_title" extra, the home title string is used, so backTitle
		// is never null afterwards.
		backTitle = (backTitle == null) ? getResources().getString(R.string.home_title_text) : backTitle;
		pageTitle = getResources().getString(R.string.recommend_query_text);
	}

	private void initViews() {
		// The inflater is stored so that addContactItem can reuse it for every row it adds.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titleView = (TextView) findViewById(R.id.text_header_title);
		backTextView = (TextView) findViewById(R.id.text_header_back);
		backButton = findViewById(R.id.btn_header_back);
		titleView.setText(pageTitle);
		backTextView.setText(backTitle);
		rightTextView = (TextView) findViewById(R.id.txtview_header_right);
		rightTextView.setText("推荐查询");

		contactContainer = (LinearLayout) findViewById(R.id.layout_contact_container);

		addButton = (TextView) findViewById(R.id.btn_recommend_add);
		contactButton = (TextView) findViewById(R.id.btn_recommend_contact);
		phoneEdit = (EditText) findViewById(R.id.deit_recommend_phone);

		contactButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			// The array alternates keys and values, so the page title is sent as the value of
			// "WT.pagetitle"; the event is tracked before finish() closes the screen.
			CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", pageTitle });
			finish();
			break;
		case R.id.btn_recommend_add:
			addContactItem();
			break;
		}
	}

	private void addContactItem() {
		// Each call adds one empty string, so after three clicks and no other changes, contacts
		// holds three "" entries alongside three rows.
		contacts.add("");
		// The row is inflated with a null parent, so it is not attached here and its root layout
		// params are not applied; addView below attaches it.
		View contactView = inflater.inflate(R.layout.list_recommend_contact_item, null);
		TextView contactNameText = (TextView) contactView.findViewById(R.id.text_contact_name);
		TextView contactPhoneText = (TextView) contactView.findViewById(R.id.text_contact_phone);
		View deleteButton = contactView.findViewById(R.id.btn_recommend_delete);
		contactContainer.addView(contactView);
		// The listener gets this activity and this row's own view, tying each delete button to the
		// row it sits in.
		deleteButton.setOnClickListener(new ContactDeleteListener(this, contactView));
	}
}
