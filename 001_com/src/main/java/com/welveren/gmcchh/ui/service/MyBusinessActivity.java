/*
 * Shows the user's handled services in four tabs (indexes 0 to 3), each backed by its own list,
 * through one pull-to-refresh list. loadTab queries BusinessQueryDao for a tab, guarded by
 * isLoading, and TabLoadCallback receives the result. loadTabData rebuilds displayList, the list
 * the adapter holds, from the selected tab's list. queryBusiness sends an unsubscribe request for
 * the current tab after showCancelDialog's confirm button is used. Most load and tab actions also
 * send a CalnenixDC analytics event named after the tab.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapters.BusinessListAdapter;
import base.BaseActivity2;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MyBusinessBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.BusinessQueryDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.LogUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.CustomTabHost;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.List;

public class MyBusinessActivity extends BaseActivity2 implements View.OnClickListener
{

	private String tag = LogUtils.getTagFor(MyBusinessActivity.class);

    private CustomTabHost tabHost;
    private TextView headerBackText;
    private LinearLayout headerBackButton;
    TextView headerTitle;
    PullToRefreshListView listView;

    private GmcchhApplication app;

    /**
     * The same DAO handles list queries and unsubscribe requests, and onDestroy cancels it.
     */
    BusinessQueryDao businessDao;

    private BusinessListAdapter adapter;
    
    /** 返回按钮的跳转界面标题-在“我的账户”点击“已办业务”要显示该值“我的账户” */
    private String backTitle;
    
    /**
     * Per-tab result lists for tabs 0 to 3. Getters at the end of the class return these same list
     * objects.
     */
    List<MyBusinessBean> basicMeals;
    List<MyBusinessBean> serviceFunctions;
    List<MyBusinessBean> valueAddedList;
    List<MyBusinessBean> otherBusinessList;
 
    TextView emptyView;
    /**
     * Read by loadTabData; values outside 0 to 3 leave the display list empty.
     */
    int selectedTab = 0;

    /**
     * This exact list object is given to the adapter, so it is always changed in place and never
     * replaced.
     */
    List<MyBusinessBean> displayList = new ArrayList<MyBusinessBean>();
    
	public boolean isLoading = false;
	
	Handler handler = new Handler();
	
	Runnable refreshTask = new TabSwitchTask(this);
	Runnable updateTask = new TabReloadTask(this);

    /**
     * Holds one flag per tab index, all starting true, and loadTab passes the flag for its index
     * as the first argument of queryBusinessList.
     */
    boolean[] tabLoaded = new boolean[] { true, true, true, true };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business);
        basicMeals = new ArrayList<MyBusinessBean>();
        serviceFunctions = new ArrayList<MyBusinessBean>();
        valueAddedList = new ArrayList<MyBusinessBean>();
        otherBusinessList = new ArrayList<MyBusinessBean>();
        businessDao = new BusinessQueryDao();
        app = GmcchhApplication.getInstance();
        initViews();
		
        listView.setRefreshing();
    }

    /** 初始化界面元素 */
    private void initViews()
    {
        tabHost = (CustomTabHost) findViewById(R.id.tabHost);

        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
        headerTitle = (TextView) findViewById(R.id.text_header_title);
        backTitle = getIntent().getStringExtra("back_title");
        // After this line backTitle is never null, which onClick relies on when it calls equals.
        backTitle = backTitle == null ? getResources().getString(R.string.title_service) : backTitle;
        headerBackText.setText(backTitle);
        headerTitle.setText(R.string.service_my_business_title);
        headerBackButton.setOnClickListener(this);

		tabHost.setOnTabChangeListener(new TabChangeListener(this));
        listView = (PullToRefreshListView) findViewById(R.id.businessLstView);
        adapter = new BusinessListAdapter(MyBusinessActivity.this,
                displayList, new BusinessAdapterCallback(this));
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new BusinessTabRefreshListener(this));

        // The empty-state text is built in code and attached as a list footer elsewhere. loadTab
        // removes it before each load so it does not stay on screen.
        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium));
        emptyView.setText("没有办理该类型的业务");
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new BusinessLayoutListener(this));

        // pageCode is not declared in this class, so it comes from BaseActivity2.
        pageCode = "GMCCAPP_001_004";
    }

    /** 根据Tab显示对应的列表 */
    void loadTabData(boolean track)
    {
        // Clearing and then calling addAll copies the tab's items, so the per-tab lists stay
        // intact when the display changes. When track is false, the copy happens without an
        // analytics event.
        displayList.clear();
        switch (selectedTab)
        {
            case 0:
                if (track)
                {
                    CalnenixDC.dcTrack("已办业务-基础套餐",
                            new String[] { "WT.rh_cgn", "服务", "WT.ev", "view", "WT.sys", "screen" });
                }

                displayList.addAll(getBasicMealList());
                break;
            case 1:
            	if (track)
            	{
            		CalnenixDC.dcTrack("已办业务-服务功能",
            				new String[] { "WT.rh_cgn", "服务", "WT.ev", "view", "WT.sys", "screen" });
            	}

            	displayList.addAll(getServiceFunctionList());
            	break;
            case 2:
            	if (track)
            	{
    	        	CalnenixDC.dcTrack("已办业务-梦网增值",
    	        			new String[] { "WT.rh_cgn", "服务", "WT.ev", "view", "WT.sys", "screen" });
            	}
	            
            	displayList.addAll(getValueAddedList());
            	break;
            case 3:
            	if (track)
            	{
            		CalnenixDC.dcTrack("已办业务-其他业务",
            				new String[] { "WT.rh_cgn", "服务", "WT.ev", "view", "WT.sys", "screen" });
            	}
            	
            	displayList.addAll(getOtherBusinessList());
            	break;
        }
        
        // The adapter holds displayList itself, so notifying it is enough to redraw.
        adapter.notifyDataSetChanged();
    }

    void queryBusiness(String value)
    {
        // The tab index comes from the tab host, not from selectedTab, and it is passed to
        // TabQueryCallback so the result is handled for that tab.
        int currentTabIndex = tabHost.getCurrentTabIndex();
        switch (currentTabIndex)
        {
            case 0:
                CalnenixDC.dcTrack(
                        "已办业务-基础套餐",
                        new String[] { "WT.rh_cgn", "服务", "WT.rh_cgs", "", "WT.si_n", "已办业务-基础套餐", "WT.si_x", "20",
                                "WT.ev", "view", "WT.sys", "product" });
                break;
            case 1:
                CalnenixDC.dcTrack(
                        "已办业务-服务功能",
                        new String[] { "WT.rh_cgn", "服务", "WT.rh_cgs", "", "WT.si_n", "已办业务-服务功能", "WT.si_x", "20",
                                "WT.ev", "view", "WT.sys", "product" });
                break;
            case 2:
                CalnenixDC.dcTrack(
                        "已办业务-梦网增值",
                        new String[] { "WT.rh_cgn", "服务", "WT.rh_cgs", "", "WT.si_n", "已办业务-梦网增值", "WT.si_x", "20",
                                "WT.ev", "view", "WT.sys", "product" });
                break;
            case 3:
            	CalnenixDC.dcTrack(
            			"已办业务-其他业务",
            			new String[] { "WT.rh_cgn", "服务", "WT.rh_cgs", "", "WT.si_n", "已办业务-其他业务", "WT.si_x", "20",
            					"WT.ev", "view", "WT.sys", "product" });
            	break;
        }
        // The DAO is registered with the base class before the request is sent.
        registerDao(businessDao);

        businessDao.unsubscribe(app.getAppContext(), new TabQueryCallback(this,
                currentTabIndex), value);
    }

    void loadTab(int index, boolean isRefresh)
    {
        // Any empty-state footer from a previous load is removed, even when the load below is
        // skipped.
        listView.getRefreshableView()
                .removeFooterView(emptyView);
        // Only one query runs at a time. loadTab sets isLoading to true but never clears it, so a
        // later load starts only after isLoading is reset elsewhere.
        if (!isLoading)
        {
            isLoading = true;
            switch (index)
            {
                case 0:
		            CalnenixDC.dcTrack("已办业务-基础套餐",
		                new String[] { "WT.rh_cgn", "服务", "WT.rh_cgs", "",
                                "WT.si_n", "已办业务-基础套餐", "WT.si_x", "20", "WT.ev",
                                "view", "WT.sys", "product" });
                    break;
                case 1:
                    CalnenixDC.dcTrack("已办业务-服务功能",
                            new String[] { "WT.rh_cgn", "服务", "WT.rh_cgs", "",
                                    "WT.si_n", "已办业务-服务功能", "WT.si_x", "20", "WT.ev",
                                    "view", "WT.sys", "product" });
                    break;
                case 2:
	                CalnenixDC.dcTrack("已办业务-梦网增值",
			                new String[]{"WT.rh_cgn", "服务", "WT.rh_cgs", "",
			                        "WT.si_n", "已办业务-梦网增值", "WT.si_x", "20", "WT.ev",
			                        "view", "WT.sys", "product"});
                    break;
                case 3:
	                CalnenixDC.dcTrack("已办业务-其他业务",
			                new String[]{"WT.rh_cgn", "服务", "WT.rh_cgs", "",
			                        "WT.si_n", "已办业务-其他业务", "WT.si_x", "20", "WT.ev",
			                        "view", "WT.sys", "product"});
                    break;
            }

            UserInfoBean userInfo = app.getUserInfo();
            // index must be 0 to 3, or tabLoaded[index] throws. The tab is sent to the DAO as a
            // string, so index 2 becomes "2".
            businessDao.queryBusinessList(tabLoaded[index], app.getAppContext(), new TabLoadCallback(
                            MyBusinessActivity.this, index, isRefresh, userInfo),
                    userInfo.getNumberAscription(), userInfo.getNumber(),
                    userInfo.getCardtype(), "" + index);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_header_back:
                // The event name depends on where the user came from: "首页" when the back title is
                // the home page, "返回" otherwise.
                if (backTitle.equals("首页"))
                {
                    CalnenixDC.dcTrack("首页", new String[]{"WT.ev", "click",
                            "WT.sys", "button", "WT.pagetitle", "已办业务"});
                }
                else
                {
                    CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click",
                            "WT.sys", "button", "WT.pagetitle",
                            "已办业务"});
                }
                finish();
                break;
            default:
                break;
        }
    }

    void showCancelDialog(String iseq, String name)
    {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setMessage("您确认退订\"" + name + "\"");
        customAlertDialog.setTitle("提示信息");
        customAlertDialog.setLeftButton("取消", new CancelOrderListener(this, customAlertDialog));
        // The confirm listener gets the service name and the dialog. The cancel listener gets only
        // the dialog.
        customAlertDialog.setRightButton("确定", new ConfirmCancelListener(this, name, customAlertDialog));
        customAlertDialog.show();

    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The base class cleanup runs before the DAO is cancelled.
        cleanUp();
        if (businessDao != null)
        {
            businessDao.cancel();
        }
    }

    /**
     * Returns the live list rather than a copy, so changes by a caller alter the tab data that
     * loadTabData reads.
     */
    public List<MyBusinessBean> getValueAddedList()
    {
        return valueAddedList;
    }

    public List<MyBusinessBean> getBasicMealList()
    {
        return basicMeals;
    }

    public List<MyBusinessBean> getServiceFunctionList()
    {
        return serviceFunctions;
    }

    public List<MyBusinessBean> getOtherBusinessList()
    {
        return otherBusinessList;
    }
}
