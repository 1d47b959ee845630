/*
 * Shows the home screen's left slide-out menu: a fixed list of six rows and an ad image.
 * onActivityCreated binds views, builds the list and adapter, then attaches listeners, in that
 * order, because the adapter needs the list view and the item handler reads from the adapter. A
 * row tap either redirects to login, switches HomeActivity's tab (sometimes followed by a
 * HOME_SKIP broadcast), or launches the row's own intent. The intent field is shared scratch state
 * that initData, buildMenuItems and both click handlers overwrite.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.LeftAndRightMenuBean;
import com.welveren.mobile.util.IntentRouter;
import com.calnenix.mobile.analytics.CalnenixDC;

import app.flowrate.MoreMenuAdapter;
import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private MoreMenuAdapter menuAdapter;
	private List<LeftAndRightMenuBean> menuItems;
	private ImageView adImage;
	private Intent intent;
	private HomeActivity homeActivity;
	/**
	 * Row positions in the order buildMenuItems adds them. onItemClick switches on these, so
	 * reordering the list means updating them.
	 */
	private final int queryServiceIndex = 0;
	private final int businessIndex = 1;
	private final int rechargeIndex = 2;
	private final int preferentialIndex = 3;
	private final int lifeServiceIndex = 4;
	private final int machinePurchaseIndex = 5;

	private final int lastMenuIndex = 5;

	/**
	 * Sent as default_index in the HOME_SKIP broadcasts from the preferential, life service and
	 * phone purchase rows.
	 */
	private final int homeSkipIndex = 21;//首页index广播

	/**
	 * Tab numbers passed to HomeActivity.selectTab.
	 */
	private final int tabIndexOne = 1;
	private final int tabIndexThree = 3;
	private final int tabIndexZero = 0;
	private final int tabIndexFour = 4;
	private final int menuIndexZero = 0;
	private final int menuIndexOne = 1;
	private final int menuIndexTwo = 2;
	private final int menuIndexThree = 3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_leftmenu_revision_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
		initData();
		bindListeners();
	}

	private void bindViews() {
		listView = (ListView) getView().findViewById(R.id.lvLeftMenu);
		adImage = (ImageView) getView().findViewById(R.id.ivLeftaAD);
	}

	private void initData() {
		homeActivity = (HomeActivity) getActivity();
		// Whatever intent the activity was started with is replaced right away by buildMenuItems,
		// which reuses this field.
		intent = homeActivity.getIntent();
		buildMenuItems();
		menuAdapter = new MoreMenuAdapter(getActivity(), menuItems);
		listView.setAdapter(menuAdapter);
	}

	/**
	 * Every row built here has its login flag false and an empty value. Only the recharge row
	 * carries an intent, so it is the only row the default branch of onItemClick can launch.
	 */
	private void buildMenuItems() {
		menuItems = new ArrayList<LeftAndRightMenuBean>();
		LeftAndRightMenuBean menuVo = new LeftAndRightMenuBean();
		menuVo.setMenuIcon(R.drawable.left_menu_query_service);
		menuVo.setMenuTitle("查询服务");
		menuVo.setShowValue(false);
		menuVo.setLongin(false);
		menuVo.setIntent(null);
		menuVo.setValue("");
		menuItems.add(menuVo);

		menuVo = new LeftAndRightMenuBean();
		menuVo.setMenuIcon(R.drawable.left_menu_business_process);
		menuVo.setMenuTitle("业务办理");
		menuVo.setShowValue(false);
		menuVo.setLongin(false);
		menuVo.setIntent(null);
		menuVo.setValue("");
		menuItems.add(menuVo);

		// Flags the recharge launch with recharge_not_login true and a fixed entry label.
		intent = new Intent("com.welveren.gmcchh.MobileRechargeActivity");
		intent.putExtra("recharge_not_login", true);
		intent.putExtra("recharge_entry", "直接进入充值区");
		menuVo = new LeftAndRightMenuBean();
		menuVo.setMenuIcon(R.drawable.grid_home_recharge);
		menuVo.setMenuTitle("手机充值");
		menuVo.setShowValue(false);
		menuVo.setLongin(false);
		menuVo.setIntent(intent);
		menuVo.setValue("");
		menuVo.setLongin(false);
		menuItems.add(menuVo);

		menuVo = new LeftAndRightMenuBean();
		menuVo.setMenuIcon(R.drawable.enjoy_preferential);
		menuVo.setMenuTitle("专属特惠");
		menuVo.setShowValue(false);
		menuVo.setLongin(false);
		menuVo.setIntent(null);
		menuVo.setValue("");
		menuItems.add(menuVo);

		menuVo = new LeftAndRightMenuBean();
		menuVo.setMenuIcon(R.drawable.left_menu_domestic_services);
		menuVo.setMenuTitle("生活服务");
		menuVo.setShowValue(false);
		menuVo.setLongin(false);
		menuVo.setIntent(null);
		menuVo.setValue("");
		menuItems.add(menuVo);

		menuVo = new LeftAndRightMenuBean();
		menuVo.setMenuIcon(R.drawable.preference_machine_icon);
		menuVo.setMenuTitle("购机优惠");
		menuVo.setShowValue(false);
		menuVo.setLongin(false);
		menuVo.setIntent(null);
		menuVo.setValue("");
		menuItems.add(menuVo);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(this);
		adImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the ad image is handled; it starts the SHOW_AD action with a fresh intent.
		switch (v.getId()) {
		case R.id.ivLeftaAD:
			intent = new Intent();
			intent.setAction("com.welveren.gmcchh.SHOW_AD");
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions index the adapter, which was built from menuItems, so position 2 yields the
		// recharge row.
		LeftAndRightMenuBean menuVo = (LeftAndRightMenuBean) menuAdapter.getItem(position);
		intent = menuVo.getIntent();
		boolean isLogin = menuVo.isLongin();
		boolean userLogin = GmcchhApplication.getInstance().getUserInfo().isLogined();
		// 需要登录且未登录
		if (isLogin && !userLogin) {
			// Login redirect: the row's own intent is dropped and the login action is started
			// instead.
			intent = new Intent("com.welveren.gmcchh.LOGIN");
			IntentRouter.getInstance().startGuardedIntent(getActivity(), intent, true);
		} else {
			switch (position) {
			case queryServiceIndex:
				homeActivity.selectTab(tabIndexZero, null);
				break;
			case businessIndex:
				homeActivity.selectTab(tabIndexOne, null);
				break;
			case preferentialIndex:
				// The preferential row selects tab 2 by literal and then broadcasts HOME_SKIP with
				// index 21. The life service and phone purchase rows below both select tab 3 and
				// send the same broadcast.
				homeActivity.selectTab(2, null);
                Intent preferentialMenuIntent = new Intent("com.welveren.gmcchh_HOME_SKIP");
                preferentialMenuIntent.putExtra("default_index", homeSkipIndex);
                getActivity().sendBroadcast(preferentialMenuIntent, null);
				break;
			case lifeServiceIndex:
				homeActivity.selectTab(tabIndexThree, null);
                Intent lifeServiceIntent = new Intent("com.welveren.gmcchh_HOME_SKIP");
                lifeServiceIntent.putExtra("default_index", homeSkipIndex);
                getActivity().sendBroadcast(lifeServiceIntent, null);
				break;
			case machinePurchaseIndex:
				homeActivity.selectTab(tabIndexThree, null);
				Intent machineIntent = new Intent("com.welveren.gmcchh_HOME_SKIP");
				machineIntent.putExtra("default_index", homeSkipIndex);
				getActivity().sendBroadcast(machineIntent, null);
                break;
			default:
				// Reached for position 2 and any position above 5. For example, tapping 手机充值
				// tracks its title under the left-slide page, adds back_title and opens the
				// recharge activity. A row with no intent does nothing.
				if (intent != null) {
					CalnenixDC.dcTrack(menuVo.getMenuTitle(), new String[] { "WT.ev", "click",
							"WT.sys", "button", "WT.pagetitle", "左划页面" });
					intent.putExtra("back_title", "首页");
					IntentRouter.getInstance().startGuardedIntent(getActivity(), intent, true);
				}
				break;
			}

		}
	}
}
