/*
 * Shows the signed-in user's subscribed businesses as an expandable list of groups and their
 * children, nested as the second header of a pull-to-refresh list, below an account header that
 * shows the total. onCreate builds the views, then initData creates the DAOs and starts the first
 * load, then bindListeners wires the clicks. Loads go through BusinessDao with a JSON body
 * carrying orderBy and the user's number, and each callback object is handed this activity. When a
 * group's unsubscribe/change control is clicked, the activity either loads that product's details
 * by code or, if the group has no code, shows a dialog offering online service.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BusinessInfoBean;
import com.welveren.gmcchh.core.beans.ChildBusinessInfoBean;
import com.welveren.gmcchh.core.beans.GroupBusinessInfoBean;
import com.welveren.gmcchh.core.daos.BusinessDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ExpandListViewNoScroll;
import com.welveren.gmcchh.widget.OnlineServiceFootView;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

import adapter.BusinessExpandableAdapter;
import base.BaseActivity;
import adapter.ConversionListAdapter;
import app.productdata.ProductDetailsDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, online-footer listener and child-click listener for the
 * expandable adapter.
 */
public class BusinessActivity extends BaseActivity implements View.OnClickListener,
                OnlineServiceFootView.OnlineServiceJumpListener, BusinessExpandableAdapter.OnChildClickListener {

    public static final String TAG = BusinessActivity.class.getCanonicalName();

    /**
     * These fields and the others without a modifier are package-private, so other classes in this
     * package can reach them.
     */
    FrameLayout loadingContainer;
    LinearLayout reloadLayout;
    TextView reloadMessage;
    private TextView titleText;
    private TextView backText;
    private LinearLayout backLayout;
    private ExpandListViewNoScroll groupListView;
    private View headerView;
    private TextView accountText, hotRecommendView;
    CustomAlertDialog alertDialog;
    private OnlineServiceFootView onlineFootView;
    private BusinessInfoBean businessInfo;
    /**
     * Replaced with the bean's list on each showBusiness; click(View) indexes into it with the
     * clicked view's Integer tag.
     */
    List<GroupBusinessInfoBean> groups;
    /**
     * Parallel to groups: entry i holds the children of group i, and both lists are reversed
     * together so the pairing holds.
     */
    private List<List<ChildBusinessInfoBean>> childLists;
    private BusinessExpandableAdapter groupAdapter;
    PullToRefreshListView refreshListView;
    private View expandListView;
    String pendingName;
    String pendingCode;
    private String phoneNumber;
    private BusinessDao businessDao;
    private ProductDetailsDao productLoader;

    /** 排序方式，默认为0 */
    private String orderBy = "0";
    private String backTitle;
    /**
     * Only the value 1 reverses the display order in showBusiness; the default -1 keeps the order
     * the bean gives.
     */
    private int sortOrder = -1;
    /**
     * Reset to the current time at the start of every business or product request.
     */
    long requestStartTime = 0l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData writes into views and the footer that initViews looks up, and
        // bindListeners needs all of them to be non-null.
        setContentView(R.layout.activity_business);
        initViews();
        initData();
        bindListeners();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        titleText = (TextView) findViewById(R.id.text_header_title);
        backLayout = (LinearLayout) findViewById(R.id.btn_header_back);
        backText = (TextView) findViewById(R.id.text_header_back);
        loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
        reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
        reloadMessage = (TextView) findViewById(R.id.reload_message);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Both headers are inflated without a parent and then attached to the refresh list as
        // header views.
        headerView = LayoutInflater.from(this).inflate(
                        R.layout.activity_business_newheader_view, null);
        accountText = (TextView) headerView.findViewById(R.id.business_account);
        hotRecommendView = (TextView) headerView.findViewById(R.id.tv_hotrecommended);

        expandListView = LayoutInflater.from(this).inflate(R.layout.activity_expand_listview, null);
        groupListView = (ExpandListViewNoScroll) expandListView.findViewById(R.id.business_list);
        onlineFootView = (OnlineServiceFootView) findViewById(R.id.online);
        // Headers go in before setAdapter, which older ListView versions require; the account
        // header comes first, then the expandable list.
        refreshListView.addHeaderView(headerView);
        refreshListView.addHeaderView(expandListView);
        refreshListView.setAdapter(new ConversionListAdapter());
        // The dialog is built with the views, so it is ready before any click can call
        // showTipDialog.
        initAlertDialog();
    }

    private void initData() {
        titleText.setText("已办业务");
        backTitle = getIntent().getStringExtra("back_title");
        // Falls back to "返回" when the caller passed no back_title extra.
        backTitle = backTitle == null ? "返回" : backTitle;
        backText.setText(backTitle);
        // 初始化数据
        businessDao = new BusinessDao();
        productLoader = new ProductDetailsDao();
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        // The footer gets the same requestCode "055" that openOnlineService puts on its intent.
        parameterMap.put("requestCode", "055");
        onlineFootView.setParams(parameterMap);
        groups = new ArrayList<GroupBusinessInfoBean>();
        childLists = new ArrayList<List<ChildBusinessInfoBean>>();
        // Read once here and reused for every business load.
        phoneNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();
        // 加载数据
        loadBusinessList();
        // 页面统计标识
        pageCode = "GMCCAPP_001_004";
    }

    private void bindListeners() {
        loadingContainer.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        onlineFootView.setCallBack(this);
        hotRecommendView.setOnClickListener(this);
        setRefreshListener();
        setGroupClickListener();
        setChildClickListener();
    }

    /**
     * First load and retry path: it hides the reload prompt and passes false as the second flag
     * with BusinessListCallback, unlike reloadBusinessList.
     */
    private void loadBusinessList() {
        CalnenixDC.dcTrack("已办业务", new String[] {
                        "WT.si_n", "已办业务", "WT.si_x", "1",
                        "WT.ev", "event" });
        requestStartTime = System.currentTimeMillis();
        reloadLayout.setVisibility(View.GONE);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderBy", orderBy);
        // The request body is the orderBy map serialized by CommonUtils, built anew on each call
        // so a changed orderBy takes effect.
        String body = CommonUtils.toJsonString(params);
        CalnenixDC.dcTrack("已办业务", new String[] {
                "WT.si_n", "已办业务", "WT.si_x",
                        "1", "WT.ev", "event" });
        businessDao.loadBusiness(true, false, body, phoneNumber, new BusinessListCallback(this));
    }

    /**
     * Passes true as the second flag and uses BusinessRefreshCallback. It leaves the reload
     * prompt as it is.
     */
    final void reloadBusinessList() {
        requestStartTime = System.currentTimeMillis();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderBy", orderBy);
        String body = CommonUtils.toJsonString(params);
        CalnenixDC.dcTrack("已办业务", new String[] {
                        "WT.si_n", "已办业务", "WT.si_x", "1",
                        "WT.ev", "event" });
        businessDao.loadBusiness(true, true, body, phoneNumber, new BusinessRefreshCallback(this));
    }

    /**
     * One loader is reused for every product code. Any earlier request on it is cancelled by registerDao
     * before its body (cacheKey) is overwritten.
     */
    public void loadProductDetail(String code) {
        requestStartTime = System.currentTimeMillis();
        registerDao(productLoader);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", code);
        // 渠道入口参数
        params.put("entrance", "1");
        productLoader.cacheKey = CommonUtils.toJsonString(params);
        productLoader.loadData(new BusinessProductDetailsCallback(this));
    }

    /**
     * Rebuilds the whole adapter on every result. For example, groups [A, B, C] with sortOrder 1
     * become [C, B, A], and childLists are reversed the same way.
     */
    void showBusiness(BusinessInfoBean businessInfo) {
        groups.clear();
        childLists.clear();
        this.businessInfo = businessInfo;
        accountText.setText(businessInfo.getTotalNumber());
        groups = businessInfo.getGroups();
        // childLists is filled in the bean's order before any reversal, so index i lines up with
        // group i on both paths.
        for (int i = 0; i < groups.size(); i++) {
            childLists.add(groups.get(i).getChilds());
        }
        if (sortOrder == 1) {
            Collections.reverse(groups);
            Collections.reverse(childLists);
        }
        // A new adapter is built each time; this activity is passed as its child-click listener.
        groupAdapter = new BusinessExpandableAdapter(this, groups, childLists, this);
        groupListView.setAdapter(groupAdapter);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * The dialog can't be dismissed by back or outside touch, so only its two buttons close it;
     * both button listeners are given this activity.
     */
    private void initAlertDialog() {
        alertDialog = new CustomAlertDialog(this);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle("提示");
        alertDialog.setMessage("哎呦！暂无产品详情，可以问问在线客服哦~");
        alertDialog.setLeftButton("取消", new BusinessAlertDismissListener(this));
        alertDialog.setRightButton("在线客服", new BusinessAlertOnlineServiceListener(this));
    }

    /**
     * The product code and name are added only when both are non-null; requestCode and back_title
     * are always set. The intent starts through IntentRouter's guarded start.
     */
    void openOnlineService(String productCode, String productName) {
        CalnenixDC.dcTrack("在线客服", new String[] {
                        "WT.pagetitle", "已办业务-提示窗口",
                        "WT.ev", "click", "WT.sys",
                        "button" });
        Intent intent = new Intent("com.welveren.gmcchh.ONLINE_SERVICE_ACTIVITY");
        if (productCode != null && productName != null) {
            intent.putExtra("code", productCode);
            intent.putExtra("name", productName);
        }
        intent.putExtra("requestCode", "055");
        intent.putExtra("back_title", "返回");
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    /**
     * Reuses the one alertDialog, so this message replaces the default set in initAlertDialog.
     */
    public void showTipDialog(String messageString) {
        CalnenixDC.dcTrack("已办业务-提示窗口", new String[] {
                        "WT.rh_cgn", "我的移动",
                        "WT.rh_cgs", "我的移动", "WT.ev", "view",
                        "WT.sys", "screen" });
        alertDialog.setMessage(messageString);
        alertDialog.show();
    }

    private void setChildClickListener() {
        groupListView.setOnChildClickListener(new BusinessChildClickListener(this));
    }

    private void setGroupClickListener() {
        groupListView.setOnGroupClickListener(new BusinessGroupClickListener(this));
    }

    private void setRefreshListener() {
        refreshListView.setOnRefreshListener(new BusinessPullRefreshListener(this));
    }

    /**
     * A click on the loading container reaches default and does nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reload :
                // Retry goes through the full first-load path, which also hides the reload prompt.
                loadBusinessList();
                break;
            case R.id.btn_header_back :
                CalnenixDC.dcTrack("返回", new String[] {
                                "WT.ev", "click",
                                "WT.sys", "button", "WT.pagetitle",
                                "已办业务" });
                finish();
                break;
            case R.id.tv_hotrecommended :
                openHotRecommend();
                break;
            default :
                break;
        }
    }

    /**
     * isExpand is the group's current state: true collapses the group, false expands it.
     */
    public void toggleGroup(int groupPosition, boolean isExpand) {
        if (isExpand) {
            groupListView.collapseGroup(groupPosition);
        } else {
            groupListView.expandGroup(groupPosition);
        }
    }

    @Override
    public void click(View v) {
        // 退订
        if (TextUtils.isEmpty(groups.get((Integer) v.getTag()).getProdCode())) {
            showNoProductDialog("哎呦！暂无产品详情，可以问问人工客服哦~");
        } else {
            loadProductDetail(groups.get((Integer) v.getTag()).getProdCode());
        }
        // The event name is the group's name followed by "-退订/更换", sent on both branches.
        CalnenixDC.dcTrack(groups.get((Integer) v.getTag()).getName() + "-退订/更换",
                        new String[] { "WT.pagetitle", "已办业务", "WT.ev",
                                        "click", "WT.sys", "button" });
    }

    /**
     * The null checks cover a destroy that happens before initData created the DAOs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (businessDao != null) {
            businessDao.clear();
        }
        if (productLoader != null) {
            productLoader.clear();
        }
    }

    @Override
    public void jumpOnlineServiceBefore(View v) {
    }

    /**
     * Only analytics runs after the jump; the before-hook does nothing.
     */
    @Override
    public void jumpOnlineServiceAfter(View v) {
        CalnenixDC.dcTrack("在线客服", new String[] {
                        "WT.pagetitle", "已办业务", "WT.ev",
                        "click", "WT.sys", "button" });
    }

    /**
     * Builds a fresh RoundedDialog on every call, unlike the shared alertDialog; each button
     * listener gets both this activity and this dialog.
     */
    void showNoProductDialog(String msg) {
        RoundedDialog dialog = new RoundedDialog(this);
        dialog.setTitleText("提示");
        dialog.setContent(msg);
        dialog.setLeftColor("#999999");
        dialog.setLeftText("取消");
        dialog.setOnLeftClickListener(new BusinessDialogDismissListener(this,
                        dialog));
        dialog.setRightColor("#0085d0");
        dialog.setRightText("在线客服");
        dialog.setOnRightClickListener(new BusinessDialogOnlineServiceListener(this, dialog));

        dialog.show();
    }

    /**
     * All activities are finished through the application first, then the home-skip broadcast goes
     * out with tab index 30 and the hot-recommend name.
     */
    private void openHotRecommend() {
        GmcchhApplication.getInstance().finishAllActivities();
        Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh_HOME_SKIP");
        intent.putExtra("default_index", 30);
        intent.putExtra("bussinessname", "热门推荐");
        sendBroadcast(intent);
    }
}
