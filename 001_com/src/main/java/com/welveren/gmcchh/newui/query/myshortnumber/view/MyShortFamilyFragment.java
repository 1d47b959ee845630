/*
 * Shows the user's short-number family group: a swipe-menu list with three header views and a
 * footer, a loading and reload overlay, and a guide panel for when there is no group. The fragment
 * is a passive view. MyShortFamilyPresenter, created in createPresenter, drives it through
 * ShortNumberFamilyContract callbacks that set texts, switch panels and open confirmation or
 * result dialogs. Small listener classes send clicks back to the presenter. Views are inflated in
 * onCreateView, looked up in initView, given an adapter in loadData and wired in initListeners,
 * and each step relies on fields filled by the step before it.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseMvpFragment;
import app.family.MyShortFamilyPresenter;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.FamilyTalkingBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.swipemenulistview.sample.PullToRefreshSwipeMenuListView;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.RoundedDialog;
import swipemenu.SwipeMenuCreator;
import mvp.contract.MvpContract;
import shortnumber.adapter.FamilyListAdapter;
import shortnumber.contract.ShortNumberFamilyContract;

public class MyShortFamilyFragment extends BaseMvpFragment implements
		View.OnClickListener, ShortNumberFamilyContract {
	/**
	 * Set in createPresenter. It is package-visible so the listener classes in this package can
	 * reach it.
	 */
	MyShortFamilyPresenter familyPresenter;
	/**
	 * Created in loadData with no data. Until then it is null, which showFamilyTalking checks for.
	 */
	FamilyListAdapter adapter;
	PullToRefreshSwipeMenuListView listView;
	/**
	 * Reassigned in bindLoadingViews, the first step of initView, so later dialogs, the adapter
	 * and dpToPx use the attached activity.
	 */
	Activity activity = this.getActivity();

	private CustomClipLoading loadingSpinner;

	private ImageView guideIcon;
	private ImageView faqIcon;
	private TextView guideTitle;
	private TextView guideDesc;
	private TextView guideTips;
	private TextView moreDetailButton;

	private View rootView;
	private View noHandlePanel;
	private View loadingContainer;
	private View reloadView;
	/**
	 * These header and footer views are inflated in onCreateView before the root layout. The bind
	 * methods look them up later.
	 */
	private View flyHeadView;
	private View familyTipsView;
	private View listHeadView;
	private View footView;
	private View ownPanel;

	private TextView headTitle;
	private TextView colonyShortNum;
	private TextView rates;
	private TextView familyTips;
	private TextView lastButton;
	private TextView reloadMessage;

	/**
	 * Headers are inflated before the root so that bindHeaderViews and setupListView can use them
	 * once initView runs. A null parent leaves them unattached until setupListView adds them to
	 * the list.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		inflateHeaderViews(inflater);
		rootView = inflater.inflate(R.layout.activity_swipe_menu_listview, null);
		return rootView;
	}

	private void inflateHeaderViews(LayoutInflater inflater) {
		flyHeadView = inflater.inflate(R.layout.component_my_short_fly_head,
				null);
		familyTipsView = inflater.inflate(
				R.layout.component_my_short_family_tips, null);
		listHeadView = inflater.inflate(
				R.layout.component_my_short_family_listhead, null);
		footView = inflater.inflate(
				R.layout.fragment_my_short_family_footview, null);
	}

	private void bindHeaderViews() {
		headTitle = (TextView) flyHeadView
				.findViewById(R.id.tv_fly_head_title);
		colonyShortNum = (TextView) flyHeadView
				.findViewById(R.id.tv_fly_colony_short_num);
		rates = (TextView) flyHeadView.findViewById(R.id.tv_rates);
		faqIcon = (ImageView) flyHeadView.findViewById(R.id.iv_family_faq);
		familyTips = (TextView) familyTipsView
				.findViewById(R.id.tv_family_tips);
	}

	/**
	 * Headers and footer are added here, before loadData calls setAdapter, because older ListView
	 * versions reject addHeaderView once an adapter is set. Passing false marks them as not
	 * selectable. Pull-to-load and pull-to-refresh are both turned off.
	 */
	private void setupListView() {
		listView = (PullToRefreshSwipeMenuListView) rootView
				.findViewById(R.id.listView);
		listView.setFastScrollEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		listView.addHeaderView(flyHeadView, null, false);
		listView.addHeaderView(familyTipsView, null, false);
		listView.addHeaderView(listHeadView, null, false);
		listView.addFooterView(footView, null, false);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}

	private void bindLoadingViews() {
		activity = getActivity();
		loadingContainer = rootView.findViewById(R.id.loading_container);
		loadingSpinner = (CustomClipLoading) rootView
				.findViewById(R.id.loading_spinner);
		reloadView = rootView.findViewById(R.id.txt_reload);
		reloadMessage = (TextView) rootView.findViewById(R.id.reload_message);
	}

	/**
	 * Data that arrives before loadData has created the adapter is dropped.
	 */
	@Override
	public void showFamilyTalking(FamilyTalkingBean familyTalkingBean) {
		if (adapter != null)
			adapter.updateData(activity, familyTalkingBean);
	}

	/**
	 * Null or empty text leaves the previous title in place. showHint and showNotice follow the
	 * same rule for their own fields.
	 */
	@Override
	public void showMessage(String text) {
		if (!TextUtils.isEmpty(text))
			headTitle.setText(text);
	}

	@Override
	public void showHint(String text) {
		if (!TextUtils.isEmpty(text))
			colonyShortNum.setText(text);
	}

	@Override
	public void showNotice(String text) {
		if (!TextUtils.isEmpty(text))
			rates.setText(text);
	}

	@Override
	protected MvpContract.Presenter createPresenter() {
		familyPresenter = new MyShortFamilyPresenter(this);
		return familyPresenter;
	}

	@Override
	public void initData(Bundle savedInstanceState, Intent intent) {

	}

	/**
	 * The order matters. bindLoadingViews sets activity first, and bindLastButton and
	 * setupListView need footView and rootView from onCreateView.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		bindLoadingViews();
		bindHeaderViews();
		bindLastButton();
		setupListView();
		bindNoHandlePanel();
	}

	private void bindLastButton() {
		lastButton = (TextView) footView.findViewById(R.id.tv_last_btn);
	}

	private void bindNoHandlePanel() {
		noHandlePanel = rootView
				.findViewById(R.id.no_handle_short_family_panel);
		guideIcon = (ImageView) noHandlePanel
				.findViewById(R.id.iv_my_short_guide);
		guideTitle = (TextView) noHandlePanel
				.findViewById(R.id.tv_my_short_guide_title);
		guideDesc = (TextView) noHandlePanel
				.findViewById(R.id.tv_my_short_guide_desc);
		guideTips = (TextView) noHandlePanel
				.findViewById(R.id.tv_my_short_guide_tips);
		moreDetailButton = (TextView) noHandlePanel
				.findViewById(R.id.btn_moreDetail);
		ownPanel = rootView.findViewById(R.id.own_short_family_panel);
	}

	/**
	 * Asks the presenter to listen for the "FamilyRefresh" action, using the same activity that
	 * onDestroy later passes to stopListening. Then it attaches an empty adapter for
	 * showFamilyTalking to fill.
	 */
	@Override
	public void loadData(Bundle savedInstanceState) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("FamilyRefresh");
		familyPresenter.listenForUpdates(activity, filter);
		adapter = new FamilyListAdapter(activity, null);
		listView.setAdapter(adapter);
	}

	/**
	 * Needs every view looked up in initView. Only the FAQ icon uses this fragment's own onClick;
	 * each other tap target gets a listener class that holds this fragment.
	 */
	@Override
	public void initListeners(Bundle savedInstanceState) {
		listView.setOnMenuItemClickListener(new FamilyMenuItemClickListener(
				this));
		listView.setOnItemClickListener(new ShortNumItemClickListener(this));
		listView.setOnMenuStateListener(new ShortNumSwipeScrollListener(this));
		flyHeadView.setOnClickListener(new ShortNumEditClickListener(this));
		footView.setOnClickListener(new ShortNumAddClickListener(this));
		loadingContainer
				.setOnClickListener(new ShortNumRefreshClickListener(this));
		moreDetailButton.setOnClickListener(new ShortNumMoreClickListener(this));
		faqIcon.setOnClickListener(this);

	}

	/**
	 * Re-queries the family only when the fragment becomes visible and the presenter still reports
	 * its initial-load state. The null check covers calls made before createPresenter.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && familyPresenter != null && familyPresenter.isInitialLoad()) {
			familyPresenter.queryFamily();
		}
	}

	/**
	 * This method and the next two switch the same overlay between three states: spinner only,
	 * reload text only, or everything hidden.
	 */
	@Override
	public void showLoadingSpinner() {
		reloadView.setVisibility(View.GONE);
		loadingContainer.setVisibility(View.VISIBLE);
		loadingSpinner.setVisibility(View.VISIBLE);
	}

	/**
	 * The overlay stays visible with the spinner hidden. Empty text keeps the previous message.
	 */
	@Override
	public void showReloadMessage(String text) {
		loadingContainer.setVisibility(View.VISIBLE);
		reloadView.setVisibility(View.VISIBLE);
		loadingSpinner.setVisibility(View.GONE);
		reloadMessage.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(text))
			reloadMessage.setText(text);
	}

	@Override
	public void hideLoadingViews() {
		reloadView.setVisibility(View.GONE);
		loadingSpinner.setVisibility(View.GONE);
		reloadMessage.setVisibility(View.GONE);
		loadingContainer.setVisibility(View.GONE);
	}

	/**
	 * Hides both the overlay and the list, then fills the guide panel with fixed texts and hides
	 * its tips line.
	 */
	@Override
	public void showNoFamilyPanel() {
		loadingContainer.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		noHandlePanel.setVisibility(View.VISIBLE);
		guideIcon.setImageResource(R.drawable.myshort_gudie_icon);
		guideTitle.setText("一人付费");
		guideDesc.setText("全家享惠无限拨打、任意畅聊三位短号、\n方便好记");
		guideTips.setVisibility(View.GONE);
	}

	/**
	 * Hides the overlay and the list and shows the own-group panel instead.
	 */
	@Override
	public void reload() {
		loadingContainer.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		ownPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * visibility is a View constant such as View.GONE. It applies to the whole footer, while the
	 * text goes on its button.
	 */
	@Override
	public void setFooterButton(String text, int visibility) {
		lastButton.setText(text);
		footView.setVisibility(visibility);
	}

	@Override
	public void showFamilyTips(int visibility, String tips) {
		familyTips.setVisibility(visibility);
		familyTips.setText(tips);
	}

	/**
	 * The host must be a MyShortNumActivity for the cast to succeed. With no activity, the call is
	 * skipped.
	 */
	@Override
	public void setActivityMode(String mode, String code) {
		if (activity != null)
			((MyShortNumActivity) activity).setMode(mode, code);
	}

	@Override
	public void showAccount(BaseDao baseDao) {
		this.registerDao(baseDao);

	}

	@Override
	public void hideLoadingDialog() {
		dismissLoading();
	}

	/**
	 * Row swipe menus are built by the creator the presenter supplies. The call is skipped if it
	 * comes before setupListView.
	 */
	@Override
	public void showRecord(SwipeMenuCreator creator) {
		if (listView != null)
			listView.setMenuCreator(creator);
	}

	/**
	 * A two-button dialog. Each button gets its own listener holding this fragment and the dialog,
	 * so the listener can close it.
	 */
	@Override
	public void showLeaveGroupDialog() {
		RoundedDialog myDialog = new RoundedDialog(activity);
		myDialog.setTitleText("退出群组");
		myDialog.setContent("您将退出短号家庭网？退出后，需下月才可重新加入群组");
		myDialog.setLeftColor("#999999");
		myDialog.setTitleSize(17);
		myDialog.setLeftText("取消");
		myDialog.setOnLeftClickListener(new ShortNumDismissCloseListener(this,
				myDialog));
		myDialog.setRightColor("#e40077");
		myDialog.setRightSize(17);
		myDialog.setRightText("退出");
		myDialog.setOnRightClickListener(new ShortNumDismissRemoveListener(
				this, myDialog));
		myDialog.show();
	}

	/**
	 * Result dialogs like this one turn off both back-button and outside-touch cancelling, so the
	 * single button and its listener are the only way out. Null content shows nothing.
	 */
	@Override
	public void showDeleteMemberResult(String content) {
		if (content != null) {
			RoundedDialog dialog = new RoundedDialog(activity);
			dialog.setTitleText("删除成员");
			dialog.setContent(content);
			dialog.setSingleColor("#0085d0");
			dialog.setSingleText("确定");
			dialog.setSingleSize(17);
			dialog.setOnSingleClickListener(new DeleteRecordDismissListener(
					this, dialog));
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	@Override
	public void showDescriptionResult(String message) {
		if (message != null) {
			RoundedDialog dialog = new RoundedDialog(activity);
			dialog.setTitleText("");
			dialog.setContent(message);
			dialog.setSingleColor("#0085d0");
			dialog.setSingleText("确定");
			dialog.setSingleSize(17);
			dialog.setOnSingleClickListener(new DeleteRecordConfirmListener(
					this, dialog));
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * The row position goes to the confirm listener so it acts on the member that was swiped. A
	 * null number shows no dialog.
	 */
	@Override
	public void showDeleteMemberDialog(String msisdn, int position) {
		if (msisdn != null) {
			RoundedDialog myDialog = new RoundedDialog(activity);
			myDialog.setTitleText("删除成员");
			myDialog.setContent("您将删除成员" + msisdn + "？删除后，需下月才可重新添加Ta。");
			myDialog.setLeftColor("#999999");
			myDialog.setTitleSize(17);
			myDialog.setLeftText("取消");
			myDialog.setOnLeftClickListener(new DeleteRecordCancelListener(
					this, myDialog));
			myDialog.setRightColor("#e40077");
			myDialog.setRightSize(17);
			myDialog.setRightText("删除");
			myDialog.setOnRightClickListener(new DeleteItemOkListener(this,
					myDialog, position));
			myDialog.show();
		}
	}

	/**
	 * Unlike the delete result, this has no null check, so the message goes straight to
	 * setContent.
	 */
	@Override
	public void showDissolveGroupResult(String message) {
		RoundedDialog dialog = new RoundedDialog(activity);
		dialog.setTitleText("解散群组");
		dialog.setContent(message);
		dialog.setSingleColor("#0085d0");
		dialog.setSingleText("确定");
		dialog.setSingleSize(17);
		dialog.setOnSingleClickListener(new ShortNumDismissRefreshListener(
				this, dialog));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void showDissolveGroupDialog() {
		RoundedDialog myDialog = new RoundedDialog(activity);
		myDialog.setTitleText("解散群组");
		myDialog.setContent("您将解散群组？解散后，需下月才可重新组建或加入其他群组。");
		myDialog.setLeftColor("#999999");
		myDialog.setTitleSize(17);
		myDialog.setLeftText("取消");
		myDialog.setOnLeftClickListener(new ShortNumCancelListener(this,
				myDialog));
		myDialog.setRightColor("#e40077");
		myDialog.setRightSize(17);
		myDialog.setRightText("解散");
		myDialog.setOnRightClickListener(new ShortNumOkRefreshListener(this,
				myDialog));
		myDialog.show();
	}

	@Override
	public void showQuitGroupResult(String message) {
		RoundedDialog dialog = new RoundedDialog(activity);
		dialog.setTitleText("退出群组");
		dialog.setContent(message);
		dialog.setSingleColor("#0085d0");
		dialog.setSingleText("确定");
		dialog.setSingleSize(17);
		dialog.setOnSingleClickListener(new ShortNumDismissReloadListener(this,
				dialog));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * An upgrade prompt with a single button and cancelling turned off.
	 */
	@Override
	public void showEmptyState() {
		RoundedDialog myDialog = new RoundedDialog(activity);
		myDialog.setTitleText("升级新资费");
		myDialog.setContent("升级至新资费，可添加18位成员，价格更优惠！确认升级，立即生效！");
		myDialog.setSingleColor("#0085d0");
		myDialog.setSingleText("马上升级");
		myDialog.setSingleSize(17);
		myDialog.setOnSingleClickListener(new ShortNumDismissHideListener(this,
				myDialog));
		myDialog.setCancelable(false);
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.show();
	}

	@Override
	public void showUpgradeResult(String content) {
		RoundedDialog dialog = new RoundedDialog(activity);
		dialog.setTitleText("升级新资费");
		dialog.setContent(content);
		dialog.setSingleColor("#0085d0");
		dialog.setSingleText("确定");
		dialog.setSingleSize(17);
		dialog.setOnSingleClickListener(new ShortNumDismissReloadOnceListener(
				this, dialog));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Unlike the result dialogs, this centres the content and leaves cancel behaviour unchanged.
	 */
	@Override
	public void showConfirm(String title, String content) {
		RoundedDialog dialog = new RoundedDialog(activity);
		dialog.setTitleText(title);
		dialog.setContent(content);
		dialog.centerContent();
		dialog.setSingleColor("#0085d0");
		dialog.setSingleText("确定");
		dialog.setSingleSize(17);
		dialog.setOnSingleClickListener(new ShortNumDismissOnlyListener(this,
				dialog));
		dialog.show();
	}

	/**
	 * This method is not part of the contract. Cancelling is explicitly allowed, so the back
	 * button can close the dialog as well as the left button.
	 */
	public void showConfirmJoinDialog() {
		RoundedDialog dialog = new RoundedDialog(activity);
		dialog.setCancelable(true);
		dialog.setTitleText("确认提示");
		dialog.setContent("尊敬的客户，您将办理短号家庭网业务，是否已了解业务规则及相关资费，并确定办理？");
		dialog.setLeftText("取消");
		dialog.setLeftColor("#999999");
		dialog.setOnLeftClickListener(new ShortNumCancelDialogListener(this,
				dialog));
		dialog.setRightText("确定");
		dialog.setRightColor("#0085d0");
		dialog.setOnRightClickListener(new ShortNumOkNotifyListener(this, dialog));
		dialog.show();
	}

	/**
	 * Converts using the activity's display density. For example, 10 dp at density 2.0 gives 20
	 * px. The cast truncates, so 3 dp at density 1.5 gives 4.5, which becomes 4. A non-null
	 * activity is required.
	 */
	@Override
	public int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, activity.getResources().getDisplayMetrics());
	}

	/**
	 * Returns the cached activity, so presenter code gets the same context that the dialogs use.
	 */
	@Override
	public Context getContext() {
		return activity;
	}

	/**
	 * After the superclass teardown, unregisters with the activity used in loadData and cancels
	 * the presenter's pending work.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		familyPresenter.stopListening(activity);
		familyPresenter.cancelPending();
	}

	/**
	 * Called from outside the fragment. Does nothing before createPresenter has run.
	 */
	public void refreshData() {
		if (familyPresenter != null) {
			familyPresenter.openGuidePage();
		}
	}

	/**
	 * Only the FAQ icon is registered here. It opens the browser action with a page code extra
	 * through IntentRouter; other ids fall through and are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_family_faq:
			Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
			intent.putExtra("wap_url_code", "079");
			IntentRouter.getInstance().startGuardedIntent(activity, intent,
					false);
			break;
		}
	}

	/**
	 * position counts headers, and getChildAt indexes only the on-screen children. The method
	 * therefore skips header and off-screen positions, then subtracts the first visible position.
	 * Example: first visible 5, last 12, position 7 gives child index 2, while position 13 returns
	 * early.
	 */
	public void setArrowVisibility(int position, int visibility) {
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		if (position < listView.getHeaderViewsCount()
				|| position < first
				|| position > last ) {
			return;
		}
		int index = position - first;
		View child = listView.getChildAt(index);
		// Expects every row layout to contain iv_right_arrow.
		child.findViewById(R.id.iv_right_arrow)
				.setVisibility(visibility);
	}

}
