/*
 * Shows the members of a shared data-flow group in a pull-to-refresh list and lets the user invite
 * a member by phone number or remove one. A pull or the header's second button calls onRefresh,
 * which asks FlowShareDao for the group. bindFlowShare takes a FlowSummary, refills the members
 * list the adapter holds, moves the main member and the current user to the top, fills in contact
 * names and picks the footer tip. The Modify button enters an edit mode. Cancel leaves it, while
 * Finish submits the action in pendingAction, checked against selectedMember and the phone field,
 * with a callback that gets the progress dialog. finish() always returns RESULT_OK with the used
 * amount and orderState.
 */
package com.welveren.gmcchh.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.FlowSummary;
import com.welveren.gmcchh.core.beans.RecommendBean;
import com.welveren.gmcchh.core.daos.FlowShareDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.ui.service.SingleContactsActivity;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.calnenix.mobile.analytics.CalnenixDC;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity registers itself as the click, focus and refresh listener for its views, so onClick
 * tells the sources apart by view id.
 */
public class NetworkFlowShareActivity extends BaseActivity
		implements android.view.View.OnClickListener, View.OnFocusChangeListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	private TextView headerTitleView;
	private TextView headerBackTextView;
	private View headerBackButton;
	private TextView flowRemainView;
	private View bottomView;
	/**
	 * Fields without an access modifier are package-private, so other classes in this package,
	 * such as the callbacks built below, can reach them.
	 */
	PullToRefreshListView refreshListView;
	ListView listView;
	private View editContainer;
	private View contactPickButton;
	TextView modifyButton;
	private View cancelButton;
	private View finishButton;
	private View bottomContainer;
	private View footerView;
	private EditText phoneEditText;
	TextView contactNameView;

	TextView headerSecondButton;
	private View addLayout;
	private View footerTipsLayout;
	View errorTipsView;
	View confirmTipsView;
	private TextView errorTipsText;
	private TextView confirmTipsText;
	private TextView footerTipsText;

	/**
	 * Holds the same ArrayList instance as members, so changes to members appear after
	 * notifyDataSetChanged.
	 */
	FlowShareAdapter adapter;

	private FlowShareDao networkService;
	private FlowSummary flowShareInfo;
	/**
	 * bindFlowShare clears and refills this list and never reassigns it, which keeps it shared
	 * with the adapter.
	 */
	private ArrayList<FlowSummary.SummaryLimit> members;
	/**
	 * RecommendBean.name is matched against phone numbers and RecommendBean.code is used as the
	 * display label. Both findRecommendName and bindFlowShare loop over this list with no null
	 * check, so it must be non-null.
	 */
	private ArrayList<RecommendBean> recommendList;
	private String backTitle;

	/**
	 * ACTION_NONE means there is nothing to submit; dispatchPendingAction acts only on
	 * ACTION_INVITE and ACTION_REMOVE.
	 */
	private final static int ACTION_NONE = -1;
	private final static int ACTION_INVITE = 1;
	private final static int ACTION_REMOVE = 2;
	private final static int ACTION_MODIFY = 3;
	FlowSummary.SummaryLimit selectedMember;
	int pendingAction;
	/**
	 * Copied from FlowSummary.active; when false, Modify only shows a toast and edit mode is never
	 * entered.
	 */
	private boolean canModify;

	private final int contactRequestCode = 100;
	private static final String DEFAULT_TIP_TEXT = "邀请成员和退出群组,通过点击修改来操作";

	private static final String QUIT_NOTICE_TEXT = "发送QXGXLL至10086可退出共享群组哦，但请慎重呀~";
	private static final String MEMBER_LIMIT_TEXT = "您邀请的成员已达上限";
	private static final String EMPTY_MEMBERS_TEXT = "尚未有其他成员哦，点击修改邀请成员加入即可激活共享流量";
	private static final String CONFIRM_QUIT_TEXT = "确定退出共享流量群组?";
	private static final String OWNER_QUIT_WARNING = "您作为发起人退出,整个共享流量群组将会解散，确定退出?";
	/**
	 * At this count or more, edit mode drops the add footer and bindFlowShare shows
	 * MEMBER_LIMIT_TEXT.
	 */
	private int maxMembers = 19;
	/**
	 * Sent back to the caller as "order_state" in finish().
	 */
	int orderState = 0;
	private boolean isFlowActive = false;
	private String flowShareTitle = "流量共享";
	private boolean editMode = false;
	private FlowSummary.SummaryLimit lastSelectedMember;
	/**
	 * When true, submitInvite accepts numbers shorter than 11 characters; clearSelection sets it
	 * back to false.
	 */
	boolean skipLengthCheck = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_flow_share);
		initData();
		initViews();
	}

	private void initData() {
		networkService = new FlowShareDao();
		members = new ArrayList<FlowSummary.SummaryLimit>();
		backTitle = getIntent().getStringExtra("back_title");
		backTitle = backTitle == null ? "返回" : backTitle;
		recommendList = GmcchhApplication.getInstance().getRecommendList();
	}

	private void initViews() {
		headerTitleView = (TextView) findViewById(R.id.text_header_title);
		headerBackTextView = (TextView) findViewById(R.id.text_header_back);
		headerBackButton = findViewById(R.id.btn_header_back);
		headerTitleView.setText(flowShareTitle);
		// Caps the title at 200dp in pixels; at a display density of 2.0 that is 400 px.
		headerTitleView.setMaxWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources()
				.getDisplayMetrics()));
		headerBackTextView.setText(backTitle);
		headerSecondButton = (TextView) findViewById(R.id.txtview_header_left_second);
		headerSecondButton.setVisibility(View.VISIBLE);
		// Starts disabled; onRefresh also disables it while a query is in flight.
		headerSecondButton.setEnabled(false);

		flowRemainView = (TextView) findViewById(R.id.flow_remain);
		bottomView = findViewById(R.id.bottom_view);

		refreshListView = (PullToRefreshListView) findViewById(R.id.list);
		listView = refreshListView.getRefreshableView();
		listView.setFooterDividersEnabled(false);
		bottomContainer = findViewById(R.id.container);
		modifyButton = (TextView) findViewById(R.id.modify);
		cancelButton = findViewById(R.id.cancel);
		finishButton = findViewById(R.id.finish);
		adapter = new FlowShareAdapter(members);
		listView.setAdapter(adapter);
		// Inflated only once and reused. Each caller removes it before adding it, so the list
		// never holds two copies.
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_flow_share, null);
		footerTipsLayout = footerView.findViewById(R.id.tips);
		footerTipsText = (TextView) footerView.findViewById(R.id.footer_tips_text);
		addLayout = footerView.findViewById(R.id.add_view);
		editContainer = footerView.findViewById(R.id.edit_container);
		phoneEditText = (EditText) footerView.findViewById(R.id.edit_add);
		contactPickButton = footerView.findViewById(R.id.edit_img);
		errorTipsView = footerView.findViewById(R.id.error_tips);
		confirmTipsView = footerView.findViewById(R.id.confirm_tips);
		confirmTipsText = (TextView) footerView.findViewById(R.id.confirm_tips_text);
		contactNameView = (TextView) footerView.findViewById(R.id.edit_name);
		errorTipsText = (TextView) footerView.findViewById(R.id.error_tips_text);
		// The add row stays hidden until enterEditMode shows it.
		addLayout.setVisibility(View.GONE);

		headerBackButton.setOnClickListener(this);
		modifyButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		contactPickButton.setOnClickListener(this);
		headerSecondButton.setOnClickListener(this);
		editContainer.setOnClickListener(this);
		phoneEditText.setOnFocusChangeListener(this);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setRefreshing(true);

		bindTextWatcher();
	}

	private void bindTextWatcher() {
		phoneEditText.addTextChangedListener(new ShareSearchTextWatcher(this));
	}

	/**
	 * Trims both strings and returns the code of the first entry whose name equals the input, for
	 * example input " 13800 " against name "13800". Returns "" for empty input or when nothing
	 * matches.
	 */
	String findRecommendName(String inputText) {
		if (!TextUtils.isEmpty(inputText)) {
			for (RecommendBean recommend : recommendList) {
				if (inputText.trim().equals(recommend.name.trim())) {
					return recommend.code;
				}
			}
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify:

			// Without canModify the screen stays in view mode and only a long toast is shown.
			if (canModify) {
				enterEditMode();
			} else {
				ToastUtils.showLongToast("已经解散了整个共享群组哦,下月1日生效");
			}
			break;
		case R.id.cancel:
			// Cancel always takes the reset path in finishEdit, even if an action is pending.
			finishEdit(false);
			break;
		case R.id.finish:

			finishEdit(true);

			break;
		case R.id.btn_header_back:
			// Sends an analytics click event with the page title before the screen closes.
			CalnenixDC.dcTrack(flowShareTitle.toString(), new String[] { "WT.pagetitle", "我的流量",
					"WT.ev", "click", "WT.sys", "button" });

			finish();
			break;
		case R.id.txtview_header_left_second:
			refreshListView.setRefreshing(true);
			break;

		case R.id.edit_img:

			Intent recommendIntent = new Intent(this, SingleContactsActivity.class);
			// The chosen contact comes back through onActivityResult under contactRequestCode.
			startActivityForResult(recommendIntent, contactRequestCode);

			break;
		case R.id.edit_container:
			// edit_container is visible only while setEditEnabled(false) is in force; tapping it
			// warns only when a removal is pending.
			warnPendingQuit();
		default:
			break;
		}
	}

	private void warnPendingQuit() {
		if (pendingAction == ACTION_REMOVE) {
			ToastUtils.showLongToast("请先完成退出共享群组操作");
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	/**
	 * The footer is added and then taken away again if the group is full or the flow is inactive,
	 * so the add row shows only below maxMembers while the flow is enabled. The current user's row
	 * is marked visible and shared, and its expired flag is cleared, which getView uses for the
	 * delete button and the person icon.
	 */
	private void enterEditMode() {
		setEditEnabled(true);
		headerSecondButton.setVisibility(View.GONE);
		listView.removeFooterView(footerView);
		listView.addFooterView(footerView);
		if (members.size() >= maxMembers) {
			listView.removeFooterView(footerView);
		}
		phoneEditText.setText("");
		addLayout.setVisibility(View.VISIBLE);
		footerTipsLayout.setVisibility(View.GONE);

		if (!isFlowActive) {
			listView.removeFooterView(footerView);
		}
		for (FlowSummary.SummaryLimit member : members) {
			// Assumes the application has user info with a number; the loop stops at the first row
			// that matches.
			if (TextUtils.equals(member.unit, GmcchhApplication.getInstance().getUserInfo().getNumber())) {
				member.visible = true;
				member.shared = true;
				if (member.expired) {
					member.expired = false;
				}
				break;
			}
		}
		modifyButton.setVisibility(View.GONE);
		bottomContainer.setVisibility(View.VISIBLE);
		editMode = true;
		// Pull-to-refresh stays off while editing and is set back to PULL_FROM_START when editing
		// ends.
		refreshListView.setMode(com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase.Mode.DISABLED);
		adapter.notifyDataSetChanged();
	}

	/**
	 * With confirm set and an action pending, this only dispatches, and the screen stays in edit
	 * mode. Otherwise it does the same reset as resetEditState, and also drops the footer when the
	 * list is empty.
	 */
	private void finishEdit(boolean confirm) {
		listView.removeFooterView(footerView);
		listView.addFooterView(footerView);
		// setEditEnabled(true) hides edit_container and enables the phone field and contact button
		// again.
		setEditEnabled(true);
		hideKeyboard();
		if (confirm && pendingAction != ACTION_NONE) {
			dispatchPendingAction();
		} else {
			editMode = false;
			headerSecondButton.setVisibility(View.VISIBLE);
			resetMemberFlags();
			clearSelection();
			if (members.size() == 0) {
				listView.removeFooterView(footerView);
			}
			errorTipsView.setVisibility(View.GONE);
			confirmTipsView.setVisibility(View.GONE);
			addLayout.setVisibility(View.GONE);
			footerTipsLayout.setVisibility(View.VISIBLE);
			modifyButton.setVisibility(View.VISIBLE);
			bottomContainer.setVisibility(View.GONE);

			adapter.notifyDataSetChanged();
			pendingAction = ACTION_NONE;
			refreshListView.setMode(com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	private void dispatchPendingAction() {
		switch (pendingAction) {
		case ACTION_INVITE:
			submitInvite();
			break;
		case ACTION_REMOVE:
			submitRemove();
			break;
		default:
			break;
		}
	}

	/**
	 * An empty field, or one under 11 characters such as "1380013" (7), shows the error tip and
	 * scrolls toward the footer. Any other input is posted as JSON {"mobileNumber": text}, and the
	 * non-cancelable dialog is handed to the callback.
	 */
	private void submitInvite() {
		if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
			errorTipsView.setVisibility(View.VISIBLE);
			confirmTipsView.setVisibility(View.GONE);
			listView.setSelection(adapter.getCount() + 1);
		} else if(!skipLengthCheck && phoneEditText.getText().toString().length()<11){
			errorTipsView.setVisibility(View.VISIBLE);
			confirmTipsView.setVisibility(View.GONE);
			listView.setSelection(adapter.getCount() + 1);
		}  else {
			ProgressDialogHelper progressDialog = new ProgressDialogHelper(this);
			progressDialog.setMessage("提交中...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("mobileNumber", phoneEditText.getText().toString());
			String json = CommonUtils.toJsonString(params);
			networkService.sendShareSms(true, true, json, new ShareDeleteCallback(this, progressDialog));
		}
	}

	/**
	 * Needs selectedMember and flowShareInfo. The JSON carries the main member's number from
	 * flowShareInfo.note and the selected row's number.
	 */
	private void submitRemove() {
		if (selectedMember == null) {
			ToastUtils.showToast("操作失败!");
		} else {
			ProgressDialogHelper progressDialog = new ProgressDialogHelper(this);
			progressDialog.setMessage("提交中...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			HashMap<String, Object> params = new HashMap<String, Object>();
			// note holds the main member's number; bindFlowShare and getView compare it with each
			// row's unit in the same way.
			params.put("mainMemberMobile", flowShareInfo.note);
			params.put("mobileNumber", selectedMember.unit);
			String json = CommonUtils.toJsonString(params);
			networkService.quitShareGroup(true, true, json, new ShareMemberCallback(this, progressDialog));
		}
	}

	private void clearSelection() {
		selectedMember = null;
		skipLengthCheck = false;
	}

	/**
	 * Package-private and final so that classes in this package can end edit mode. It matches
	 * finishEdit's reset path but leaves the footer and the keyboard alone.
	 */
	final void resetEditState() {
		headerSecondButton.setVisibility(View.VISIBLE);
		resetMemberFlags();
		clearSelection();
		editMode = false;
		errorTipsView.setVisibility(View.GONE);
		confirmTipsView.setVisibility(View.GONE);
		addLayout.setVisibility(View.GONE);
		footerTipsLayout.setVisibility(View.VISIBLE);
		modifyButton.setVisibility(View.VISIBLE);
		bottomContainer.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		pendingAction = ACTION_NONE;
		refreshListView.setMode(com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase.Mode.PULL_FROM_START);
	}

	/**
	 * Clears the edit flags of every row, and the main member's row is left with expired set again.
	 */
	private void resetMemberFlags() {
		// Needs flowShareInfo, so it is only safe to call after bindFlowShare has run.
		for (FlowSummary.SummaryLimit member : members) {
			member.visible = false;
			member.shared = false;
			member.paid = false;
			if (TextUtils.equals(member.unit, flowShareInfo.note)) {
				member.expired = true;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only the contact-picker request, and only when data came back.
		if (requestCode == contactRequestCode && data != null) {
			RecommendBean recommend = data.getParcelableExtra("choose_recommend");
			if (recommend != null) {
				// The number goes into the phone field and the label into contactNameView, and the
				// caret moves to the end of the number.
				phoneEditText.setText(recommend.name);
				contactNameView.setText(recommend.code);
				phoneEditText.setSelection(phoneEditText.getText().toString().length());
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		modifyButton.setEnabled(false);
		headerSecondButton.setEnabled(false);
		// The group query is sent with an empty body; its result goes to ShareInfoCallback.
		networkService.queryFlowShare(true, true, "", new ShareInfoCallback(this));
	}

	/**
	 * Package-private so that a query callback can hand in the result. It must run before anything
	 * reads flowShareInfo.
	 */
	void bindFlowShare(FlowSummary flowShare) {
		flowShareInfo = flowShare;
		refreshListView.onRefreshComplete();
		members.clear();
		members.addAll(flowShare.details);
		flowRemainView.setText(flowShare.getUsedText());
		isFlowActive = flowShare.enabled;
		canModify = flowShare.active;
		FlowSummary.SummaryLimit mainMember = null;
		FlowSummary.SummaryLimit selfMember = null;
		// Marks the main member as expired and remembers both rows. If the main member is also the
		// current user, the loop stops there and selfMember stays null.
		for (FlowSummary.SummaryLimit member : members) {
			if (TextUtils.equals(member.unit, flowShare.note)) {
				member.expired = true;
				mainMember = member;
				if (TextUtils.equals(member.unit, GmcchhApplication.getInstance().getUserInfo().getNumber())) {
					break;
				}
			}
			if (TextUtils.equals(member.unit, GmcchhApplication.getInstance().getUserInfo().getNumber())) {
				selfMember = member;
			}
		}

		// the current user goes to the top, then the group's main member above it
		if (selfMember != null) {
			// Moving the current user first and the main member second leaves the main member on
			// top. With rows [A,B,C], note C and user B, the list becomes [B,A,C] and then
			// [C,B,A].
			if (members.remove(selfMember))
				members.add(0, selfMember);
		}

		if (mainMember != null) {
			if (members.remove(mainMember))
				members.add(0, mainMember);
		}

		// add contact names here
		for (FlowSummary.SummaryLimit member : members) {
			// The loop does not break, so when several entries match a number, the last one's code
			// becomes the name.
			for (RecommendBean recommend : recommendList) {
				if (TextUtils.equals(member.unit.trim(), recommend.name.trim())) {
					member.name = recommend.code;
				}
			}
		}

		// For an enabled flow, 19 or more rows gives MEMBER_LIMIT_TEXT, one row or none gives
		// EMPTY_MEMBERS_TEXT, and 5 rows gives DEFAULT_TIP_TEXT. A disabled flow always gets
		// QUIT_NOTICE_TEXT.
		if (flowShare.enabled) {
			if (members.size() >= maxMembers) {
				footerTipsText.setText(MEMBER_LIMIT_TEXT);
			} else if (members.size() <= 1) {
				footerTipsText.setText(EMPTY_MEMBERS_TEXT);
			} else {
				footerTipsText.setText(DEFAULT_TIP_TEXT);
			}
		} else {
			footerTipsText.setText(QUIT_NOTICE_TEXT);
		}
		// The selected state marks Modify as unavailable when canModify is false.
		modifyButton.setSelected(!canModify);
		if (members.size() == 0) {
			modifyButton.setText("邀请成员");
		} else {
			modifyButton.setText("修     改");
		}
		if(flowShareInfo.enabled){
			bottomView.setVisibility(View.VISIBLE);
		}else{
			bottomView.setVisibility(View.GONE);
		}
		// Re-adds the footer after each load; enterEditMode and finishEdit decide later whether it
		// stays.
		listView.removeFooterView(footerView);
		listView.addFooterView(footerView);
		adapter.notifyDataSetChanged();
	}

	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		if (v != null) {
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * edit_container is shown only while input is disabled, so taps on it go to warnPendingQuit.
	 */
	final void setEditEnabled(boolean enabled) {
		phoneEditText.setEnabled(enabled);
		contactPickButton.setEnabled(enabled);
		editContainer.setVisibility(enabled ? View.GONE : View.VISIBLE);
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		if (flowShareInfo != null) {
			data.putExtra("request_flow", flowShareInfo.used);
		}
		data.putExtra("order_state", orderState);
		setResult(Activity.RESULT_OK, data);
		super.finish();
	}

	/**
	 * Row ids are just positions. Rows read the activity's editMode, pendingAction and
	 * flowShareInfo directly.
	 */
	class FlowShareAdapter extends BaseAdapter {
        final NetworkFlowShareActivity activity = NetworkFlowShareActivity.this;


		private ArrayList<FlowSummary.SummaryLimit> items;
		private LayoutInflater inflater;

		public FlowShareAdapter(ArrayList<FlowSummary.SummaryLimit> items) {
			inflater = LayoutInflater.from(NetworkFlowShareActivity.this);
			this.items = items;
		}

		@Override
		public int getCount() {

			return items.size();
		}

		@Override
		public Object getItem(int position) {

			return items.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			FlowSummary.SummaryLimit item = items.get(position);
			// Recycled rows are reused, so every visibility and state below is set in both
			// branches to clear what the last row left.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_flow_share_item, null);
			}
			View dividerLine = convertView.findViewById(R.id.divider_line);
			TextView nameView = (TextView) convertView.findViewById(R.id.name);
			TextView phoneNumberView = (TextView) convertView.findViewById(R.id.phone_number);
			TextView limitView = (TextView) convertView.findViewById(R.id.text_limit);
			TextView usedView = (TextView) convertView.findViewById(R.id.text_used);
			TextView unitView = (TextView) convertView.findViewById(R.id.text_unit);

			// no divider above the first row
			if(position == 0){
				dividerLine.setVisibility(View.GONE);
			}else{
				dividerLine.setVisibility(View.VISIBLE);
			}

			nameView.setText(item.name);
			phoneNumberView.setText(item.unit);
			limitView.setText(item.formatLimit());
			usedView.setText(item.formatUsed());
			unitView.setText(item.getUnit());

			ImageView deleteButton = (ImageView) convertView.findViewById(R.id.delete);
			View personView = convertView.findViewById(R.id.person);
			View tipsView = convertView.findViewById(R.id.tips);
			TextView tipsText = ((TextView) convertView.findViewById(R.id.tips_text));
			// A row's paid flag shows its confirm tip. The tag is true only on the main member's
			// row, which gets OWNER_QUIT_WARNING.
			tipsView.setVisibility(item.paid ? View.VISIBLE : View.GONE);
			if(TextUtils.equals(item.unit, flowShareInfo.note)){
				tipsText.setText(OWNER_QUIT_WARNING);
				tipsText.setTag(true);
			}else{
				tipsText.setText(CONFIRM_QUIT_TEXT);	
				tipsText.setTag(false);
			}
			// INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned.
			personView.setVisibility(item.expired ? View.VISIBLE : View.INVISIBLE);
			// In edit mode the delete button shows only for rows marked visible, and it is
			// selected when the row is not shared. A pending invite or a disabled row always
			// selects it, so a shared, enabled row with no invite pending is the only unselected
			// case.
			if (editMode) {
				deleteButton.setClickable(true);
				deleteButton.setVisibility(item.visible ? View.VISIBLE : View.INVISIBLE);
				deleteButton.setSelected(!item.shared);
				deleteButton.setOnClickListener(new ShareMemberClickListener(this, item, tipsView));
				if (pendingAction == ACTION_INVITE) {
					deleteButton.setSelected(true);
				}
				if(!item.enabled){
					deleteButton.setSelected(true);
				}
			} else {
				// Outside edit mode the delete button is hidden and ignores taps.
				deleteButton.setVisibility(View.INVISIBLE);
				deleteButton.setClickable(false);
			}

			return convertView;
		}

	}
}
