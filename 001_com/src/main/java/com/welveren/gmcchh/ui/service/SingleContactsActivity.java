/*
 * Contact picker that lists RecommendBean entries, filters them as the user types and returns the
 * selected one. Entries come from the launching intent's contacts_datas extra, else from the
 * application's recommend list, else from a phone-contacts query at startup. Tapping a row marks
 * it selected in the adapter. The confirm button returns that bean under choose_recommend with
 * RESULT_OK, and the back text finishes without setting a result.
 */
package com.welveren.gmcchh.ui.service;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import adapter.RecommendAdapter2;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.RecommendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推举列表(通讯录选择)
 * @category 推举列表(通讯录选择)
 * */
@SuppressWarnings("rawtypes")
public class SingleContactsActivity extends base.BaseActivity3 implements TextWatcher, View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * 获取返回的联系人值
	 */
	public static final String CONTACTS_DATAS_KEY = "contacts_datas";

	/**
	 * 返回的Intent中，推举的KEY
	 */
	public static final String CHOOSE_RECOMMEND_KEY = "choose_recommend";

	/**
	 * 通讯录列表
	 */
	private ListView listView;

	/**
	 * 确认
	 */
	private Button confirmButton;

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 * 返回文字
	 */
	private TextView backView;

	/**
	 * 搜索
	 */
	private EditText searchEdit;

	/**
	 * 返回层级的标题值名称
	 */
	private String backTitle;

	/**
	 * 当前页面的标题值名称
	 */
	private String headerTitle;

	/**
	 * 通话人列表
	 */
	private List<RecommendBean> recommendList;

	/**
	 * 适配器
	 */
	private RecommendAdapter2 adapter;

	/**
	 * 传递数据
	 */
	private Intent intent;

	/**
	 * 查询联系人时读取的列
	 */
	public static final String[] PROJECTION = { Phone.DISPLAY_NAME, // 联系人姓名
			Phone.NUMBER, // 号码
			Phone.PHOTO_ID,// 头像id
			Phone.CONTACT_ID, };

	/**
	 * 联系人姓名
	 */
	public final int displayNameColumn = 0;

	/**
	 * 联系人号码
	 */
	public final int numberColumn = 1;

	/**
	 * 头像id
	 */
	@SuppressWarnings("unused")
	public final int photoIdColumn = 2;

	/**
	 * 联系人id
	 */
	@SuppressWarnings("unused")
	public final int contactIdColumn = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_list);
		// Views must be found before initData fills them, and listeners are bound only after the
		// adapter exists, hence this order.
		initViews();
		initData();
		bindListeners();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backView = (TextView) findViewById(R.id.text_header_back);
		titleView = (TextView) findViewById(R.id.text_header_title);
		searchEdit = (EditText) findViewById(R.id.search);
		listView = (ListView) findViewById(android.R.id.list);
		confirmButton = (Button) findViewById(R.id.confirm_button);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		intent = getIntent();
		backTitle = intent.getStringExtra("back_title");
		// Each header text falls back to a default when its extra is missing or empty.
		backView.setText(textOrDefault(backTitle, "首页"));

		headerTitle = intent.getStringExtra("header_title");
		titleView.setText(textOrDefault(headerTitle, "通讯录"));

		// 接收传递进来的数据
		recommendList = intent.getParcelableArrayListExtra(CONTACTS_DATAS_KEY);
		// Whichever list is chosen stays in recommendList as the unfiltered base that every search
		// starts from.
		if (recommendList == null) {
			recommendList = GmcchhApplication.getInstance().getRecommendList();
			if (recommendList == null) {
				recommendList = loadContacts();
			}
		}

		adapter = new RecommendAdapter2(this, recommendList);
		listView.setAdapter(adapter);
	}

	private String textOrDefault(String text, String defaultText) {
		return TextUtils.isEmpty(text) ? defaultText : text;
	}

	/**
	 * 加载联系人
	 */
	private ArrayList<RecommendBean> loadContacts() {
		ArrayList<RecommendBean> contacts = new ArrayList<RecommendBean>();
		ContentResolver cr = getContentResolver();
		// Rows are sorted by display name using the localized collation, and each phone number is
		// its own row, so a contact with several numbers appears several times.
		Cursor phones = cr.query(Phone.CONTENT_URI, PROJECTION, null, null, Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
		if (phones != null) {
			// 遍历
			while (phones.moveToNext()) {
				String number = phones.getString(numberColumn);
				if (TextUtils.isEmpty(number))
					continue;
				String name = phones.getString(displayNameColumn);
				RecommendBean contact = new RecommendBean();
				// name receives the phone number and code receives the display name; the search
				// checks both fields, so either one works as a filter term.
				contact.name = number;
				contact.code = name;
				contacts.add(contact);
			}
			phones.close();
		}
		return contacts;
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		backView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		searchEdit.addTextChangedListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.text_header_back:
			finish();
			break;
		case R.id.confirm_button:
			RecommendBean checkedBean = adapter.getSelectedRecommend();
			// A new Intent replaces the launching one held in the field; the caller reads the
			// chosen bean under CHOOSE_RECOMMEND_KEY.
			intent = new Intent();
			intent.putExtra(CHOOSE_RECOMMEND_KEY, checkedBean);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Selection is by position in the adapter's current list, which after filtering may differ
		// from recommendList.
		adapter.setSelectedPosition(position);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 过滤列表
		if (TextUtils.isEmpty(s)) {
			// An empty query restores the full list. Otherwise a new list is built, so filtering
			// never changes recommendList itself.
			adapter.setRecommends(recommendList);
		} else {
			List<RecommendBean> filtered = new ArrayList<RecommendBean>();
			for (int j = 0; j < recommendList.size(); j++) {
				RecommendBean recommendBean = recommendList.get(j);
				// Matching is a case-sensitive substring test on name and code. For example,
				// typing 138 keeps every entry whose number contains 138.
				if (recommendBean.name.contains(s) || recommendBean.code.contains(s)) {
					filtered.add(recommendBean);
				}
			}
			adapter.setRecommends(filtered);
		}
	}
}
