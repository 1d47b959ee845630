/*
 * Lets the user choose contacts from the phone book, with at most five picks, or one when
 * single-select is requested. onCreate builds views, reads the preselected list and the
 * single-select flag, and then starts ContactLoader. The loader queries phone rows in the
 * background, and onLoadFinished binds them in a new adapter. Each search change builds a new
 * adapter over a filtered copy. Selection lives in `selected`: getView derives each checkbox from
 * it, and onItemClick toggles it. Back and confirm both return `selected` and `contacts` to the
 * caller.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享推荐界面>选择通讯录界面
 */
public class RecommendListActivity extends base.BaseActivity2 implements LoaderManager.LoaderCallbacks
						<ArrayList<ShareRecommendActivity.Recommend>>,View.OnClickListener,AdapterView.OnItemClickListener{
	private TextView emptyView;
	private ListView listView;
	private TextView titleView;
	private LinearLayout backButton;
	private Button confirmButton;
	private boolean singleSelect; // 单选
	public static String SINGLE_SELECT_EXTRA = "recommend_single"; //是否为单选
	public static final int RESULT_BACK = 0;
	public static final int RESULT_CONFIRM = 1;
	public static final int RESULT_CODE_2 = 2;
	public static final int RESULT_CODE_3 = 3;
	private EditText searchEdit;
	/**
	 * 查询联系人的一些字段
	 */
	public static final String[] CONTACT_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID };
	/**
	 * Holds the full loaded list and is replaced whole by onLoadFinished. Search filtering builds
	 * separate lists, so this one stays unfiltered.
	 */
	private ArrayList<ShareRecommendActivity.Recommend> contacts = new ArrayList<ShareRecommendActivity.Recommend>(); // 联系人
	private ArrayList<ShareRecommendActivity.Recommend> selected = new ArrayList<ShareRecommendActivity.Recommend>(); // 选中的
	private List<ShareRecommendActivity.Recommend> allRecommends = new ArrayList<ShareRecommendActivity.Recommend>();
	private int pageIndex = 0;

	/**
	 * 联系人的loader，在后台读取通讯录中有号码的联系人
	 */
	public static class ContactLoader extends AsyncTaskLoader {

		public ContactLoader(Context context) {
			super(context);
		}

		/**
		 * 在这里获取数据
		 */
		@Override
		public Object loadInBackground() {
			// AsyncTaskLoader calls this on a worker thread. The result reaches onLoadFinished
			// through deliverResult.
			return loadContacts();
		}

		public ArrayList<ShareRecommendActivity.Recommend> loadContacts() {
			return queryContacts();
		}

		/**
		 * 查询好友
		 * 
		 * @return 有号码的联系人列表
		 */
		private ArrayList<ShareRecommendActivity.Recommend> queryContacts() {
			ArrayList<ShareRecommendActivity.Recommend> phones = new ArrayList<ShareRecommendActivity.Recommend>();
			// 创建一个查询
			Cursor cursor = getContext().getContentResolver()
					.query(Phone.CONTENT_URI, CONTACT_PROJECTION, null, null,
							Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
			// If the query returns no cursor, an empty list comes back and the screen shows the
			// empty view.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Column indexes follow CONTACT_PROJECTION: 0 name, 1 number, 2 photo id, 3
					// contact id. Phone data has one row per number, so a contact with two numbers
					// becomes two entries.
					String phone = cursor.getString(1);
					if (TextUtils.isEmpty(phone)) {
						continue;
					}
					String name = cursor.getString(0);
					Long contactId = cursor.getLong(3);
					Long photoId = cursor.getLong(2);
					// 创建好友数据
					ShareRecommendActivity.Recommend recommend = new ShareRecommendActivity.Recommend();
					recommend.phone = phone;
					recommend.name = name;
					phones.add(recommend);
				}
				cursor.close();
			}
			return phones;
		}

		@Override
		protected void onStartLoading() {
			super.onStartLoading();
			// No result is cached, so the contacts query runs again every time loading starts.
			forceLoad();
		}

		@Override
		protected void onStopLoading() {
			super.onStopLoading();
		}

		@Override
		protected void onReset() {
			super.onReset();
		}

		@Override
		public void onCanceled(Object o) {
			// The raw-typed override casts to ArrayList and forwards to the typed method, which
			// passes it to the superclass.
			cancelResult((ArrayList) o);
		}

		public void cancelResult(ArrayList<ShareRecommendActivity.Recommend> apps) {
			super.onCanceled(apps);
		}

		@Override
		public void deliverResult(Object o) {
			// Same pattern as onCanceled: the untyped result is cast and passed through to the
			// superclass deliverResult.
			deliverResult((ArrayList) o);
		}

		public void deliverResult(ArrayList<ShareRecommendActivity.Recommend> apps) {
			super.deliverResult(apps);
		}
	}

	/**
	 * 搜索通讯录 设置一个textWatcher
	 * 
	 */
	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence text, int start, int before,
				int count) {
			// Clearing the search box rebinds the full contact list.
			if (TextUtils.isEmpty(text)) {
				listView.setAdapter(new RecommendAdapter(
						RecommendListActivity.this, R.layout.my_recommend_list_item, contacts));
			} else {
				ArrayList<ShareRecommendActivity.Recommend> searchcontact = new ArrayList<ShareRecommendActivity.Recommend>();
				for (ShareRecommendActivity.Recommend contact : contacts) {
					// Case-sensitive substring match on the trimmed number or name. Typing "12"
					// keeps every contact whose number or name contains "12".
					if (contact.phone.trim().contains(text.toString().trim())
							|| contact.name.trim().contains(
									text.toString().trim())) {
						searchcontact.add(contact);
					}
				}
				listView.setAdapter(new RecommendAdapter(
						RecommendListActivity.this, R.layout.my_recommend_list_item, searchcontact));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views. readIntent then fills `selected`
		// before the loader binds rows, because getView reads it.
		setContentView(R.layout.activity_recommend_list);
		// 初始化View
		initViews();
		// 读取意图
		readIntent();
		// 开始载入数据
		getSupportLoaderManager().initLoader(0, null, this);

	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		((TextView) findViewById(R.id.text_header_back)).setText("分享推荐");
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		titleView = (TextView) findViewById(R.id.text_header_title);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		titleView.setText("通讯录");
		searchEdit = (EditText) findViewById(R.id.search);
		searchEdit.addTextChangedListener(new SearchTextWatcher());
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(android.R.id.list);
		emptyView = (TextView) findViewById(android.R.id.empty);

		// 绑定侦听器
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// The empty view shows whenever the current adapter has no rows, for example before
		// loading finishes or when a search matches nothing.
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);

	}

	/**
	 * 读取意图
	 */
	@SuppressWarnings("unchecked")
	private void readIntent() {
		Intent intent = this.getIntent();
		// Replaces the initial empty list with the caller's selections. Row checks use
		// selected.contains, which relies on Recommend's equals.
		selected = intent.getParcelableArrayListExtra("selected_recommends"); // 已选择了的
		singleSelect = intent.getBooleanExtra(SINGLE_SELECT_EXTRA, false); // 是否是单选
	}

	/**
	 * 判断号码是否在列表里面
	 * 
	 * @param list
	 * @param recommend
	 * @return
	 */
	public boolean containsNumber(List<ShareRecommendActivity.Recommend> list,
			ShareRecommendActivity.Recommend recommend) {
		// Matches by phone string only and returns on the first hit. An empty list gives false.
		for (ShareRecommendActivity.Recommend recommend2 : list) {
			if (recommend.phone.equals(recommend2.phone)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(); // 返回时发送的数据
		switch (v.getId()) {
		case R.id.btn_header_back:
			// Back and confirm return the same two lists. Only the result code differs:
			// RESULT_BACK or RESULT_CONFIRM.
			intent.putParcelableArrayListExtra("selected_recommends", selected);
			intent.putParcelableArrayListExtra("contacts_list", contacts);
			setResult(RESULT_BACK, intent);
			CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click",
					"WT.sys", "button", "WT.pagetitle", "分享推荐" });
			finish();
			break;
		case R.id.confirm_button:
			intent.putParcelableArrayListExtra("selected_recommends", selected);
			intent.putParcelableArrayListExtra("contacts_list", contacts);
			setResult(RESULT_CONFIRM, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tag is the ViewHolder that getView attached when it inflated the row.
		ViewHolder vh = (ViewHolder) view.getTag();
		// Read from whichever adapter is current, full or filtered, so the position maps to the
		// row that was tapped.
		ShareRecommendActivity.Recommend recommend = (ShareRecommendActivity.Recommend) parent
				.getAdapter().getItem(position);

		// 单选时，选中新的联系人会替换之前的选择
		if (singleSelect && !selected.contains(recommend)) {
			// In single-select mode a new pick clears the old one, and notifying redraws the other
			// rows unchecked.
			selected.clear();
			((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
		}
		// With five contacts already chosen, tapping a sixth shows the toast and stops. Tapping
		// one that is already chosen still goes through, so it can be unselected.
		if (selected.size() >= 5 && !selected.contains(recommend)) {
			ToastUtils.showToast("一次最多能推荐5个");
			return;
		}
		// Toggles the checkbox first, then updates the list to match its new state.
		vh.checkBox.toggle();
		if (vh.checkBox.isChecked()) {
			selected.add(recommend);
		} else {
			selected.remove(recommend);
		}
		// getView recomputes this flag from `selected` each time a row is drawn, so the list
		// decides what shows as checked.
		recommend.selected = !recommend.selected;
	}

	@Override
	public Loader<ArrayList<ShareRecommendActivity.Recommend>> onCreateLoader(int id, Bundle args) {
		return new ContactLoader(this);
	}

	/**
	 * 联系人载入完成后显示列表
	 */
	@Override
	public void onLoadFinished(Loader<ArrayList<ShareRecommendActivity.Recommend>> loader,
			ArrayList<ShareRecommendActivity.Recommend> result) {
		// Replaces the whole list and binds a new adapter. Any search text already typed is not
		// applied until it changes again.
		contacts = result;
		listView.setAdapter(new RecommendAdapter(RecommendListActivity.this,
				R.layout.my_recommend_list_item, contacts));

	}

	@Override
	public void onLoaderReset(Loader<ArrayList<ShareRecommendActivity.Recommend>> loader) {
	}

	/**
	 * Caches a row's child views in its tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		TextView nameView;
		TextView phoneView;
		CheckBox checkBox;
	}

	private class RecommendAdapter extends BaseAdapter {

		private int layoutId;
		private Context context;
		private List<ShareRecommendActivity.Recommend> items;

		public RecommendAdapter(Context context, int id,
				List<ShareRecommendActivity.Recommend> objects) {
			this.layoutId = id;
			this.context = context;
			this.items = objects;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {

			return getRecommend(position);
		}

		public ShareRecommendActivity.Recommend getRecommend(int position) {

			return items.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ShareRecommendActivity.Recommend recommend = getRecommend(position);
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(layoutId,
						null);
				vh = new ViewHolder();
				vh.checkBox = (CheckBox) convertView
						.findViewById(R.id.check_box);
				vh.nameView = (TextView) convertView.findViewById(R.id.name);
				vh.phoneView = (TextView) convertView.findViewById(R.id.phone);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			vh.nameView.setText(recommend.name);
			vh.phoneView.setText(recommend.phone);
			// Deriving the check from `selected` keeps it right when rows are recycled or the
			// adapter is swapped by a search.
			recommend.selected = selected.contains(recommend);
			vh.checkBox.setChecked(recommend.selected);

			return convertView;
		}

	}
}
