/*
 * Lets the user pick a phone number from the device's contacts and hands it back to the screen
 * that started this one. On creation a background task first reads phone-book numbers, then SIM
 * entries whose number is not yet listed, into the shared contacts list. Only after both readers
 * return does it bind that list to ContactsAdapter and swap the loading view for the content. Each
 * edit of the search box, and each tap on the search button, starts a search task that rebuilds
 * searchResults from contacts off the UI thread and then rebinds the list to it. Tapping a row
 * strips the parentheses added by getView and finishes with result code 101.
 */
package com.welveren.gmcchh.ui.store;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ContactBean;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.welveren.gmcchh.widget.CleanableEditText;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeAddContactsListView extends ListActivity {
	TextView titleView;
	/**
	 * Maps keyed "name" and "numble", filled by the load task's background thread and read by the
	 * adapter and by every search.
	 */
	List<Map<String, String>> contacts;
	ListView contactListView;
	ContactsAdapter contactsAdapter;
	CleanableEditText searchEditText;
	/**
	 * Replaced on each search by filterContacts in the background, then read by showResults on the
	 * UI thread once that task finishes.
	 */
	private List<Map<String, String>> searchResults;
	private ContactBean[] resultItems;
	private TextView searchButton;
	TextView backTitleView;
	/**
	 * Column order matters: both readers fetch name, number, photo id and contact id by index 0,
	 * 1, 2 and 3.
	 */
	private static final String[] CONTACT_PROJECTION = new String[]{
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID };
	private static final int STATE_IDLE = 0;
	private static final int STATE_RUNNING = 1;
	private static final int STATE_DONE = 2;
	private static final int STATE_FAILED = 3;
	private LinearLayout contentLayout;
	private View loadingSpinner;
	private View emptyView;
	private LoadingViewHelper stateController;
	public RechargeAddContactsListView() {
		super();
		// Creating the list here means a search that starts before loading completes still works
		// on a non-null list.
		contacts = new ArrayList<Map<String, String>>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactslistview_main);
		titleView = (TextView) findViewById(R.id.text_header_title);
		findViewById(R.id.btn_header_back)
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RechargeAddContactsListView.this.finish();
			}
		});
		titleView.setText("请选择联系人");
		// initViews must run before initLoadingViews, because it assigns contentLayout and
		// backTitleView, which the loading helper and its click listener use.
		initViews();
		initLoadingViews();
		// Loading starts last, once the list view and the loading helper both exist, because the
		// task's pre and post steps use both of them.
		new LoadContactsTask().execute(new String[] {});
	}
	private void initLoadingViews() {
		loadingSpinner = findViewById(R.id.loading_spinner);
		emptyView = findViewById(R.id.notDataLlyt);

		// The helper receives the content, empty and spinner views; the listener passed with them
		// opens the add-number screen and carries this screen's back title along.
		stateController = new LoadingViewHelper(contentLayout, emptyView,
				loadingSpinner, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RechargeAddContactsListView.this,RechargeAddNumberActivity.class) ;
				intent.putExtra("back_title", backTitleView.getText().toString());
				RechargeAddContactsListView.this.startActivity(intent) ;
			}
		});
	}

	public void initViews() {

		searchButton = (TextView) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs the same search the watcher runs while typing; an empty query matches every
				// contact, since String.contains returns true for an empty string.
				String query = searchEditText.getText().toString().trim();
				new ContactSearchTask().execute(new String[] { query });
			}
		});
		contentLayout = (LinearLayout) findViewById(R.id.showContentLayout) ;

		contactListView = getListView();
		contactListView.setCacheColorHint(Color.TRANSPARENT);
		contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {	
				TextView numberView = (TextView) view.findViewById(R.id.phone_numble);
				String number = numberView.getText().toString();
				// 去掉号码两边的括号
				number = number.substring(1, number.length() -1) ;
				Intent intent =   new Intent() ;
				intent.putExtra("selectPhone",number) ;
				// The caller reads the picked number from the selectPhone extra and receives 101
				// as the result code.
				setResult(101, intent) ;
				finish() ;
			}
		});
		searchEditText = (CleanableEditText) findViewById(R.id.search_et) ;
		searchEditText.addTextChangedListener(new ContactSearchWatcher(searchEditText));

		backTitleView = (TextView) findViewById(R.id.text_header_back) ;
		String textBack = getIntent().getStringExtra("back_title") ;
		// An absent or empty back_title extra falls back to the default header text.
		if(TextUtils.isEmpty(textBack)){
			backTitleView.setText("充值9.5折") ;
		}else{
			backTitleView.setText(textBack) ;
		}
	}

	private class ContactSearchWatcher implements TextWatcher {
		private CleanableEditText editText;
		public ContactSearchWatcher(CleanableEditText editText) {
			this.editText = editText;
		}
		@Override
		public void afterTextChanged(Editable s) {
			// The clear icon shows only while the box holds at least one character, so it hides as
			// soon as the text is empty.
			int length = editText.getText().toString().length();
			boolean visible = (length >= 1);
			editText.setClearDrawableVisible(visible);
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every text change starts a new search task with the trimmed text; each task rebuilds
			// searchResults and rebinds the list when it finishes.
			String query = s.toString().trim();
			new ContactSearchTask().execute(new String[] { query });
		}
	}

	class ContactSearchTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return filterContacts(params);
		}
		@Override
		protected void onPostExecute(String result) {
			showResults(result);
		}

		/**
		 * Keeps, in load order, every contact whose name or number contains the query
		 * (case-sensitive), copying each into a new map. For query "55", a contact with number
		 * "15550" is kept whatever its name.
		 */
		protected String filterContacts(String... params) {
			searchResults = new ArrayList<Map<String, String>>();
			for (int i = 0; i < contacts.size(); i++) {
				if (contacts.get(i).get("name").contains(params[0]) ||  contacts.get(i).get("numble").contains(params[0])) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("name", contacts.get(i).get("name"));
					map.put("numble", contacts.get(i).get("numble"));
					searchResults.add(map);
				}
			}
			resultItems = new ContactBean[searchResults.size()];
			return null;
		}
		/**
		 * Runs on the UI thread through onPostExecute, so it may touch the list view; each search
		 * builds a fresh adapter over the new results.
		 */
		protected void showResults(String text) {
			super.onPostExecute(text);		
			contactsAdapter = new ContactsAdapter(RechargeAddContactsListView.this, searchResults);
			contactListView.setAdapter(contactsAdapter);
		}
	}

	class LoadContactsTask extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... params) {
			return loadContacts(params);
		}
		@Override
		protected void onPostExecute(Void result) {
			applyLoadedContacts(result);		
		}
		/**
		 * Runs on the UI thread after both readers have returned, so it binds the complete
		 * contacts list before hiding the spinner.
		 */
		protected void applyLoadedContacts(Void result) {
			contactsAdapter = new ContactsAdapter(RechargeAddContactsListView.this, contacts);
			contactListView.setAdapter(contactsAdapter);
			super.onPostExecute(result);
			stateController.showContent();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading state shows before the readers start on the background thread.
			stateController.showLoading();
		}

		/**
		 * Phone-book entries are read first so that the SIM reader can skip numbers already taken
		 * from them.
		 */
		protected Void loadContacts(String... param) {
			readPhoneContacts();
			readSimContacts();
			return null;
		}
	}

	/**
	 * Queries every phone-number row of the phone book and skips rows with an empty number; a
	 * contact with several numbers yields one entry per number.
	 */
	private void readPhoneContacts() {
		ContentResolver resolver = this.getContentResolver();		
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_PROJECTION,
				null, null, null);
		if (phoneCursor != null) {			
			while (phoneCursor.moveToNext()) {
				String number = phoneCursor.getString(1);				
				if (TextUtils.isEmpty(number))
					continue;
				String displayName = phoneCursor.getString(0);
				Long contactid = phoneCursor.getLong(3);
				Long photoid = phoneCursor.getLong(2);
				Bitmap contactPhoto = null;
				// A photo is decoded only when the row's photo id is above zero, and the bitmap is
				// not put into the map, which holds text only.
				if (photoid > 0) {
					Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
					InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
					contactPhoto = BitmapFactory.decodeStream(input);
				} 
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", displayName);
				map.put("numble", number);
				contacts.add(map);
			}
			phoneCursor.close();
		}
	}
	private void readSimContacts() {
		Uri uri = Uri.parse("content://icc/adn");
		Cursor phoneCursor = getContentResolver().query(uri, CONTACT_PROJECTION,
				null, null, null);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				String number = phoneCursor.getString(1);

				if (TextUtils.isEmpty(number))
					continue;

				String displayName = phoneCursor.getString(0);

				// True means the number has not been seen yet. It turns false on the first contact
				// whose number is exactly equal, so only identical strings count as duplicates.
				boolean isRepeat = true;
				//不去掉联系人中重复的姓名
				for (Map<String, String> maps : contacts) {
					String phoneNuber = maps.get("numble");
					if (number.equals(phoneNuber)) {
						isRepeat = false;
						break;
					}
				}

				if (isRepeat) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("name", displayName);
					map.put("numble", number);
					contacts.add(map);
				}
			}

			phoneCursor.close();
		}
	}
	@SuppressLint("UseSparseArrays")
	public class ContactsAdapter extends BaseAdapter {
		private LayoutInflater inflater;	
		public Map<Integer, Boolean> checkedStates;
		private List<Map<String, String>> items;
		public ContactsAdapter(Context context , List<Map<String, String>> items) {
			inflater = LayoutInflater.from(context);
			this.items = items;
			initCheckedStates();
		}
		private void initCheckedStates() {
			checkedStates = new HashMap<Integer, Boolean>();
			for (int i = 0; i < items.size(); i++) {
				checkedStates.put(i, false);
			}
		}
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		public final class ContactViewHolder {
			public TextView nameView;
			public TextView numberView;
		}
		/**
		 * Every call rebinds both name and number, because a recycled row still shows its previous
		 * item; the number is wrapped in parentheses, which the item click handler strips off.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContactViewHolder holder = null;

			if (convertView == null) {
				holder = new ContactViewHolder();
				convertView = inflater.inflate(R.layout.adapter_contact_listitem, null);
				holder.nameView = (TextView) convertView .findViewById(R.id.phone_name);
				holder.numberView = (TextView) convertView .findViewById(R.id.phone_numble);
				holder.numberView.setText(items.get(position).get("numble").toString());
				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}
			String name = items.get(position).get("name").toString();
			holder.nameView.setText(name);
			holder.numberView.setText("(" + items.get(position).get("numble").toString() + ")");
			return convertView;
		}
	}
}
