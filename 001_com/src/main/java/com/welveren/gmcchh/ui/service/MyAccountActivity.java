/*
 * Runs the "my account" page: a pull-to-refresh list whose two header views show either the
 * logged-in user's greeting, balance and remaining data, or a login prompt, above a grid of module
 * entries. onCreate registers a login broadcast receiver, builds the views, then initData sets up
 * the DAOs and calls refreshUserInfo before starting a refresh. loadBalance and loadFlow query the
 * DAOs through callback objects that receive this activity. pendingCount, changed only through the
 * synchronized beginLoading and endLoading, tracks outstanding requests so the refresh spinner
 * stops when it returns to zero. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import adapter.ConversionListAdapter;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.AccountQueryDao;
import com.welveren.gmcchh.core.daos.BalanceDao;
import com.welveren.gmcchh.core.daos.ServiceDataManager;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.ui.home.LoginActivity;
import com.welveren.mobile.util.IntentRouter;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 我的账户页
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener
{

	GmcchhApplication app;
	private ImageView accountLogo;
	private ImageView trafficLogo;
	private ImageView orderLogo;
	private ImageView integrationLogo;
	private ImageView packageLogo;
	private ImageView businessLogo;

	private TextView headerBackText;
	private LinearLayout headerBackButton;
	private TextView headerTitle;
	private TextView myIntegrationLabel;
	TextView integrationText;

	/** 账户、账单 */
	private RelativeLayout accountRelative;
	/** 手机套餐 */
	private RelativeLayout packageRelative;
	/** 流量/流量详单 */
	private RelativeLayout trafficRelative;
	/** 我的积分 */
	private RelativeLayout integrationRelative;
	/** 已办业务 */
	private RelativeLayout businessRelative;

	/** 登录后显示用户的账户信息：问候语、余额、流量 */
	private LinearLayout userInfoLayout;
	/** 用户未登录时显示提示信息，点击登录按钮跳转到登录界面 */
	private LinearLayout loginLayout;

	/** 手机账户余额 */
	private TextView balanceText;
	/** 流量 */
	private TextView flowText;
	/** 问候语(根据账号里面的昵称、用户名、手机号码依次显示) */
	TextView greetingText;
	/** 当前正在进行，但是未完成的请求的个数，所有请求都返回时才结束刷新 */
	private int pendingCount = 0;

	private BalanceDao flowDao;
	ServiceDataManager serviceDataManager;

	private AccountQueryDao accountDao;
	/**
	 * Set to true in initData; nothing shown here reads or clears it.
	 */
	boolean isReady;
	/**
	 * Starts true in initData and is passed as the first argument of queryAccount in loadBalance.
	 */
	boolean isFirstLoad;

	/** 下拉刷新 */
	PullToRefreshListView listView;
	/** listview的头部(用户信息) */
	private View headView;
	/** listview的内容部分 */
	private View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 监听登录成功的消息
		IntentFilter intentFilter = new IntentFilter();
		// loginReceiver is a field initializer, so it already exists when this runs inside
		// onCreate.
		intentFilter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
		registerReceiver(loginReceiver, intentFilter);

		setContentView(R.layout.activity_my_account);
		initViews();
		initData();
	}

	/** 初始化界面元素 */
	private void initViews()
	{
		app = (GmcchhApplication) getApplication();
		headerBackText = (TextView) findViewById(R.id.text_header_back);
		headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
		headerBackButton.setOnClickListener(this);
		headerTitle = (TextView) findViewById(R.id.text_header_title);

		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both layouts are inflated with no parent because they are attached only as list headers
		// below, not as part of the activity layout.
		headView = inflater.inflate(R.layout.my_account_head, null);
		contentView = inflater.inflate(R.layout.my_account_content, null);
		userInfoLayout = (LinearLayout) headView.findViewById(R.id.userInfoLyt);
		loginLayout = (LinearLayout) headView.findViewById(R.id.loginBtn);
		loginLayout.setOnClickListener(this);
		greetingText = (TextView) headView.findViewById(R.id.number);
		balanceText = (TextView) headView.findViewById(R.id.balance);
		flowText = (TextView) headView.findViewById(R.id.allFlowTxtView);

		accountRelative = (RelativeLayout) contentView.findViewById(R.id.account_relative);
		accountRelative.setOnClickListener(this);
		trafficRelative = (RelativeLayout) contentView.findViewById(R.id.traffic_relative);
		trafficRelative.setOnClickListener(this);
		integrationRelative = (RelativeLayout) contentView.findViewById(R.id.integration_relative);
		integrationRelative.setOnClickListener(this);
		packageRelative = (RelativeLayout) contentView.findViewById(R.id.package_relative);
		packageRelative.setOnClickListener(this);
		businessRelative = (RelativeLayout) contentView.findViewById(R.id.buness_relative);
		businessRelative.setOnClickListener(this);
		myIntegrationLabel = (TextView) contentView.findViewById(R.id.myintegration);
		integrationText = (TextView) contentView.findViewById(R.id.integration);

		accountLogo = (ImageView) contentView.findViewById(R.id.account_logo);
		trafficLogo = (ImageView) contentView.findViewById(R.id.traffic_logo);
		orderLogo = (ImageView) contentView.findViewById(R.id.order_logo);
		integrationLogo = (ImageView) contentView.findViewById(R.id.integration_logo);
		packageLogo = (ImageView) contentView.findViewById(R.id.package_logo);
		businessLogo = (ImageView) contentView.findViewById(R.id.buness_logo);

		// The listener receives this activity, and the two inflated layouts become list headers,
		// so the whole page scrolls and refreshes as one list.
		listView.setOnRefreshListener(new AccountRefreshListener(MyAccountActivity.this));
		listView.addHeaderView(headView);
		listView.addHeaderView(contentView);
		listView.setAdapter(new ConversionListAdapter());
	}

	/** 初始化数据（Activity启动时执行） */
	private void initData()
	{
		// A caller may pass its own title in "back_title", as openModule does; an empty or missing
		// value falls back to the string resource.
		String backTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle))
		{
			headerBackText.setText(R.string.service_my_charge_title);
		}
		else
		{
			headerBackText.setText(backTitle);
		}
		headerTitle.setText(R.string.service_my_account_title);
		accountDao = new AccountQueryDao();
		flowDao = new BalanceDao();
		serviceDataManager = ServiceDataManager.getInstance();
		isReady = true;
		isFirstLoad = true;

		// 根据用户的登录状态刷新信息
		refreshUserInfo();
		listView.setRefreshing();
	}

	/** 响应各种按钮点击 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// The same button either retries or logs in, depending on whether the cached user is
		// logged in.
		case R.id.loginBtn: // 重试 或者 登录的时候都走这里
		{
			// 如果用户已登录，点击该按钮为重试功能；如果用户未登录，点击该按钮跳转到登录界面
			if (app.getUserInfo() != null && GmcchhApplication.getInstance().getUserInfo().isLogined())
				listView.setRefreshing();
			else
			{
				Intent loginIntent = new Intent();
				loginIntent.setClass(MyAccountActivity.this, LoginActivity.class);
				// Request code 10111 is not checked on return; onActivityResult reacts only to
				// result code 10000.
				MyAccountActivity.this.startActivityForResult(loginIntent, 10111);

			}
		}
			break;
		case R.id.btn_header_back:
			finish();
			break;
		case R.id.traffic_relative:
			openModule("com.welveren.gmcchh.NETWORK_FLOW_QUERY");
			break;
		case R.id.package_relative:
			openModule("com.welveren.gmcchh.MyMealActivity");
			break;
		case R.id.integration_relative:
			openModule("com.welveren.gmcchh.MyCredits");
			break;
		case R.id.account_relative:
			openModule("com.welveren.gmcchh.CALLS_INQUIRY_ACTIVITY");
			break;
		case R.id.buness_relative:
			openModule("com.welveren.gmcchh.NEW_BUSINESS_ACTIVITY");
			break;
		default:
			break;
		}
	}

	/**
	 * Starts another screen by intent action, passing this page's title as "back_title" so that
	 * screen can label its back button with it (MyBusinessActivity reads this extra).
	 */
	private void openModule(String action)
	{
		Intent intent = new Intent(action);
		intent.putExtra("back_title", getResources().getString(R.string.service_my_account_title));
		IntentRouter.getInstance().startGuardedIntent(MyAccountActivity.this, intent, true);
	}

	/** 加载余额信息 */
	final void loadBalance()
	{
		// The counter goes up before the query starts so the request counts as pending until
		// endLoading runs.
		beginLoading();
		// Requires a non-null cached user, since its number, ascription and card type are read
		// here without a check.
		UserInfoBean userInfo = app.getUserInfo();
		accountDao.queryAccount(isFirstLoad, app.getAppContext(), new BalanceResultCallback(this, userInfo),
				userInfo.getNumberAscription(), userInfo.getNumber(), userInfo.getCardtype());
	}

	/**
	 * 加载当月流量信息
	 * 
	 * @param isFirstTime
	 *            是否第一次加载
	 */
	final void loadFlow(boolean isFirstTime)
	{
		// Unlike loadBalance, this method does not call beginLoading.
		flowDao.queryFlow(isFirstTime, app.getAppContext(), new FlowResultCallback(this), app.getUserInfo().getNumber());
	}

	/** 刷新页面 */
	final void refreshUserInfo()
	{
		UserInfoBean info = app.getUserInfo();
		if (info != null && app.getUserInfo().isLogined())
		{
			accountLogo.setImageResource(R.drawable.my_bill);
			trafficLogo.setImageResource(R.drawable.my_traffic);
			orderLogo.setImageResource(R.drawable.my_orders);
			packageLogo.setImageResource(R.drawable.package_usage);
			businessLogo.setImageResource(R.drawable.my_business);

			userInfoLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);

			// The nickname is shown first, then the user name, then the phone number. For example,
			// an empty nickname and user name "abc" gives "您好，abc".
			if (GmcchhApplication.getInstance().getUserInfo().isLogined())
			{

				// 显示用户姓名：优先显示用户昵称，如无该字段再显示用户名，若都没有显示手机号码
				String username = app.getUserInfo().getNumber();
				if (!TextUtils.isEmpty(app.getUserInfo().getNickName()))
				{
					username = app.getUserInfo().getNickName();
				}
				else if (!TextUtils.isEmpty(app.getUserInfo().getUserName()))
				{
					username = app.getUserInfo().getUserName();
				}
				this.greetingText.setText("您好，" + username);

			}
			else
			{
				this.greetingText.setText("您好");
			}
			// 显示用户的账户余额
			if (!TextUtils.isEmpty(info.getLeftFare()) && !TextUtils.isEmpty(info.getLeftFare().trim()))
			{
				// 余额保留两位小数
				try
				{
					balanceText.setText(formatAmount(Double.parseDouble(info.getLeftFare())));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				balanceText.setText(" -- ");
			}
			// 显示流量信息
			if (TextUtils.isEmpty(info.getRemainFlow()))
			{
				flowText.setText(" -- ");
			}
			else
			{
				try
				{
					flowText.setText(formatAmount(Double.parseDouble(info.getRemainFlow())));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			// 动感地带用户显示"我的M值"，其他用户显示"我的积分"
			if (GmcchhApplication.getInstance().getUserInfo().getCardtype().contains("动感"))
			{
				myIntegrationLabel.setText("我的M值");
				integrationLogo.setImageResource(R.drawable.my_mvalue);
			}
			else
			{
				myIntegrationLabel.setText("我的积分");
				integrationLogo.setImageResource(R.drawable.my_points);
			}
		}
		else
		{
			// Logged-out state hides the user panel, shows the login prompt and swaps every module
			// icon for its "_logout" version.
			userInfoLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			accountLogo.setImageResource(R.drawable.my_bill_logout);
			trafficLogo.setImageResource(R.drawable.my_traffic_logout);
			orderLogo.setImageResource(R.drawable.my_orders_logout);
			integrationLogo.setImageResource(R.drawable.my_points_logout);
			packageLogo.setImageResource(R.drawable.package_usage_logout);
			businessLogo.setImageResource(R.drawable.my_business_logout);
		}
	}

	/** 重新刷新页面 */
	public void reload()
	{
		// The null check lets reload be called before initViews has run without touching views
		// that do not exist yet.
		if (listView != null)
		{
			refreshUserInfo();
			listView.setRefreshing();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (accountDao != null)
		{
			// Pending account queries are cancelled so their callbacks do not act on a destroyed
			// activity.
			accountDao.cancel();
		}

		unregisterReceiver(loginReceiver);
	}

	private BroadcastReceiver loginReceiver = new AccountReceiver(MyAccountActivity.this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is ignored, so any child activity returning 10000 triggers a reload.
		if (resultCode == 10000)
		{
			reload();
		}
	}

	/**
	 * This and the other synchronized counter methods share the activity's lock, so each increment
	 * and decrement runs alone.
	 */
	public synchronized void beginLoading()
	{
		pendingCount++;
	}

	/**
	 * If endLoading is called without a matching beginLoading, the count goes negative. It then
	 * never hits zero, so listView.onRefreshComplete() is skipped.
	 */
	public synchronized void endLoading()
	{
		pendingCount--;
		if (pendingCount == 0)
		{
			// The spinner stops only when the last outstanding request finishes. For example,
			// after two beginLoading calls, the first endLoading leaves the count at 1 and the
			// second brings it to 0.
			listView.onRefreshComplete();
		}
	}

	public synchronized int getPendingCount()
	{
		return pendingCount;
	}

	/** 保留两位小数，小数位数不足两位时用0补全。如：1.234保留两位小数后为1.23; 1.3保留两位小数后为1.30 */
	private String formatAmount(double amount)
	{
		// FLOOR rounds toward negative infinity, so 1.239 gives "1.23" and -1.231 gives "-1.24". A
		// grouping size of 0 keeps large amounts free of separators, so 12345.6 gives "12345.60".
		DecimalFormat df = new DecimalFormat("0.00");
		df.setMaximumFractionDigits(2);
		df.setGroupingSize(0);
		df.setRoundingMode(RoundingMode.FLOOR);
		return df.format(amount);
	}
}
