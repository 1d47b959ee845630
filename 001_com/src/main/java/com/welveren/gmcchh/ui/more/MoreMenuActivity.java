/*
 * Shows a two-pane menu: a parent list of seven categories and an expandable list whose rows are
 * rebuilt for whichever category is chosen. initData fills the category icons and the rows of
 * category 0, and onCreate hands those arrays to the two adapters. loadSubMenu later rewrites the
 * shared row list and arrays for another category and pushes them into subAdapter. onSubItemClick
 * routes a click by category and row to a launcher method, and each launcher builds an Intent and
 * starts it through IntentRouter. Two receivers are registered on the application context in
 * onCreate and unregistered in onDestroy.
 */
package com.welveren.gmcchh.ui.more;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.ParentMenuAdapter;
import adapter.SubMenuAdapter;
import base.BaseActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MoreParentItemBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationBean;
import com.welveren.mobile.util.IntentRouter;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the header back button come to onClick because the activity is its own click listener;
 * the selection, group and child listeners are separate objects built with a reference to it.
 */
public class MoreMenuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One inner array per row of the current category, rebuilt by initData and loadSubMenu; every
     * inner array here is empty.
     */
    public int[][] subIcons;
    ParentMenuAdapter parentAdapter;
    /**
     * Holds the rows of the selected category; it is bound to subAdapter in onCreate.
     */
    ExpandableListView subListView;
    /**
     * 广播接收-登录成功
     */
    private BroadcastReceiver loginReceiver = new SubMenuReloadReceiver(this);
    /**
     * 广播接收-TAB跳转
     */
    private BroadcastReceiver tabReceiver = new MoreMenuTabSkipReceiver(this);
    private ListView parentListView;
    private String[] parentNames;
    private int[] parentIcons;
    /**
     * This single list instance is handed to SubMenuAdapter and then cleared and refilled in place
     * by initData and loadSubMenu, so the adapter and the activity read the same rows.
     */
    private List<MoreParentItemBean> parentItems = new ArrayList<MoreParentItemBean>();
    /**
     * Per-row child names, replaced together with subIcons whenever the category changes; every
     * inner array here is empty.
     */
    private String[][] subItemNames;
    private int parentCount;
    /**
     * Starts at 0, the category whose rows initData builds; no shown code writes it.
     */
    protected int selectedGroup = 0;
    /**
     * Created in onCreate, so loadSubMenu can only run after onCreate has finished.
     */
    private SubMenuAdapter subAdapter;
    private TextView backTextView;
    /**
     * Kept after initViews so that onClick can pick the tracking label that matches the visible
     * back text.
     */
    private String backTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        // Both receivers are registered on the application context, which is why onDestroy must
        // unregister them on that same context.
        registerTabReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        getApplicationContext().registerReceiver(loginReceiver, filter);
        // The views must be looked up before the adapters are attached below, and initData must
        // fill parentNames, parentIcons, parentItems, subItemNames and subIcons before the
        // adapters are built from them.
        initViews();
        initData();

        parentAdapter = new ParentMenuAdapter(parentNames, parentIcons, this, parentCount);
        parentListView.setAdapter(parentAdapter);
        parentListView.setOnItemClickListener(new AreaSelectedListener(this));
        // The adapter receives the same parentItems list that loadSubMenu later mutates.
        subAdapter = new SubMenuAdapter(this, parentItems, subItemNames, subIcons);
        subListView.setAdapter(subAdapter);
        subListView.setOnGroupClickListener(new SubMenuGroupClickListener(this));
        subListView.setOnChildClickListener(new ChildClickListener(this));
        // Inherited field, set here once the screen has been built.
        pageCode = "GMCCAPP_002_014";
    }

    /**
     * 子界面项点击跳转
     *
     * @param groupPosition 父项位置
     * @param childPosition 子项位置
     */
    protected void onSubItemClick(int groupPosition, int childPosition) {
        // The case numbers follow the category order in loadSubMenu, so groupPosition is read as
        // the category and childPosition as the row inside it. For example, category 4, row 1 goes
        // to openTicketService(1), which gives code "032" and title 订电影票, the second row that
        // loadSubMenu builds for case 4. Values with no case do nothing.
        switch (groupPosition) {
            case 0:
                openCallsService(childPosition);
                break;
            case 1:
                openProductArea(childPosition);
                break;
            case 2:
                openRecharge(childPosition);
                break;
            case 3:
                skipToHomeTab(childPosition);
                break;
            case 4:
                openTicketService(childPosition);
                break;
            case 5:
                openCardService(childPosition);
                break;
            case 6:
                openBroadbandPage(childPosition);
                break;
        }
    }

    /**
     * 跳转至宽带服务
     *
     * @param childPosition
     */
    private void openBroadbandPage(int childPosition) {
        // Row 0 keeps this WAP action and passes a page code. Row 1 replaces the action with a
        // web-function screen and passes a start key instead.
        Intent intent = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
        switch (childPosition) {
            //家庭宽带
            case 0:
                intent.putExtra("shipwapactivity_title", "家庭宽带");
                intent.putExtra("global_get_wap_code", "059");
                intent.putExtra("judge_login", false);
                intent.putExtra("func_code", "GMCCAPP_001_024");
                intent.putExtra("back_title", "返回");
                // This launch passes false as the last argument; every other launch in the class
                // passes true.
                IntentRouter.getInstance().startGuardedIntent(this, intent, false);
                break;
            case 1:
                intent.setAction("com.welveren.gmcchh.FunctionWebActivity");
                intent.putExtra("start_key", "prefecture_4g");
                intent.putExtra("back_title", getResources().getString(R.string.home_title_text));
                intent.putExtra("broadcast_sender", "升级4G");
                intent.putExtra("header_title", "升级4G");
                intent.putExtra("func_code", "GMCCAPP_001_024");
                intent.putExtra("back_title", "返回");
                IntentRouter.getInstance().startGuardedIntent(this, intent, true);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转至票类服务
     *
     * @param childPosition
     */
    private void openTicketService(int childPosition) {
        // The code and title chosen below sit in the same order as the six rows that loadSubMenu
        // builds for case 4.
        Intent intent = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
        String url = "";
        String title = "";
        // Each row maps to a page code and a header title, and the extras added afterwards are the
        // same for every row.
        switch (childPosition) {
            case 0:
                url = "031";
                title = "12580";
                break;
            case 1:
                url = "032";
                title = "订电影票";
                break;
            case 2:
                url = "033";
                title = "餐饮订座";
                break;
            case 3:
                url = "034";
                title = "机票酒店";
                break;
            case 4:
                url = "035";
                title = "预约挂号";
                break;
            case 5:
                url = "037";
                title = "查号";
                break;
            default:
                break;
        }
        if (intent != null) {
            intent.putExtra("back_title", "更多");
            intent.putExtra("shipwapactivity_title", title);
            intent.putExtra("global_get_wap_code", url);
            intent.putExtra("func_code", "GMCCAPP_003_012");
            intent.putExtra("judge_login", false);
            IntentRouter.getInstance().startGuardedIntent(this, intent, true);
        }
    }

    /**
     * 跳转至流量生活
     *
     * @param childPosition
     */
    private void openTrafficPage(int childPosition) {
        // Only row 0 sets an action here; any other row starts an Intent carrying only back_title.
        Intent intent = new Intent();
        switch (childPosition) {
            case 0:
                intent.setAction("com.welveren.gmcchh.ACTION_APPLICATION_TRAFFIC_ACTIVITY");
            default:
                break;
        }
        if (intent != null) {
            intent.putExtra("back_title", "更多");
            IntentRouter.getInstance().startGuardedIntent(this, intent, true);
        }
    }

    /**
     * 跳转到相应的热点页面
     *
     * @param position
     */
    private void skipToHomeTab(int position) {
        // Row positions map to the view IDs of the home tab buttons, in the order of the four rows
        // loadSubMenu builds for case 3, plus one further ID at position 4.
        Intent intent = new Intent("com.welveren.gmcchh_HOME_SKIP_TABINDEX");
        switch (position) {
            case 0:
                intent.putExtra("com.welveren.gmcchh.more", R.id.hotRb);
                break;
            case 1:
                intent.putExtra("com.welveren.gmcchh.more", R.id.gRb);
                break;
            case 2:
                intent.putExtra("com.welveren.gmcchh.more", R.id.flowRb);
                break;
            case 3:
                intent.putExtra("com.welveren.gmcchh.more", R.id.machineRb);
                break;
            case 4:
                intent.putExtra("com.welveren.gmcchh.more", R.id.lifeRb);
                break;
            default:
                break;
        }
        // The action matches the one registerTabReceiver listens for, so this activity's own
        // tabReceiver (priority 598) is among the ordered receivers; receivers with a higher
        // priority get the broadcast first.
        sendOrderedBroadcast(intent, null);
        // The menu closes at once after sending, whichever row was chosen.
        finish();
    }

    /**
     * 跳转至充值界面
     *
     * @param childPosition
     */
    private void openRecharge(int childPosition) {
        // Stays null for any row other than 0 and 1, and in that case nothing is started.
        Intent intent = null;
        switch (childPosition) {
            case 0:
                intent = new Intent();
                intent.setAction("com.welveren.gmcchh.MobileRechargeActivity");
                intent.putExtra("recharge_entry", "直接进入充值区");
                intent.putExtra("recharge_not_login", true);
                intent.putExtra("back_title", "更多");
                break;
            case 1:
                intent = new Intent();
                intent.setAction("com.welveren.gmcchh.RechargeActivity");
                intent.putExtra("back_title", "更多");
                break;
            default:
                break;
        }
        if (intent != null) {
            IntentRouter.getInstance().startGuardedIntent(this, intent, true);
        }
    }

    /**
     * 跳转至产品列表
     *
     * @param index
     */
    private void openProductList(int index) {
        // Builds a product list URL with a session parameter, then appends prodType and a
        // time-based random value.
        Intent intent = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
        // false means appendSessionParams adds no loginState, so the result ends with "&prodType="
        // ready for the type number.
        String url = appendSessionParams("http://mobile.example/app/webpage/ecopProduct/productList.html", false) + "&prodType=";
        switch (index) {
            case 0:
                // The index and prodType values are not identical: index 4 sends prodType 6 and
                // index 5 sends 5. With a current time of 1700 ms, for example, index 0 appends
                // "1&random=0.1700".
                intent.putExtra("wap_url", url + "1&random=0." + System.currentTimeMillis());
                break;
            case 1:
                intent.putExtra("wap_url", url + "2&random=0." + System.currentTimeMillis());
                break;
            case 2:
                intent.putExtra("wap_url", url + "3&random=0." + System.currentTimeMillis());
                break;
            case 3:
                intent.putExtra("wap_url", url + "4&random=0." + System.currentTimeMillis());
                break;
            case 4:
                intent.putExtra("wap_url", url + "6&random=0." + System.currentTimeMillis());
                break;
            case 5:
                intent.putExtra("wap_url", url + "5&random=0." + System.currentTimeMillis());
                break;
            default:
                break;
        }
        if (intent != null) {
            intent.putExtra("back_title", "更多");
            intent.setAction("com.welveren.gmcchh.ACTION_SKIP_WAP");
            intent.putExtra("judge_login", false);
            intent.putExtra("is_login_state", false);
            intent.putExtra("is_need_popwindws", true);
            IntentRouter.getInstance().startGuardedIntent(this, intent, true);
        }
    }

    /**
     * 跳转至省内优化精选
     *
     * @param selectedGroup
     */
    private void openProductArea(int selectedGroup) {
        // The parameter is the row index, and it hides the field of the same name, so the field
        // selectedGroup is not read here.
        Intent intent = new Intent("com.welveren.gmcchh.PRODUCT_AREA_OPTIMIZATION_ACTIVITY");
        String title = "";
        String prodType = "";
        // Rows follow the order of loadSubMenu case 1, but prodType does not follow the row
        // number: row 0 gives "6" and row 6 gives "4".
        switch (selectedGroup) {
            case 0:
                title = "热门推荐";
                prodType = "6";
                break;
            case 1:
                title = "4G";
                prodType = "0";
                break;
            case 2:
                title = "上网";
                prodType = "1";
                break;
            case 3:
                title = "通话";
                prodType = "2";
                break;
            case 4:
                title = "功能与设置";
                prodType = "3";
                break;
            case 5:
                title = "生活与娱乐";
                prodType = "5";
                break;
            case 6:
                title = "短/彩信";
                prodType = "4";
                break;
            default:
                break;
        }
        // The bean carries the type and name to the target screen under one extra key, and
        // header_title repeats the same title. With no matching case, both stay empty strings.
        ProductAreaOptimizationBean productAreaOptimizationBean = new ProductAreaOptimizationBean();
        productAreaOptimizationBean.setProdType(prodType);
        productAreaOptimizationBean.setName(title);
        intent.putExtra("product_area_optimization_bean_key", productAreaOptimizationBean);
        intent.putExtra("back_title", "更多");
        intent.putExtra("header_title", title);
        intent.putExtra("func_code", "GMCCAPP_002_010");
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    /**
     * 跳转至客户服务相关页面
     *
     * @param selectedGroup
     */
    private void openCardService(int selectedGroup) {
        // Rows 0 and 1 open web screens identified by a quest code and function code. Row 2 opens
        // the number-location lookup with no further extras.
        Intent intent = new Intent();
        switch (selectedGroup) {
            case 0:
                intent.setAction("com.welveren.CHANGING_CARD_WEB");
                intent.putExtra("quest_code", "051");
                intent.putExtra("func_code", "GMCCAPP_003_008");
                break;
            case 1:
                intent.setAction("com.welveren.gmcchh.NOLOGIN_QUESTCODE_WEB");
                intent.putExtra("quest_code", "053");
                intent.putExtra("func_code", "GMCCAPP_003_007");
                break;
            case 2:// 查询号码归属地
                intent.setAction("com.welveren.gmcchh.NUMBER_BELONG");
                break;
            default:
                break;
        }
        // back_title is added after the switch, so every row gets it.
        intent.putExtra("back_title", "更多");
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    /**
     * 跳转至查询服务页面
     *
     * @param selectedGroup
     */
    private void openCallsService(int selectedGroup) {
        // Each row only selects an action, in the same order as the eight rows that loadSubMenu
        // and initData build for category 0.
        Intent intent = new Intent();
        switch (selectedGroup) {
            case 0:// 我的话费
                intent.setAction("com.welveren.gmcchh.CALLS_INQUIRY_ACTIVITY");
                break;
            case 1:// 流量管家
                intent.setAction("com.welveren.gmcchh.FLOW_HOUSEKEEPER_430");
                break;
            case 2:// 积分兑换
                intent.setAction("com.welveren.gmcchh.INTEGRATION_CONVERSION");
                break;
            case 3:// 套餐余量
                intent.setAction("com.welveren.gmcchh.PACKAGES_USE");
                break;

            case 4:// 已办业务
                intent.setAction("com.welveren.gmcchh.NEW_BUSINESS_ACTIVITY");
                break;
            case 5:// 服务密码
                intent.setAction("com.welveren.gmcchh.SERVICEPWDACTIVITY");
                break;
            case 6:// 找营业厅
                intent.setAction("com.welveren.gmcchh.SyleFenNewActivity");
                break;
            case 7:// 我的短号
                intent.setAction("com.welveren.gmcchh.ACTION_DOUBLE_SHORT_INQUIRY_ACTIVITY");
                break;
            default:
                break;

        }
        // Added after the switch, so every case, including the default, launches with back_title
        // "更多".
        intent.putExtra("back_title", "更多");
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    /**
     * 根据父项的位置加载子菜单
     *
     * @param parentGroup 父项的位置
     */
    final void loadSubMenu(int parentGroup) {
        // Every case clears parentItems first and then refills it, and it replaces both arrays
        // with one empty inner array per row. For any other value the list and arrays are left
        // unchanged, yet the adapter is still given the new group.
        switch (parentGroup) {
            case 0:// 查询服务
                parentItems.clear();
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_my_telephone_charge, "我的话费"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_flow_house, "流量管家"));
                // The third row's icon and title depend on login state and card type read at this
                // moment, so reloading category 0 after a login can show M值兑换 instead of 积分兑换.
                parentItems.add(new MoreParentItemBean(getIntegrationIcon(), getIntegrationTitle()));
                parentItems.add(new MoreParentItemBean(R.drawable.grid_home_packages, "套餐余量"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_has_businessed, "已办业务"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_service_password, "服务密码"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_business_hall_query, "找营业厅"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_my_cornet, "我的短号"));
                subItemNames = new String[][]{{}, {}, {}, {}, {}, {}, {}, {}, {},};
                subIcons = new int[][]{{}, {}, {}, {}, {}, {}, {}, {}, {},};
                break;
            case 1:// 业务办理
                parentItems.clear();
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_selection_business, "热门推荐"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_4g, "4G"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_internet, "上网"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_call, "通话"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_fuction_setting, "功能与设置"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_live_service, "生活与娱乐"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_sms, "短/彩信"));
                subItemNames = new String[][]{{}, {}, {}, {}, {}, {}, {},};
                subIcons = new int[][]{{}, {}, {}, {}, {}, {}, {},};
                break;
            case 2:// 在线充值
                parentItems.clear();
                parentItems.add(new MoreParentItemBean(R.drawable.grid_home_recharge, "手机充值"));
                subItemNames = new String[][]{{},};
                subIcons = new int[][]{{},};
                break;
            case 3:// 专属优惠
                parentItems.clear();
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_hot, "热门"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_yellow_4g, "4G"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_flow, "流量"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_buy_phone, "购机"));
                subItemNames = new String[][]{{}, {}, {}, {},};
                subIcons = new int[][]{{}, {}, {}, {},};
                break;
            case 4:// 生活服务
                parentItems.clear();
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_12580, "12580"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_buy_movies, "订电影票"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_buy_meal_seat, "餐饮订座"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_buy_ticket, "机票酒店"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_buy_number, "预约挂号"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_search_info, "查号"));
                subItemNames = new String[][]{{}, {}, {}, {}, {}, {},};
                subIcons = new int[][]{{}, {}, {}, {}, {}, {},};
                break;
            case 5:// 客户服务
                parentItems.clear();
                parentItems.add(new MoreParentItemBean(R.drawable.grid_home_mobile_service, "移动快修"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_real_name_regist, "实名登记"));
                parentItems.add(new MoreParentItemBean(R.drawable.more_icon_place_query, "归属地查询"));
                subItemNames = new String[][]{{}, {}, {},};
                subIcons = new int[][]{{}, {}, {},};
                break;
            case 6:// 专区服务
                parentItems.clear();
                parentItems.add(new MoreParentItemBean(R.drawable.grid_home_prefecture_service_icon, "家庭宽带"));
                parentItems.add(new MoreParentItemBean(R.drawable.grid_home_4g_prefecture, "升级4G"));
                subItemNames = new String[][]{{}, {},};
                subIcons = new int[][]{{}, {},};
                break;
        }
        // The group is set before updateData, so the adapter already knows the category when it
        // receives the new rows.
        subAdapter.setSelectedGroup(parentGroup);
        subAdapter.updateData(parentItems, subItemNames, subIcons);
    }

    /**
     * 初始化父项及默认子项数据
     */
    private void initData() {
//		创建父列表
        parentNames = getResources().getStringArray(R.array.more_parent_content);
        // Seven selectors, one per category, in the same order as the cases of loadSubMenu and
        // onSubItemClick.
        parentIcons = new int[]{R.drawable.grid_home_query_service_selector, R.drawable.grid_home_business_handling_selector,
                R.drawable.grid_home_online_credit_selector, R.drawable.grid_home_exclusive_preferential_selector,
                R.drawable.grid_home_life_service_selector, R.drawable.grid_home_customers_service_selector, R.drawable.grid_home_prefecture_service_selector,};
        // Builds the same rows as loadSubMenu case 0, so the first screen shows category 0, which
        // matches the starting value of selectedGroup.
        parentItems.clear();
//			    创建子项列表
        parentItems.add(new MoreParentItemBean(R.drawable.more_icon_my_telephone_charge, "我的话费"));
        parentItems.add(new MoreParentItemBean(R.drawable.more_icon_flow_house, "流量管家"));
        parentItems.add(new MoreParentItemBean(getIntegrationIcon(), getIntegrationTitle()));
        parentItems.add(new MoreParentItemBean(R.drawable.grid_home_packages, "套餐余量"));
        parentItems.add(new MoreParentItemBean(R.drawable.more_icon_has_businessed, "已办业务"));
        parentItems.add(new MoreParentItemBean(R.drawable.more_icon_service_password, "服务密码"));
        parentItems.add(new MoreParentItemBean(R.drawable.more_icon_business_hall_query, "找营业厅"));
        parentItems.add(new MoreParentItemBean(R.drawable.more_icon_my_cornet, "我的短号"));
        subItemNames = new String[][]{{}, {}, {}, {}, {}, {}, {}, {},};
        subIcons = new int[][]{{}, {}, {}, {}, {}, {}, {}, {},};
    }

    private void initViews() {
        parentListView = (ListView) findViewById(R.id.listViewParent);
        subListView = (ExpandableListView) findViewById(R.id.listViewSub);
        TextView titleTextView = (TextView) findViewById(R.id.text_header_title);
        titleTextView.setText("更多");
        backTextView = (TextView) findViewById(R.id.text_header_back);
        // An empty or missing back_title extra falls back to the label 首页.
        backTitle = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backTextView.setText("首页");
        } else {
            backTextView.setText(backTitle);
        }
        findViewById(R.id.btn_header_back).setOnClickListener(this);


    }

    /**
     * 获取积分兑换图标
     */
    private int getIntegrationIcon() {
        // Defaults to the plain points icon, which is also used when the user is not logged in or
        // the card type is empty.
        int iconId = R.drawable.integration_logo_pre;
        // The icon changes only when the user is logged in and the card type is exactly 动感地带.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            String cardType = GmcchhApplication.getInstance().getUserInfo().getCardtype();
            if (!TextUtils.isEmpty(cardType) && cardType.equals("动感地带")) {
                iconId = R.drawable.my_mzone_logo_pre;
            }
        }
        return iconId;
    }

    /**
     * 获取积分标题
     */
    private String getIntegrationTitle() {
        // Returns M值兑换 only for a logged-in user whose card type equals 动感地带; every other path,
        // including logged out, returns 积分兑换.
        String title = "积分兑换";
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            // 当前的卡种 动感地带之外的卡种---积分兑换
            // 动感地带---M值兑换
            String cardType = GmcchhApplication.getInstance().getUserInfo().getCardtype();
            if (!TextUtils.isEmpty(cardType)) {
                if (cardType.equals("动感地带")) {
                    title = "M值兑换";
                } else {
                    title = "积分兑换";
                }

            } else {
                title = "积分兑换";
            }
        }
        return title;
    }

    /**
     * 拼接session
     *
     * @param url              原始地址
     * @param isNeedLoginState 是否需要添加loginState
     * @return 拼接后的地址
     */
    private String appendSessionParams(String url, boolean isNeedLoginState) {
        // 如果拼接地址中有session，之前的逻辑不变
        // 如果拼接地址中没有session，应该判断原始地址中是否有参数
        // 有参数则拼接&session=（以&结尾时拼接session=），没有参数则拼接?session=
        if (!url.contains("session")) {
            // Chooses the separator so that the query stays well formed. A URL with no "?" gets
            // "?session=", one ending in "&" gets "session=", and any other URL with parameters
            // gets "&session=".
            if (url.contains("?")) {// 该地址已有参数
                if (url.charAt(url.length() - 1) == '&') {
                    url += "session=" + GmcchhApplication.getInstance().getSessionId();
                } else {
                    url += "&session=" + GmcchhApplication.getInstance().getSessionId();
                }
            } else {
                url += "?session=" + GmcchhApplication.getInstance().getSessionId();
            }
        }
        // This can still end with "?session=" only when the session ID appended above was empty,
        // because a non-empty ID would follow the marker.
        if (url.endsWith("?session=")) {
            // 如果session为空，则拼接随机数
            url += GmcchhApplication.getInstance().getSessionId();
            // If the ID is still empty, a time-based value such as "0.1700" fills the parameter so
            // that it is not left blank.
            if (url.endsWith("?session=")) {
                url += "0." + System.currentTimeMillis();
            }
        }
        // Added only when the caller asks for it and the URL does not already carry loginState:
        // "0" when logged in and "1" when not, always joined with "&".
        if (!url.contains("loginState") && isNeedLoginState) {
            // 缺少loginState拼接鉴权信息
            if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
                url += "&loginState=0";
            } else {
                url += "&loginState=1";
            }
        }
        return url;
    }

    @Override
    public void onClick(View v) {
        // Only the header back button is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_header_back:
                // 未传入返回标题时按钮显示为"首页"
                if (TextUtils.isEmpty(backTitle) || backTitle.equals("首页")) {
                    CalnenixDC.dcTrack("首页", new String[]{"WT.ev", "click",
                            "WT.sys", "button", "WT.pagetitle",
                            "更多菜单",});
                } else {
                    CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click",
                            "WT.sys", "button", "WT.pagetitle",
                            "更多菜单",});
                }
                // Closing the activity is how both labels return to the previous screen.
                finish();
                break;
        }
    }

    /**
     * 注销广播接收器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are always assigned at field initialisation and registered in onCreate.
        // Unregistering on the application context matches where they were registered, so they do
        // not outlive the activity.
        if (loginReceiver != null) {
            getApplicationContext().unregisterReceiver(loginReceiver);
        }
        getApplicationContext().unregisterReceiver(tabReceiver);
    }

    /**
     * 注册TAB栏跳转的广播
     */
    private void registerTabReceiver() {
        // Listens for the same action that skipToHomeTab sends.
        IntentFilter packages = new IntentFilter();
        packages.addAction("com.welveren.gmcchh_HOME_SKIP_TABINDEX");
        // The priority fixes where this receiver falls in the ordered delivery of that broadcast
        // relative to other receivers of the action.
        packages.setPriority(598);
        getApplicationContext().registerReceiver(tabReceiver, packages);
    }

}
