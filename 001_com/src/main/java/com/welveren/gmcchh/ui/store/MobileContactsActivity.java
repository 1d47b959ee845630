/*
 * Lets the user pick a phone contact and returns that contact's number and name to the calling
 * activity. onCreate binds an empty adapter, then takes the contact list held by the application.
 * When that list is null or empty, it reads the device phone table in a background task instead.
 * Either list passes through filterValidContacts, which keeps mobile-style numbers, formats them
 * and derives section letters and pinyin search keys; it is then sorted with
 * RecommendBeanComparator and given to the adapter. Typing swaps the adapter's list for search
 * matches, and tapping a row finishes with RESULT_OK.
 */
package com.welveren.gmcchh.ui.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.recharge.ui.ContactAdapter;
import base.BaseActivity4;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.RecommendBean;
import com.welveren.gmcchh.core.beans.ValuePair;
import com.welveren.mobile.util.PinyinHelper;
import com.welveren.mobile.util.RecommendBeanComparator;
import com.welveren.gmcchh.widget.CleanableEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通讯录页面
 *
 */
@SuppressLint("InlinedApi")
public class MobileContactsActivity extends BaseActivity4 implements View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {
	/**
	 * Column order here must agree with the index fields below, because readPhoneContacts reads
	 * columns by position.
	 */
	public static final String[] CONTACT_PROJECTION = new String[]{//
			Contacts.DISPLAY_NAME, // 0
			Phone.NUMBER,// 1
			Phone.PHOTO_ID, // 2
			Phone.CONTACT_ID,// 3
			Phone.SORT_KEY_PRIMARY,};// 4

	/** 联系人名称 **/
	public final int displayNameIndex = 0;

	/** 电话号码 **/
	public final int phoneIndex = 1;

	/** The photo id **/
	public final int photoIdIndex = 2;

	public final int contactIdIndex = 3;

	public final int sortKeyIndex = 4;
	/**
	 * Here RecommendBean carries contact data: name is the phone number, code the display name,
	 * image the sort key, url the section letter and shareInfo the pinyin initials and full
	 * spelling.
	 */
	private List<RecommendBean> contacts;

	private LinearLayout backLayout;

	/**
	 * 标题view
	 */
	private TextView titleView;

	/**
	 * 返回view
	 */
	private TextView backTextView;

	private CleanableEditText searchEditText;
	private LinearLayout searchLayout;
	private ListView contactList;
	private ContactAdapter adapter;

	private PinyinHelper pinyinHelper;

	private RecommendBeanComparator pinyinComparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_contacts);
		initViews();
		initData();
		bindListeners();
		loadContacts();
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.btn_header_back);
		titleView = (TextView) findViewById(R.id.text_header_title);
		backTextView = (TextView) findViewById(R.id.text_header_back);
		contactList = (ListView) findViewById(R.id.contact_list);
		searchLayout = (LinearLayout) findViewById(R.id.ll_search);
		searchEditText = (CleanableEditText) findViewById(R.id.et_search);
	}

	private void initData() {
		titleView.setText("所有联系人");
		backTextView.setText("返回");
		pinyinHelper = PinyinHelper.getInstance();
		// 实例化汉字转拼音类
		pinyinComparator = new RecommendBeanComparator();
		// 实例化pinyincomparator对象
		contacts = new ArrayList<RecommendBean>();
		Collections.sort(contacts, pinyinComparator);
		adapter = new ContactAdapter(getApplicationContext(), contacts);
		contactList.setAdapter(adapter);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		searchEditText.addTextChangedListener(new SearchWatcher(searchEditText));
		searchEditText.setOnKeyListener(this);
		contactList.setOnItemClickListener(this);
	}

	private void loadContacts() {
		refreshContacts();
	}

	/**
	 * 从本地通讯录读取联系人后，更新数据
	 */
	private void refreshContacts() {
		// Prefers the list already held by the application; only when it is null or empty is the
		// phone table read, asynchronously, with the adapter updated when that task finishes.
		contacts = GmcchhApplication.getInstance().getRecommendList();
		if (contacts == null || contacts.size() == 0) {
			new ContactLoadTask().execute();
			return;
		}
		contacts = filterValidContacts(contacts);// 筛选有效号码

		// 根据a-z进行排序源数据
		Collections.sort(contacts, pinyinComparator);
		adapter.setContacts(contacts);// 更新列表
	}

	/**
	 * 手机号码验证
	 */
	public static Pattern PHONE_PATTERN = Pattern.compile("[1][3-8]\\d{9}");

	/**
	 * @param contacts
	 *            原始联系人列表
	 * @return 验证后的联系人
	 */
	private List<RecommendBean> filterValidContacts(List<RecommendBean> contacts) {
		List<RecommendBean> result = new ArrayList<RecommendBean>();
		List<String> phones = new ArrayList<String>();
		for (RecommendBean c : contacts) {
			// Strips dashes and whitespace and keeps the last 11 characters, so a country-code
			// prefix falls away: "+86 138-0013-8000" becomes "13800138000" before the pattern
			// check.
			String number = c.name.replaceAll("\\-|\\s", "");
			if (number.length() >= 11)
				number = number.substring(number.length() - 11);
			if (PHONE_PATTERN.matcher(number).matches()) {
				StringBuilder sb = new StringBuilder();
				// Rebuilds the number as 3-4-4 groups: when the builder reaches length 4 or 9, a
				// space is inserted before its last character, so "13800138000" becomes "138 0013
				// 8000". Reformatting an already formatted number gives the same result because
				// its spaces were stripped above.
				for (int i = 0; i < number.length(); i++)
					if (i == 3 || i == 8 || number.charAt(i) != ' ') {
						sb.append(number.charAt(i));
						if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ')
							sb.insert(sb.length() - 1, ' ');
					}
				c.name = sb.toString();
				// The section letter comes from the sort key when it has one, otherwise from the
				// pinyin of the display name; both give an uppercase A–Z or "#".
				if(!TextUtils.isEmpty(getSortLetter(c.image))){
					c.url = getSortLetter(c.image);
				}else{
					c.url = getPinyinLetter(c.code);
				}
				c.shareInfo = toPinyinInfo(c.image);
				// Duplicates are found on the formatted number, so the first contact seen with a
				// number is kept; accepted beans are changed in place.
				if (!phones.contains(c.name)) {
					phones.add(c.name);
					result.add(c);
				}
			}
		}
		return result;
	}

	/**
	 * 读取本地通讯录所有手机联系人号码
	 *
	 * @return 联系人列表
	 */
	private ArrayList<RecommendBean> readPhoneContacts() {
		ArrayList<RecommendBean> phoneContacts = new ArrayList<RecommendBean>();
		ContentResolver cr = getContentResolver();
		// Queries the phone table ordered by display name with locale collation, one row per phone
		// number, so a contact with several numbers yields several beans.
		Cursor phoneCursor = cr.query(Phone.CONTENT_URI, CONTACT_PROJECTION, null, null,
				Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				String phoneNumber = phoneCursor.getString(phoneIndex);
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				String displayName = phoneCursor.getString(0);
				String sortKey = phoneCursor.getString(sortKeyIndex);
				RecommendBean recommend = new RecommendBean();
				recommend.name = phoneNumber;
				recommend.code = displayName;
				recommend.image = sortKey;
				phoneContacts.add(recommend);
			}
			phoneCursor.close();
		}
		return phoneContacts;
	}

	/**
	 * Converts the name to pinyin and takes its first letter uppercased; a null name or a letter
	 * outside A–Z gives "#".
	 */
	private String getPinyinLetter(String name){

		String sortString = "#";
		if (name != null){

			String firstLetter = pinyinHelper.toPinyin(name).substring(0, 1).toUpperCase(Locale.CHINESE);
			// 正则表达式，判断首字母是否是英文字母
			if (firstLetter.matches("[A-Z]")){
				sortString = firstLetter.toUpperCase(Locale.CHINESE);
			}
		}
		return sortString;
	}

	/**
	 * Null or blank input returns null so the caller falls back to the display name; otherwise the
	 * result is the uppercased first character if A–Z, else "#".
	 */
	private String getSortLetter(String name){
		if (name == null||"".equals(name.trim())){
			return null;
		}else{
			String sortString = "#";
			String firstLetter = name.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
			// 正则表达式，判断首字母是否是英文字母
			if (firstLetter.matches("[A-Z]")){
				sortString = firstLetter.toUpperCase(Locale.CHINESE);
			}
			return sortString;
		}
	}

	/**
	 * Reads and filters the phone table off the main thread, assigning the contacts field there;
	 * sorting and handing the list to the adapter happen in onPostExecute on the main thread. The
	 * String result is always null.
	 */
	private class ContactLoadTask extends AsyncTask<Void, Void, String> {

		protected String doInBackground(Void... params) {
			// 读取通讯录的姓名和号码
			contacts = filterValidContacts(readPhoneContacts());
			return null;
		}

		protected void onPostExecute(String result) {
			showContacts(result);
		}

		protected void showContacts(String contact) {
			// 根据a-z进行排序源数据
			Collections.sort(contacts, pinyinComparator);
			adapter.setContacts(contacts);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshState(true, true);
	}

	private class SearchWatcher implements TextWatcher {
		private CleanableEditText searchEditText;

		public SearchWatcher(CleanableEditText et) {
			searchEditText = et;
		}

		public void afterTextChanged(Editable s) {
			// Reads the text from the edit field rather than from the Editable. A non-empty query
			// replaces the adapter's list with matches, an empty one restores the full list, and
			// either way the list scrolls back to the top.
			String text = searchEditText.getText().toString();
			if (text.length() > 0) {// 输入内容后，显示清除的按钮
				searchEditText.setClearDrawableVisible(true);
				List<RecommendBean> result = searchContacts(text);
				adapter.setContacts(result);
			} else {// 内容为空时，隐藏清除的按钮
				searchEditText.setClearDrawableVisible(false);
				adapter.setContacts(contacts);// 更新列表
			}
			contactList.setSelection(0);// 让列表滚动到最第一项位置
		}

		public void beforeTextChanged(CharSequence s, int beforeStart, int count, int afterStart) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}

	/**
	 * 搜索与search匹配的联系人
	 *
	 * @param search
	 * @return
	 */
	private List<RecommendBean> searchContacts(String search) {
		List<RecommendBean> result = new ArrayList<>();
		// Input starting with a digit, '+' or '/' is treated as a number. Whitespace is removed
		// from both sides, so "1380013" matches "138 0013 8000"; the raw input is also tried
		// against the display name.
		if (search.matches("^([0-9]|[/+]).*")) {// 以数字或“+”开头的内容
			String number = search.replaceAll("\\s", "");
			for (RecommendBean c : contacts) {
				String phone = c.name;
				if (phone == null || c.code == null)
					continue;
				phone = phone.replaceAll("\\s", "");
				if ((phone.contains(number) || c.code.contains(search)) && !result.contains(c))
					result.add(c);
			}
		} else
			for (RecommendBean c : contacts) {
				String phone = c.name;
				String name = c.code;
				if (phone == null || name == null)
					continue;
				// Other input is matched case-insensitively against the display name, the sort key
				// with spaces removed, the pinyin initials and the full pinyin; the query itself
				// keeps its spaces.
				if ((name.toLowerCase(Locale.CHINESE).contains(search.toLowerCase(Locale.CHINESE)) // 名称
						|| (c.image != null && c.image.toLowerCase(Locale.CHINESE).replace(" ", "").contains(search.toLowerCase(Locale.CHINESE))) // 全拼
						|| c.shareInfo.key.toLowerCase(Locale.CHINESE).contains(search.toLowerCase(Locale.CHINESE))// 首字母
						|| c.shareInfo.value.toLowerCase(Locale.CHINESE).contains(search.toLowerCase(Locale.CHINESE)))// 全拼
						&& !result.contains(c))
					result.add(c);
			}
		return result;
	}

	/** 获取汉子首字母以及拼音集合 */
	public ValuePair toPinyinInfo(String sortKey) {
		ValuePair pinyinInfo = new ValuePair();
		if (sortKey != null && sortKey.length() > 0) {
			// Removes spaces, then splits on runs of CJK ideographs in U+4E00–U+9FA5; each
			// non-empty piece adds its first character to key and the whole piece to value. For a
			// sort key "ZHANG 张 SAN 三", the pieces are "ZHANG" and "SAN", which append "ZS" and
			// "ZHANGSAN".
			for (String s : sortKey.replace(" ", "").split("[\\u4E00-\\u9FA5]+")) {
				if (s.length() > 0) {
					pinyinInfo.key += s.charAt(0);
					pinyinInfo.value += s;
				}
			}
		}
		return pinyinInfo;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_search :
				// 显示输入框，隐藏搜索框按钮
				searchLayout.setVisibility(View.GONE);
				searchEditText.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				searchEditText.setFocusable(true);
				searchEditText.setFocusableInTouchMode(true);
				searchEditText.requestFocus();
				searchEditText.findFocus();
				break;
			case R.id.btn_header_back :
				hideKeyboard(this);
				onBackPressed();
				break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)
			hideKeyboard(this);
		// Hides the keyboard on Enter or Search but returns false, so the key still gets its
		// default handling.
		return false;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		hideKeyboard(this);
		// Position indexes the adapter's current list, which may be a filtered search result; the
		// number returned is the formatted one with spaces.
		String choosePhoneNum = adapter.getContact(position).name;
		String name = adapter.getContact(position).code;
		Intent intent = new Intent();
		intent.putExtra("PHONE_NUMBER", choosePhoneNum);
		intent.putExtra("PHONE_NAME", name);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when no view in the activity has focus, since there is then no window token
		// to hide the keyboard from.
		if (activity.getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
