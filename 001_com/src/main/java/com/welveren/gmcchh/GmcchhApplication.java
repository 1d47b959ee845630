/*
 * Application subclass that serves as the process-wide store for login and user state and sets up
 * shared services when the process starts. onCreate must run first: it publishes the instance and
 * context that the static getters, isNetworkConnected and the AppConstants helpers read. It then
 * records a check value and the screen size, configures the image loader, reads the version name
 * and installs the crash handler. The remaining members are plain state on the singleton, such as
 * session id, login name, user info, tokens and cached lists, which the rest of the app reads and
 * writes. Activities other than the start-up, home, guidance and login screens are tracked so
 * finishAllActivities can close them together.
 */
package com.welveren.gmcchh;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.BaseApplication;

import com.welveren.gmcchh.core.beans.AccessTokenBean;
import com.welveren.gmcchh.core.beans.AuthenticationInfoBean;
import com.welveren.gmcchh.core.beans.OnlineSession;
import com.welveren.gmcchh.core.beans.RecommendBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.ui.home.GuidanceActivity;
import com.welveren.gmcchh.ui.home.HomeActivity;
import com.welveren.gmcchh.ui.home.LoginActivity;
import com.welveren.gmcchh.ui.home.StartUpActivity;
import com.welveren.mobile.util.CrashHandler;
import com.welveren.mobile.util.DesPinUtil;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class GmcchhApplication extends BaseApplication {

	/**
	 * Set in onCreate and null until then, so static helpers that use it must not run earlier.
	 */
	private static GmcchhApplication instance;

	private static final String TAG = LogUtils.getTagFor(GmcchhApplication.class);

	private static Context appContext;

	/***
	 * 
	 * 全局同步锁
	 * 
	 */
	public static final Object LOCK = new Object();

	/**
	 * Written to shared preferences under CHECK_VALUE_KEY in onCreate; the text is used exactly as
	 * given.
	 */
	private String checkValue = "A33F446356BD7C1CCC4CDE92D8206B3ECE3723148F02ED8B6CACE1263DF3EBC81EBDB9EE4EE87E9D";

	/**
	 * APP在云平台的标识
	 */
	public static final String appCode = "YOUR_APP_CODE";

	/**
	 * 屏幕分辨率
	 */
	private String screenSize = "";

	/**
	 * 客户端渠道下载标识ID
	 */
	private String channelId = "25089abc";

	/**
	 * 加密后的手机号码
	 */
	private String encryptedAccount = "";

	/**
	 * 用户ID
	 */
	private String userId = "";

	/**
	 * 用户登录账号
	 */
	private String loginName = "";

	/**
	 * 登录用户信息
	 */
	private UserInfoBean userInfo = new UserInfoBean();

	/**
	 * 别名
	 */
	private String userAlias = "";

	/**
	 * 推荐业务列表，全局缓存
	 */
	private ArrayList<RecommendBean> recommendList = new ArrayList<RecommendBean>();

	/**
	 * 关键字列表
	 */
	private List<String> keywordList = new ArrayList<String>();

	/**
	 * 账号
	 */
	private String account;

	/**
	 * 认证信息
	 */
	private AuthenticationInfoBean authenticationInfo;

	/**
	 * 访问令牌
	 */
	private AccessTokenBean accessToken;

	/**
	 * app的版本号
	 */
	public static String appVersionName;

	/** 未读信件数(信箱页离开时记下) */
	public static int unreadMailCount;

	/**
	 * 全局退出Activities
	 */
	private ArrayList<Activity> activityStack = new ArrayList<Activity>();

	/**
	 * 是否已登录
	 */
	private boolean loginFlag = false;

	/**
	 * 启用标识
	 */
	public boolean enabled = true;

	@Override
	public void onCreate() {
		super.onCreate();
		// Published before any other step in onCreate because the steps below and every static
		// getter read it.
		instance = this;
		setAppContext(getApplicationContext());

		/**
		 * 校验值不一致时重新写入
		 */
		String value = SharedPrefsUtil.getString2(instance, AppConstants.CHECK_VALUE_KEY, "");
		// TextUtils.equals handles null, and an empty value never equals this non-empty check
		// value, so the write happens exactly when the stored text is missing or differs.
		if (TextUtils.isEmpty(value) || !TextUtils.equals(value, checkValue)) {
			SharedPrefsUtil.saveString(instance, AppConstants.CHECK_VALUE_KEY, checkValue);
		}

		/**
		 * 保存屏幕分辨率
		 */
		DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
		// Height comes first, so a display 1920 pixels high and 1080 wide gives "1920*1080".
		setScreenSize(dm.heightPixels + "*" + dm.widthPixels);

		/**
		 * 引入图片缓存框架
		 */
		initImageLoader();

		/**
		 * 初始化后读取app的版本号
		 */
		appVersionName = readVersionName();

		/**
		 * 在后台线程中设置线程优先级
		 */
		startPriorityThread();

		// Runs last, after setAppContext above, because it is handed that stored context.
		CrashHandler.getInstance().init(GmcchhApplication.getAppContext());
	}

	/**
	 * 在后台线程中设置线程优先级
	 */
	private void startPriorityThread() {
		// Each call starts a new thread. The runnable lowers only that thread's own priority and
		// then ends, so other threads keep their priority.
		Thread backgroundThread = new Thread(new BackgroundPriorityRunnable(this));
		backgroundThread.start();
	}

	public static GmcchhApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Needs instance to be set by onCreate. Returns false both when there is no active network and
	 * when the active one is not connected.
	 */
	public static boolean isNetworkConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivity.getActiveNetworkInfo() != null
				&& connectivity.getActiveNetworkInfo().isConnected();
	}

	public void setAppContext(Context context) {
		appContext = context;
	}

	/**
	 * 网络图片缓存框架
	 */
	private void initImageLoader() {
		// Images are cached on disk under <external storage>/gmcchh/imgcache/, and this directory
		// backs the disk cache below.
		String cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "gmcchh"
				+ File.separator + "imgcache" + File.separator;
		File cacheDir = new File(cachePath);
		// The cast applies to totalMemory before the division, giving a fifth of the heap
		// currently held: 50,000,000 bytes gives 10,000,000.
		int cacheSize = (int) Runtime.getRuntime().totalMemory() / 5;

		// LIFO ordering loads the most recently requested images first. The pool gets one thread
		// per available processor, and disk files are named by an MD5 hash of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY).denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache())
				.memoryCacheSize(cacheSize)
				.threadPoolSize(Runtime.getRuntime().availableProcessors()).diskCacheSize(100 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(new UnlimitedDiskCache(cacheDir))// 自定义缓冲路径
				.build();
		// ImageLoader must be initialised before any display call, which is why this runs during
		// onCreate.
		ImageLoader.getInstance().init(config);
	}

	public String getChannelId() {
		return channelId;
	}

	public String getEncryptedAccount() {
		return encryptedAccount;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setEncryptedAccount(String phoneNum) {
		// An empty or null number clears the stored value to null instead of encrypting it.
		if (TextUtils.isEmpty(phoneNum)) {
			encryptedAccount = null;
		} else {
			try {
				// If encryption throws, encryptedAccount keeps its previous value; the error is
				// only reported through the tracking call and printed.
				encryptedAccount = DesPinUtil.encryptPin(AppConstants.GMCC_ENCRYPT_KEY, phoneNum);
			} catch (Exception e) {
				CalnenixDC.dcTrack("GmcchhApplication", new String[] { "WT.err_type", e.getMessage(),
						"WT.sys", "error" }); // WebTrends上传错误
				e.printStackTrace();
			}
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public UserInfoBean getUserInfo() {
		// Never returns null, but the fallback bean is not stored, so changes made to it are lost.
		return userInfo == null ? new UserInfoBean() : userInfo;
	}

	/** 在线客服的自动服务是否可用（菜单取不到时关闭） */
	private boolean autoServiceEnabled = true;
	/** 离开在线客服时保存的会话，下次进入时恢复 */
	private OnlineSession onlineSession;

	public boolean isAutoServiceEnabled() {
		return autoServiceEnabled;
	}

	public void setAutoServiceEnabled(boolean autoServiceEnabled) {
		this.autoServiceEnabled = autoServiceEnabled;
	}

	public OnlineSession getOnlineSession() {
		return onlineSession;
	}

	public void setOnlineSession(OnlineSession onlineSession) {
		this.onlineSession = onlineSession;
	}

	public void setUserInfo(UserInfoBean userInfo) {
		this.userInfo = userInfo;
	}

	public boolean isLoginFlag() {
		return loginFlag;
	}

	public void setLoginFlag(boolean loginFlag) {
		this.loginFlag = loginFlag;
	}

	private String readVersionName() {
		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {

			CalnenixDC.dcTrack("GmcchhApplication", new String[] { "WT.err_type", e.getMessage(),
					"WT.sys", "error" });
			// Falls back to an empty version name when the package lookup fails.
			return "";
		}
	}

	public void setUserAlias(String userAlias) {
		this.userAlias = userAlias;
	}

	public String getUserAlias() {
		return userAlias;
	}

	/**
	 * The session id is kept in the userId field; getSessionId reads that same field, and
	 * buildServiceUrl puts it into every service URL.
	 */
	public synchronized void setSessionId(String userId) {
		this.userId = userId;
	}

	public String getSessionId() {
		return userId;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes by the caller show through
	 * getRecommendList.
	 */
	public synchronized void setRecommendList(ArrayList<RecommendBean> recommend) {
		this.recommendList = recommend;
	}

	public ArrayList<RecommendBean> getRecommendList() {
		return recommendList;
	}

	/**
	 * Returns the live list, so callers add and remove keywords on the shared instance.
	 */
	public List<String> getKeywordList() {
		return keywordList;
	}

	/** 测速服务器地址，取到后在进程内复用 */
	private String[] testServers;

	public String[] getTestServers() {
		return testServers;
	}

	/**
	 * Keeps a reference to the caller's array, so later changes to that array are seen here.
	 */
	public void setTestServers(String[] servers) {
		this.testServers = servers;
	}

	public synchronized void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String loginName) {
		this.account = loginName;
	}

	public AuthenticationInfoBean getAuthenticationInfo() {
		return authenticationInfo;
	}

	public void setAuthenticationInfo(AuthenticationInfoBean authenticationInfo) {
		this.authenticationInfo = authenticationInfo;
	}

	public AccessTokenBean getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(AccessTokenBean accessToken) {
		this.accessToken = accessToken;
	}

	public String getLoginName() {
		return loginName;
	}

	public synchronized void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public String getScreenSize() {
		return screenSize;
	}

	/**
	 * Only screens outside the four excluded types are tracked, so finishAllActivities leaves
	 * those four running.
	 */
	public void addActivity(Activity activity) {
		// 排除启动页、首页、引导页、登录页
		if (!(activity instanceof StartUpActivity) && !(activity instanceof HomeActivity)
				&& !(activity instanceof GuidanceActivity) && !(activity instanceof LoginActivity)) {
			activityStack.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		// Removes only when the activity is present; ArrayList.remove drops its first matching
		// entry.
		if (activityStack.contains(activity)) {
			activityStack.remove(activity);
		}
	}

	public void finishAllActivities() {
		for (Activity ac : activityStack) {
			if (ac != null) {
				ac.finish();
			}
		}
		// Clearing after the loop drops the references to the finished activities, so tracking
		// starts again from empty.
		activityStack.clear();
	}
}
