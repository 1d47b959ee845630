/*
 * Shows a screen for finding service halls: the user picks a city, then an area or street, and can
 * narrow the list to halls that take reservations. Three startup loads (the hall list, the city
 * and business-circle data, and the reservation info) share one loading overlay, which hides only
 * after three successful completions have been counted. Dropdown popups for city and area feed
 * selections back through adapter callbacks, and each selection issues a fresh hall request built
 * from the header city text. A location client supplies province, city and coordinates for nearby
 * searches, and a broadcast receiver updates the reservation banner when a booking is made
 * elsewhere.
 */
package com.welveren.gmcchh.ui.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenBookBean;
import com.welveren.gmcchh.core.beans.SyleFenCityBean;
import com.welveren.gmcchh.core.beans.SyleFenNewBean;
import com.welveren.gmcchh.core.daos.SyleFenBookDao;
import com.welveren.gmcchh.core.daos.SyleFenCityDao;
import com.welveren.gmcchh.core.daos.SyleFenCityDao2;
import com.welveren.gmcchh.core.daos.SyleFenNewDao;
import com.welveren.gmcchh.core.daos.SyleFenWhereDao;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.LocationUtils;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.ToastUtils;
import app.sylefen.CityAdapter;
import app.sylefen.DistrictAdapter;
import app.sylefen.StreetAdapter;
import app.sylefen.SubHallAdapter;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for clicks, list items, popup dismissal, location updates and the three
 * selection adapters, so every UI event lands in a method of this class.
 */
public class SyleFenNewActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnKeyListener,
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, AMapLocationListener, CityAdapter.CityClickListener, DistrictAdapter.DistrictSelectListener, StreetAdapter.StreetSelectListener {
    private String backTitle; // 标题栏的返回按钮显示文本
    private LinearLayout headerBackButton; // 标题栏的返回按钮
    private TextView headerTitle;// 标题栏的标题
    private TextView headerBackText;// 标题栏的返回文本
    private RelativeLayout searchLayout;// 搜索框布局
    private TextView searchText; // 搜索框
    private LinearLayout cityTab; // 地市
    private LinearLayout areaTab; // 区域
    private LinearLayout reservationTab; // 可预约
    TextView cityText; // 地市
    private TextView areaText; // 区域
    TextView reservationText;// 可预约
    private ImageView cityIcon; // 地市向下的图标
    private ImageView areaIcon; // 区域向下的图标
    private GridView cityGridView; // 地市下拉时的gridview
    private ListView areaListView; // 区域下拉时左侧的listview
    private View cityPopupView; // 地市下拉时整个view
    private View areaPopupView; // 区域下拉时整个view
    private ListView hallListView;// 营业厅列表
    private PopupWindow cityPopup; // 地市对应的弹框
    private PopupWindow areaPopup; // 区域对应的弹框
    FrameLayout loadingContainer; // 加载框
    private LinearLayout contentLayout; // 内容布局
    LinearLayout reloadLayout; // 重新加载布局
    private TextView reloadMessage; // 重新加载提示文本
    LinearLayout reservationDetailsLayout;// 上次预约
    TextView reservationBanner;// 预约信息

    private List<SyleFenNewBean.SyleFenSubNewBean> subHallBeans; // 营业厅基础实体
    List<SyleFenCityBean.AreaBean> areaList; // 区域集合
    List<SyleFenCityBean.StreetBean> streetList; // 街道集合
    private ListView streetListView;// 区域右侧的街道listview
    private RelativeLayout streetContainer;// 街道布局

    private SyleFenNewDao keywordSearchRequest; // 关键字搜索地市营业厅列表数据
    private SyleFenWhereDao hallListRequest;// 营业厅列表数据
    private SyleFenCityDao businessCircleRequest;// 商圈数据
    private SyleFenCityDao2 areaListRequest;// 营业厅列表筛选的区域、商圈数据
    private SyleFenBookDao hallListRefreshRequest;// 所在地市及预约营业厅列表数据

    SyleFenCityBean cityData;// 官网地市数据
    SyleFenNewBean hallData;// 推荐营业厅列表数据及搜索营业厅列表数据
    private SyleFenCityBean.CityBean selectedArea;// 选中的地市
    SyleFenBookBean bookBean; // 选中的营业厅基础实体及预约信息
    /**
     * Passed through to the city-list request in loadBusinessCircles; nothing shown here changes
     * it from false.
     */
    private boolean forceRefresh = false; // 是否强制刷新营业厅数据
    private LocationManager locationManager; // 定位器
    private String locationProvider; // 定位服务
    /**
     * Set from the GPS state at startup and re-read each time the area tab is tapped; it decides
     * whether the nearby street list is shown.
     */
    private boolean locationEnabled = false; // 定位开关是否开启
    private String latitude; // 纬度
    private String longitude; // 经度
    /**
     * Copied from cityPopup.isShowing() on city-tab taps, and read by the other tabs to decide
     * whether the city popup needs closing first.
     */
    private boolean cityPopupShowing = false; // 地市下拉框是否打开
    private boolean areaPopupShowing = false; // 区域下拉框是否打开
    private InputMethodManager inputMethodManager; // 输入法管理
    private AMapLocationClient locationClient = null; // 异步获取GPS位置
    private AMapLocationClientOption locationOption = null; // 获取位置配置信息
    private String province; // 省
    private String selectedCity; // 选中的地市
    /**
     * Starts as the user's home city and is later overwritten by the located city, cut to two
     * characters, in onLocationChanged.
     */
    String locationCity; // 地市 定位的数据
    String cityName; // 地市 配置的用户归属地数据
    private String selectedAreaId; // 区县
    private String selectedStreetId;// 街道
    /**
     * Starts at a value equal to neither "附近" nor empty, so the first opening of the area popup
     * takes the plain-area branch and hides the street list.
     */
    private String selectedAreaName = "附近1";// 区县名
    private String lastQuery; // 关键字搜索的关键字
    private BookingReceiver bookingReceiver; // 广播，预约成功回传数据
    private IntentFilter broadcastFilter; // 广播器
    private Intent launchIntent; // 启动此Activity的Intent
    /**
     * True while the area popup has been opened from the area tab; the tab handler uses it to
     * toggle between opening and closing, and onDismiss sets it back to false.
     */
    private boolean areaDropdownClosed = false; // 区域下拉弹框的展开标记

    /**
     * Counts finished loads for the shared loading overlay; onLoadFinished hides the overlay once
     * it reaches 3 and sets it to -1 on any error.
     */
    private int loadAttempts = 0; // 加载某一数据完成的次数计数，用于统一加载框的消失（总共三次数据加载）
    boolean firstLoad = true; // 是否第一次
    /**
     * While true, loadHallList counts its load as finished at once instead of showing the overlay,
     * so cached data can appear immediately.
     */
    boolean cacheUsable = true; // 是否使用本地缓存的三个接口的数据来实现即时呈现的效果
    boolean reservationFilterOn = false;// 是否只显示可预约的营业厅
    Context context = this;
    /**
     * Built per user and per city in refreshCacheKeys; also the SharedPreferences key that holds
     * the list's last check time.
     */
    String hallCacheKey;// 营业厅列表缓存名称
    String businessCacheKey;// 所有地市的商圈缓存名称
    private SyleFenNewBean.SyleFenSubNewBean clickedHallBean; // 选中的营业厅基础实体
    /**
     * Snapshot of the adapter's list taken when the reservation filter is switched on, restored
     * when it is switched off.
     */
    private List<SyleFenNewBean.SyleFenSubNewBean> savedHallBeans;// 筛选可预约前的营业厅列表
    SyleFenNewBean.SyleFenSubNewBean selectedHallBean;// 选中的营业厅实体
    SyleFenBookBean selectedBookBean;// 选中的预约实体
    SubHallAdapter hallAdapter;
    DistrictAdapter cityAdapter;
    private StreetAdapter streetAdapter;
    private CityAdapter areaAdapter;

    public static final String SERVICE_HALL_TAG = "service_hall"; // 找营业厅的标签
    public static final int REQUEST_HALL_DETAIL = 19; // 进入营业厅详情页面的requestCode
    public static final String EXTRA_BOOK_BEAN = "boookBean"; // 预约实体key值
    public static final String EXTRA_SUB_HALL_BEAN = "SyleFenSubNewBean"; // 营业厅基础实体key值
    public static final String ACTION_BROADCAST = "broadcast";// 广播过滤器
    public static final String ACTION_UNBROADCAST = "unbroadcast";// 广播过滤器
    public static final String[] guangdongCityNames = new String[]{"广州", "深圳", "东莞", "珠海", "佛山", "汕头", "惠州",
            "中山", "江门", "韶关", "河源", "梅州", "汕尾", "阳江", "湛江", "茂名", "肇庆", "清远", "潮州", "揭阳",
            "云浮"};// 地市集合
    public static final String[] amountLimits = new String[]{"500", "1000", "3000", "5000"};

    /**
     * The order of the init calls matters: popup views must be inflated before adapters are
     * attached to their lists, the lists must exist before the adapters wrap them, and the
     * location client must exist before loadInitialData may start it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_new_hall);

        initViews();
        initPopupViews();
        initLists();
        initLocation();
        initAdapters();
        loadInitialData();

        registerBookingReceiver();
        initPopups();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Looks up every view of the main layout; the popup lists are inflated separately in
        // initPopupViews.
        headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchText = (TextView) findViewById(R.id.searchTxt);
        cityTab = (LinearLayout) findViewById(R.id.cityTab);
        areaTab = (LinearLayout) findViewById(R.id.areaTab);
        reservationTab = (LinearLayout) findViewById(R.id.reservationTab);
        cityIcon = (ImageView) findViewById(R.id.cityIcon);
        areaIcon = (ImageView) findViewById(R.id.areaIcon);
        cityText = (TextView) findViewById(R.id.cityText);
        areaText = (TextView) findViewById(R.id.areaText);
        reservationText = (TextView) findViewById(R.id.reservationText);
        hallListView = (ListView) findViewById(R.id.listView);
        loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
        reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
        reloadMessage = (TextView) findViewById(R.id.reload_message);
        contentLayout = (LinearLayout) findViewById(R.id.contentL);
        reservationBanner = (TextView) findViewById(R.id.reservationTxt);
        reservationDetailsLayout = (LinearLayout) findViewById(R.id.reservationDaetailsL);
        reservationDetailsLayout.setOnClickListener(this);

        launchIntent = getIntent();
        // The caller may pass a label for the back button; without one it falls back to "返回".
        backTitle = launchIntent.getStringExtra("back_title");
        backTitle = backTitle == null ? "返回" : backTitle;
        headerBackText.setText(backTitle);
        headerTitle.setText("找营业厅");
    }

    /**
     * 初始化列表实体集合
     */
    private void initLists() {
        // These are the list objects the adapters wrap in initAdapters, so they must be created
        // first.
        subHallBeans = new ArrayList<SyleFenNewBean.SyleFenSubNewBean>();
        streetList = new ArrayList<SyleFenCityBean.StreetBean>();
        areaList = new ArrayList<SyleFenCityBean.AreaBean>();
        cityList = new ArrayList<SyleFenCityBean.CityBean>();
    }

    /**
     * 注册广播器
     */
    private void registerBookingReceiver() {
        // Listens only for ACTION_BROADCAST, which BookingReceiver uses to refresh the reservation
        // banner.
        bookingReceiver = new BookingReceiver();
        broadcastFilter = new IntentFilter();
        broadcastFilter.addAction(ACTION_BROADCAST);
        // The overload that takes a receiver flag exists from API 33, so that version and later
        // register with RECEIVER_NOT_EXPORTED and older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bookingReceiver, broadcastFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(bookingReceiver, broadcastFilter);
        }
    }

    /**
     * 初始化定位器设置
     */
    private void initLocation() {
        // Configured for continuous high-accuracy updates every 2000 ms with address info; updates
        // reach onLocationChanged once bindListeners attaches this activity as listener.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);
        // 设置是否只定位一次
        locationOption.setOnceLocation(false);
        // 设置是否强制刷新WIFI
        locationOption.setWifiActiveScan(false);
        // 设置是否允许模拟位置
        locationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);

    }

    /**
     * 初始化Adaoter实体
     */
    private void initAdapters() {
        // Creates one request object per backend call; onDestroy clears four of them.
        keywordSearchRequest = new SyleFenNewDao();
        hallListRequest = new SyleFenWhereDao();
        businessCircleRequest = new SyleFenCityDao();
        areaListRequest = new SyleFenCityDao2();
        hallListRefreshRequest = new SyleFenBookDao();

        cityData = new SyleFenCityBean();
        hallData = new SyleFenNewBean();
        // CityBean is an inner class of SyleFenCityBean, so it is created through the cityData
        // instance.
        selectedArea = cityData.new CityBean();
        bookBean = new SyleFenBookBean();
        selectedBookBean = new SyleFenBookBean();
        selectedHallBean = new SyleFenNewBean.SyleFenSubNewBean();

        // The hall adapter starts from the empty hallData; filterHalls and the reservation tab
        // later swap its contents.
        hallAdapter = new SubHallAdapter(this, hallData);
        cityAdapter = new DistrictAdapter(this, this, cityList);
        streetAdapter = new StreetAdapter(this, this, streetList);
        areaAdapter = new CityAdapter(this, this, areaList);

        hallListView.setAdapter(hallAdapter);
        cityGridView.setAdapter(cityAdapter);
        areaListView.setAdapter(areaAdapter);
        streetListView.setAdapter(streetAdapter);
    }

    /**
     * 加载营业厅列表全局性地市数据
     */
    private void loadInitialData() {

        // Location starts only when GPS reports enabled; the area tab re-checks this and starts or
        // stops the client as needed.
        locationManager = LocationUtils
                .getLocationManager(SyleFenNewActivity.this);
        locationProvider = LocationUtils.getBestProvider(locationManager);
        locationEnabled = LocationUtils.isGpsEnabled(locationManager);
        if (locationEnabled) {
            locationClient.startLocation();
        }

        // 判断用户是否登录，如果登录，加载单一的营业厅数据，提供缓存
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            // The user's home city seeds the header city text, which loadHalls sends as the city,
            // and it also serves as the first value of locationCity.
            cityName = GmcchhApplication.getInstance().getUserInfo()
                    .getNumberAscription();
            locationCity = cityName;
            cityText.setText(cityName);
            // Starts the initial loads: the hall list with cache shown, the city and
            // business-circle data, and the reservation info, which counts itself finished at once
            // while cacheUsable is true.
            loadHalls(false, true, "", "", "", "", "");
            loadBusinessCircles(true);
            loadHallList(true);
            cityText.setText(cityName);
            selectedCity = cityName;
        }

        pageCode = "GMCCAPP_002_001";
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // Wires every click target to onClick, which dispatches on the view id.
        cityTab.setOnClickListener(this);
        areaTab.setOnClickListener(this);
        reservationTab.setOnClickListener(this);
        areaPopupView.setOnClickListener(this);
        cityPopupView.setOnClickListener(this);
        headerBackButton.setOnClickListener(this);
        loadingContainer.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
        hallListView.setOnItemClickListener(this);
        locationClient.setLocationListener(this);
        searchLayout.setOnClickListener(this);
        searchText.setOnClickListener(this);
    }

    /**
     * 初始化弹框
     */
    private void initPopups() {
        // Both popups fill the screen and close on outside touches; dismissal goes to onDismiss,
        // which resets both tab icons.
        cityPopup = new PopupWindow(cityPopupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        cityPopup.setOutsideTouchable(true);
        cityPopup.setTouchable(true);
        cityPopup.setOnDismissListener(this);

        areaPopup = new PopupWindow(areaPopupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        areaPopup.setOutsideTouchable(true);
        areaPopup.setTouchable(true);
        areaPopup.setOnDismissListener(this);
    }

    /**
     * 初始化PopupViews
     */
    private void initPopupViews() {
        // 地市布局
        cityPopupView = LayoutInflater.from(this).inflate(
                R.layout.service_hall_gridview, null);
        cityPopupView.setFocusable(true);
        cityGridView = (GridView) cityPopupView.findViewById(R.id.gridView);

        // 加载区域布局
        areaPopupView = LayoutInflater.from(this).inflate(
                R.layout.service_hall_area_listview, null);
        areaPopupView.setFocusable(true);
        areaListView = (ListView) areaPopupView.findViewById(R.id.areaListView);
        streetListView = (ListView) areaPopupView
                .findViewById(R.id.streeListView);
        streetContainer = (RelativeLayout) areaPopupView
                .findViewById(R.id.streeListViewRl);
    }

    // 按关键字搜索
    private void searchHallsByKeyword(String keyword) {
        // Sends {"keywords": keyword} as JSON; the result is handled by KeywordSearchCallback.
        registerDao(keywordSearchRequest);

        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("keywords", keyword);
        String param = CommonUtils.toJsonString(body);
        keywordSearchRequest.load(true, param, new KeywordSearchCallback(
                SyleFenNewActivity.this));
    }

    /**
     * 加载营业厅列表
     *
     * @param refresh   是否为区域、商圈、距离、排序
     * @param showCache 是否显示缓存数据
     * @param areaId    区域值
     * @param streetId  商圈值
     * @param lat       用户经度
     * @param log       用户纬度
     * @param distance  距离
     */
    private void loadHalls(boolean refresh, boolean showCache, String areaId,
                           String streetId, String lat, String log, String distance) {
        // The cache keys are rebuilt first because the hall cache key depends on the city
        // currently in the header.
        refreshCacheKeys();
        HashMap<String, Object> body = new HashMap<String, Object>();

        // 地市，区域，商圈，经纬度，距离都必传接口才可反映选中的地市
        body.put("city", cityText.getText().toString());
        // The area id is sent only when refresh is true; a call with refresh false, such as from
        // onCityClick, sends an empty district and passes areaId only to the callback for
        // client-side filtering.
        if (!refresh) {
            body.put("districtId", "");
        } else {
            body.put("districtId", areaId);
        }
        body.put("businessDistrict", streetId);
        // "lon" receives the fourth argument and "lat" the fifth; onStreetSelected passes
        // longitude then latitude, so each key gets its matching coordinate.
        body.put("lon", lat);// 经纬度
        body.put("lat", log);// 经纬度
        body.put("distance", distance); // 距离只有选中附近时才传递
        // With refresh true the check time is "0", otherwise the timestamp stored under
        // hallCacheKey, which also defaults to "0".
        body.put("lastCheckTime", lastCheckTime(refresh));
        String param = CommonUtils.toJsonString(body);

        // 判断是否显示加载框以及缓存数据
        if (showCache) {
            loadingContainer.setVisibility(View.VISIBLE);
            reloadLayout.setVisibility(View.GONE);
        } else {
            registerDao(hallListRequest);
        }
        // The callback carries the selection arguments so the response can be filtered by
        // filterHalls.
        hallListRequest.loadWhere(refresh, true, cityText.getText().toString(), param, hallCacheKey,
                new HallFilterCallback(this, showCache, areaId, streetId, lat, log, distance));
    }

    /**
     * 刷新缓存的key
     */
    private void refreshCacheKeys() {
        // Example: user number N viewing 广州 gives hall key "N_广州" and business key
        // "N_BUSINESSCIRCLE", so hall caches are split per city while the business data is shared.
        String number = GmcchhApplication.getInstance().getUserInfo()
                .getNumber();
        // 用于营业厅列表缓存
        hallCacheKey = number + "_" + cityText.getText().toString();
        // 用于广东省地市及商圈接口数据的缓存
        businessCacheKey = number + "_BUSINESSCIRCLE";
    }

    /**
     * 根据情况获取营业厅列表上次更新的时间戳
     *
     * @param loadFresh 是否刷新选择地市的营业厅列表
     * @return 上次更新的时间戳
     */
    private String lastCheckTime(boolean loadFresh) {
        // Returns "0" when a full refresh is wanted, otherwise the saved timestamp for the current
        // hall cache key, defaulting to "0" when none is stored.
        return loadFresh ? "0" : SharedPrefsUtil.getString2(context,
                hallCacheKey, "0");
    }

    /**
     * Same rule as lastCheckTime but keyed by the business-circle cache key.
     */
    private String businessLastCheckTime(boolean loadFresh) {
        return loadFresh ? "0" : SharedPrefsUtil.getString2(context,
                businessCacheKey, "0");
    }

    /**
     * 处理请求返回的营业厅列表数据，并按照选择的区域、商圈进行过滤
     *
     * @param result
     * @param areaSid
     * @param streetSid
     * @param lon
     * @param lat
     * @param distance
     */
    final void filterHalls(SyleFenNewBean result, String areaSid,
                                      String streetSid, String lon, String lat, String distance) {
        // 请求返回的营业厅列表数据不为空，按照商圈、区域、经纬度筛选要展示的营业厅列表。
        if (!TextUtils.isEmpty(areaSid) && TextUtils.isEmpty(streetSid) && TextUtils.isEmpty(distance)
                && TextUtils.isEmpty(lat) && TextUtils.isEmpty(lon)) {
            // An empty or null result leaves the adapter's current list as it is.
            if (null != result && null != result.getSubNewBeanList()
                    && result.getSubNewBeanList().size() > 0) {
                SyleFenNewBean newfilters = new SyleFenNewBean();
                List<SyleFenNewBean.SyleFenSubNewBean> subHallList = new ArrayList<SyleFenNewBean.SyleFenSubNewBean>();

                // Example: area id "A1" and halls with area ids A1, B2, A1 yield a new list
                // holding copies of the first and third halls.
                int size = result.getSubNewBeanList().size();
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(areaSid, result.getSubNewBeanList()
                            .get(i).getAreaSid())) {
                        // Each match is copied field by field into a new bean, so the adapter
                        // never holds the response's own objects.
                        SyleFenNewBean.SyleFenSubNewBean newfilter = new SyleFenNewBean.SyleFenSubNewBean();
                        newfilter.setHallAddress(result.getSubNewBeanList()
                                .get(i).getHallAddress());
                        newfilter.setHallId(result.getSubNewBeanList().get(i)
                                .getHallId());
                        newfilter.setHallName(result.getSubNewBeanList().get(i)
                                .getHallName());
                        newfilter.setIsEnableBeSpeak(result.getSubNewBeanList()
                                .get(i).getIsEnableBeSpeak());
                        newfilter.setBranch(result.getSubNewBeanList().get(i)
                                .getBranch());
                        newfilter.setAreaSid(result.getSubNewBeanList().get(i)
                                .getAreaSid());
                        newfilter.setAreaName(result.getSubNewBeanList().get(i)
                                .getAreaName());
                        newfilter.setBusLine(result.getSubNewBeanList().get(i)
                                .getBusLine());
                        newfilter.setDistrict(result.getSubNewBeanList().get(i)
                                .getDistrict());
                        newfilter.setKeyInfo(result.getSubNewBeanList().get(i)
                                .getKeyInfo());
                        newfilter.setMapImg(result.getSubNewBeanList().get(i)
                                .getMapImg());
                        newfilter.setServiceTime(result.getSubNewBeanList()
                                .get(i).getServiceTime());
                        newfilter.setServiceTel(result.getSubNewBeanList()
                                .get(i).getServiceTel());
                        newfilter.setLon(result.getSubNewBeanList().get(i)
                                .getLon());
                        newfilter.setLat(result.getSubNewBeanList().get(i)
                                .getLat());
                        newfilter.setRese(result.getSubNewBeanList().get(i).getRese());
                        subHallList.add(newfilter);
                    }
                }
                newfilters.setSubNewBeanList(subHallList);
                hallAdapter.setHallBean(newfilters);
            }
        } else {
            // 全局无区域，无商圈
            hallAdapter.setHallBean(hallData);
        }
    }

    // 加载地市、商圈数据
    private void loadBusinessCircles(boolean refreshBusinessCircle) {
        // After the first load this request is registered through registerDao; during the first
        // load it is not.
        if (!firstLoad) {
            registerDao(businessCircleRequest);
        }

        refreshCacheKeys();
        Map<String, Object> body = new HashMap<String, Object>();
        // Always asks with the stored business timestamp, since the argument is false, and the
        // shared business cache key.
        body.put("lastCheckTime", businessLastCheckTime(false));
        String param = CommonUtils.toJsonString(body);
        // The call goes through areaListRequest, and CityListCallback receives the city, area and
        // street data.
        areaListRequest.loadCities(true, param, forceRefresh, businessCacheKey, new CityListCallback(this));
    }

    // 获取营业厅列表所在地市及预约营业厅
    private void loadHallList(boolean cacheFlag) {
        // With cached data allowed, this load is counted finished right away so the overlay can
        // close on cached content; otherwise both the overlay and the reload view are shown until
        // the callback reports.
        if (cacheFlag && cacheUsable) {
            onLoadFinished(true, null);
        } else {
            loadingContainer.setVisibility(View.VISIBLE);
            reloadLayout.setVisibility(View.VISIBLE);
        }

        // Fetches the user's city and reservation info; BookInfoCallback gets the cache flag.
        hallListRefreshRequest.fetchBook(true, new BookInfoCallback(this, cacheFlag));
    }

    /**
     * @param success boolean值,成功或失败
     * @param error   失败原因
     */
    synchronized void onLoadFinished(boolean success, ErrorBean error) {
        // Called once per finished load; synchronized so counts from different callbacks are not
        // lost.
        loadAttempts++;
        // An error sets the counter to -1, so after a failure three further successes are not
        // enough to reach 3; the reload click resets it to 0.
        if (error != null) {
            loadAttempts = -1;
        }
        // Example: the first two successes raise the count to 1 and 2 and return; the third
        // reaches 3, hides the overlay and clears firstLoad.
        if (loadAttempts < 3 && success) {
            return;
        }

        if (success) {
            loadingContainer.setVisibility(View.GONE);
            firstLoad = false;
        } else {
            // A failure shows the reload view with the error's message; the caller must pass an
            // ErrorBean whenever success is false.
            reloadLayout.setVisibility(View.VISIBLE);
            reloadMessage.setText(error.message);
        }
    }

    /**
     * 处理请求返回的地市商圈数据，并按照选择的地市进行过滤
     *
     * @param cityCode     请求发送的cityCode
     * @param areaCode     区域数据
     * @param cityBadeList 返回的地数据
     * @return
     */
    List<SyleFenCityBean.AreaBean> filterAreas(String cityCode,
                                                           String areaCode, SyleFenCityBean cityBadeList) {
        // Keeps an area when its area code equals cityCode or its area type equals areaCode;
        // either match is enough, and the input list is left untouched.
        List<SyleFenCityBean.AreaBean> areaLists = cityBadeList.getAreaList();
        List<SyleFenCityBean.AreaBean> areaList = new ArrayList<SyleFenCityBean.AreaBean>();

        int length = areaLists.size();
        for (int i = 0; i < length; i++) {
            String city = areaLists.get(i).getAreaCode();
            String code = areaLists.get(i).getAreaType();
            if (TextUtils.equals(cityCode, city)
                    || TextUtils.equals(areaCode, code)) {
                areaList.add(areaLists.get(i));
            }
        }
        return areaList;
    }

    /**
     * 处理请求返回的地市商圈数据，并按照选择的地市进行过滤
     *
     * @param streetCode
     * @param streetState
     * @param cityBadeList
     * @return
     */
    final List<SyleFenCityBean.StreetBean> filterStreets(
            String streetCode, String streetState, SyleFenCityBean cityBadeList) {
        // Same rule as filterAreas for streets: a street is kept when its city id equals
        // streetCode or its type equals streetState.
        List<SyleFenCityBean.StreetBean> streetLists = cityBadeList
                .getStreeList();
        List<SyleFenCityBean.StreetBean> streetList = new ArrayList<SyleFenCityBean.StreetBean>();

        int length = streetLists.size();
        for (int i = 0; i < length; i++) {
            String city = streetLists.get(i).getCityId();
            String code = streetLists.get(i).getStreetType();
            if (TextUtils.equals(streetCode, city)
                    || TextUtils.equals(streetState, code)) {
                streetList.add(streetLists.get(i));
            }
        }
        return streetList;
    }

    /**
     * Created in initLists; the city grid adapter wraps this same list, and the city tab checks
     * its size to decide whether data still has to be fetched.
     */
    List<SyleFenCityBean.CityBean> cityList;// 地市集合

    @Override
    protected void onDestroy() {
        // Stops the location client, clears the pending requests and unregisters the receiver that
        // registerBookingReceiver added.
        super.onDestroy();
        // 定位服务关闭
        locationClient.onDestroy();
        // 关闭网络请求
        if (null != keywordSearchRequest) {
            keywordSearchRequest.clear();
        }
        if (null != hallListRequest) {
            hallListRequest.clear();
        }
        if (null != businessCircleRequest) {
            businessCircleRequest.clear();
        }
        if (null != hallListRefreshRequest) {
            hallListRefreshRequest.clear();
        }
        // 关闭广播
        unregisterReceiver(bookingReceiver);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; header, popup backgrounds, tabs, search, reload and the
        // reservation banner all arrive here.
        switch (v.getId()) {

            case R.id.btn_header_back:
                finish();
                break;
            case R.id.txt_reload:
            // Reloading resets firstLoad and the counter to 0 so the three new loads can close the
            // overlay again; the hall list is forced fresh with a "0" check time.
            case R.id.loading_container:
                firstLoad = true;
                loadAttempts = 0;
                loadHalls(true, true, "", "", "", "", "");
                loadBusinessCircles(true);
                loadHallList(true);
                break;
            case R.id.search_layout:
            case R.id.searchTxt: {
                // Opens the search screen by action name, handing it the current reservation info.
                Intent intent = new Intent();
                intent.setAction("com.welveren.gmcchh.SyleFenSearchNewActivity");
                intent.putExtra(EXTRA_BOOK_BEAN, bookBean);
                IntentRouter.getInstance().startGuardedIntent(this, intent, true);
            }
            break;
            case R.id.reservationDaetailsL: {
                // Opens hall details for the reserved hall; the result comes back under
                // REQUEST_HALL_DETAIL.
                Intent intent = new Intent();
                intent.setAction("com.welveren.gmcchh.SyleFenDetailNewActivity");
                intent.putExtra(EXTRA_SUB_HALL_BEAN, selectedHallBean);
                intent.putExtra(EXTRA_BOOK_BEAN, selectedBookBean);
                startActivityForResult(intent, REQUEST_HALL_DETAIL);
            }
            break;
            case R.id.cityTab: {
                // Any open area popup is closed first, so only one dropdown shows at a time.
                areaPopupShowing = areaPopup.isShowing();
                if (areaPopupShowing) {
                    areaPopup.dismiss();
                    areaIcon.setBackgroundResource(R.drawable.service_hall_new_down);
                }
                cityPopupShowing = cityPopup.isShowing();
                // With city data present the tab toggles the popup; without it the data is
                // requested and the popup opened anyway, so the grid fills when the callback
                // updates the list.
                if (cityList.size() > 0) {
                    if (!cityPopupShowing) {
                        cityPopup.showAsDropDown(v);
                        // Lets the adapter find the city now shown in the header so the grid can
                        // mark it.
                        cityAdapter.findIndexOfDistrict(cityText.getText().toString(), cityList);
                        cityIcon.setBackgroundResource(R.drawable.service_hall_new_up);
                        cityPopupShowing = true;
                    } else {
                        cityIcon.setBackgroundResource(R.drawable.service_hall_new_down);
                        cityPopup.dismiss();
                    }
                } else {
                    // Clearing firstLoad here makes loadBusinessCircles register its request.
                    firstLoad = false;
                    loadBusinessCircles(false);
                    cityPopup.showAsDropDown(v);
                    cityAdapter.findIndexOfDistrict(cityText.getText().toString(), cityList);
                }
            }
            break;
            case R.id.areaTab: {
                areaPopupShowing = areaPopup.isShowing();
                // 定位信息刷新
                locationEnabled = LocationUtils
                        .isGpsEnabled(locationManager);
                if (locationEnabled) {
                    if (TextUtils.equals(selectedAreaName, "附近")) {
                        streetListView.setVisibility(View.VISIBLE);
                        streetContainer.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        streetListView.setVisibility(View.GONE);
                        streetContainer.setBackgroundColor(Color.TRANSPARENT);
                    }
                    if (!locationClient.isStarted()) {
                        locationClient.startLocation();
                    }
                } else {
                    streetListView.setVisibility(View.GONE);
                    streetContainer.setBackgroundColor(Color.TRANSPARENT);
                    locationClient.stopLocation();
                }

                if (cityPopupShowing) {
                    cityPopup.dismiss();
                    cityIcon.setBackgroundResource(R.drawable.service_hall_new_down);
                }
                // When areaDropdownClosed is false the popup is opened and filled; otherwise it is
                // closed and the flag cleared.
                if (!areaDropdownClosed) {
                    areaIcon.setBackgroundResource(R.drawable.service_hall_new_up);
                    areaPopup.showAsDropDown(v);
                    // 当前地市为用户归属地时直接使用已筛选的区域，否则按定位地市筛选
                    if (TextUtils.equals(cityName, cityText.getText().toString())) {
                        areaAdapter.setCities(locationEnabled, province, areaList);
                    } else {
                        areaAdapter.setCities(locationEnabled, province, filterAreas("", locationCity, cityData));
                    }

                    // For "附近" or an empty name, selectCity returns a value that is passed on to
                    // pick the streets; otherwise the streets get an empty selection.
                    if (TextUtils.equals(selectedAreaName, "附近")
                            || TextUtils.isEmpty(selectedAreaName)) {
                        String fujin = areaAdapter
                                .selectCity(selectedAreaName);
                        streetAdapter.setStreets(locationEnabled, province, fujin,
                                streetList);
                    } else {
                        areaAdapter.selectCity(selectedAreaName);
                        streetAdapter.setStreets(locationEnabled, province, "",
                                streetList);
                    }
                    areaDropdownClosed = true;
                } else {
                    areaIcon.setBackgroundResource(R.drawable.service_hall_new_down);
                    areaPopup.dismiss();
                    areaDropdownClosed = false;
                }
            }
            break;
            case R.id.reservationTab: {
                if (cityPopupShowing) {
                    cityPopup.dismiss();
                    cityIcon.setBackgroundResource(R.drawable.service_hall_new_down);
                }
                if (areaPopupShowing) {
                    areaPopup.dismiss();
                    areaIcon.setBackgroundResource(R.drawable.service_hall_new_down);
                }
                // The tab toggles the reservation filter; turning it on saves the current list
                // first so turning it off can restore it.
                reservationFilterOn = !reservationFilterOn;
                if (reservationFilterOn) {
                    savedHallBeans = hallAdapter.getSubHalls();
                    reservationText.setTextColor(Color
                            .parseColor("#0085d0"));
                    List<SyleFenNewBean.SyleFenSubNewBean> reswithoutname = hallAdapter
                            .filterBookable(hallAdapter.getSubHalls());

                    // When no hall can be reserved, a toast is shown and the flag and text colour
                    // revert, so the filter does not stay on over an empty list.
                    if (reswithoutname.size() == 0) {
                        ToastUtils.showToastCentered("没有可预约的营业厅");
                        reservationText.setTextColor(Color.parseColor("#999999"));
                        reservationFilterOn = false;
                    } else {
                        hallAdapter.setSubHalls(reswithoutname);
                    }
                } else {
                    reservationText.setTextColor(Color.parseColor("#999999"));
                    // Restores the saved list by wrapping it in a new bean for the adapter.
                    SyleFenNewBean newfilters = new SyleFenNewBean();
                    newfilters.setSubNewBeanList(savedHallBeans);
                    hallAdapter.setHallBean(newfilters);
                }
            }
            break;

            // Taps on the popups' own backgrounds close them and reset the icon.
            case R.id.areaView: {
                areaPopup.dismiss();
                areaIcon.setBackgroundResource(R.drawable.service_hall_new_down);
                areaDropdownClosed = true;
            }
            break;
            case R.id.cityView: {
                cityPopup.dismiss();
                cityIcon.setBackgroundResource(R.drawable.service_hall_new_down);
            }
            break;
        }
    }

    /**
     * These TextWatcher callbacks have empty bodies, so text changes trigger nothing here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Returning false leaves every key event to the default handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 地市选择
     *
     * @param cityBean 地市数据
     */
    @Override
    public void onDistrictSelected(SyleFenCityBean.CityBean cityBean) {
        // Called by the city adapter; it makes the chosen city current, resets the area selection
        // and reloads halls for it.
        selectedArea = cityBean;
        // The lists are cleared, then replaced by new filtered lists, so the adapters get the new
        // data only when the area handlers pass these fields to setCities or setStreets.
        areaList.clear();
        streetList.clear();

        // 筛选用
        String cityId = cityBean.getCityId();

        // 选择地市
        selectedCity = cityBean.getCityName();
        cityName = selectedCity;
        // The header text must be set before loadHalls, because that request reads its city from
        // the header.
        cityText.setText(selectedCity);

        // 对区域、商圈数据处理
        areaText.setTextColor(Color.parseColor("#999999"));
        areaList = filterAreas(cityId, "", cityData);
        streetList = filterStreets(cityId, "", cityData);
        areaText.setText("区域");
        // An empty name makes the next area-popup opening take the "附近" branch in the area tab.
        selectedAreaName = "";

        // 关闭弹框
        cityPopup.dismiss();
        if (cityPopupShowing) {
            cityIcon.setBackgroundResource(R.drawable.service_hall_new_down);
        } else {
            cityIcon.setBackgroundResource(R.drawable.service_hall_new_up);
        }
        // 加载营业厅列表数据
        loadHalls(false, false, "", "", "", "", "");

    }

    /**
     * 区域选择
     *
     * @param areaBean 区域数据
     */
    @Override
    public void onCityClick(SyleFenCityBean.AreaBean areaBean) {
        // Called by the area adapter when an area row is chosen.
        selectedAreaId = areaBean.getAreaId();
        selectedAreaName = areaBean.getAreaName();
        areaText.setText(areaBean.getAreaName());
        areaText.setTextColor(Color.parseColor("#0085d0"));

        // Choosing "附近" shows the street panel so the user can then pick a nearby street; other
        // areas load at once.
        if (TextUtils.equals(selectedAreaName, "附近")) {
            // 地市的附近街道
            streetListView.setVisibility(View.VISIBLE);
            streetContainer.setBackgroundColor(Color.parseColor("#ffffff"));
            streetAdapter.setStreets(locationEnabled, province, selectedAreaId,
                    streetList);
        } else {
            streetAdapter.setStreets(locationEnabled, province, "", streetList);
        }
        // The popup stays open only when "附近" was chosen and streets exist; otherwise it closes
        // and halls load for the area, which filterHalls narrows on the client.
        if (streetAdapter.getCount() <= 0
                || !TextUtils.equals(selectedAreaName, "附近")) {
            // 关闭弹框
            if (areaPopupShowing) {
                areaIcon.setBackgroundResource(R.drawable.service_hall_new_down);
            } else {
                areaIcon.setBackgroundResource(R.drawable.service_hall_new_up);
            }
            areaPopup.dismiss();
            // 加载营业厅数据
            loadHalls(false, false, selectedAreaId, "", "", "", "");
        }
    }

    /**
     * 街道选择
     *
     * @param bean 街道数据
     */
    @Override
    public void onStreetSelected(SyleFenCityBean.StreetBean bean) {
        // 关闭弹框
        if (areaPopupShowing) {
            areaIcon.setBackgroundResource(R.drawable.service_hall_new_down);
        } else {
            areaIcon.setBackgroundResource(R.drawable.service_hall_new_up);
        }
        areaPopup.dismiss();
        // 加载营业厅数据
        selectedStreetId = bean.getStreetId();
        String streetType = bean.getStreetName();
        String areaId = bean.getAreaId();
        // Shows the area id and street id joined by a slash in the area tab.
        areaText.setText(areaId + "/" + selectedStreetId);
        // A street named "fujin" means a distance search: coordinates are sent and the street id
        // is used as the distance; other streets send area and street ids with no coordinates.
        if (TextUtils.equals("fujin", streetType)) {
            loadHalls(true, false, "", "", longitude, latitude,
                    selectedStreetId);
        } else {
            loadHalls(true, false, selectedAreaId, selectedStreetId, "", "",
                    "");
        }

    }

    /**
     * 营业厅列表点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reads the row from the adapter's current list, so it matches whatever filter is shown.
        clickedHallBean = (SyleFenNewBean.SyleFenSubNewBean) hallAdapter
                .getSubHalls().get(position);
        // 传递给营业厅详情页面
        Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh.SyleFenDetailNewActivity");
        intent.putExtra(EXTRA_SUB_HALL_BEAN, clickedHallBean);
        intent.putExtra(EXTRA_BOOK_BEAN, bookBean);
        // Stamps the header city onto the bean before the detail screen is opened.
        clickedHallBean.setCity(cityText.getText().toString());
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Only updates with error code 0 are used; failed fixes keep the previous province, city
        // and coordinates.
        if (null != loc) {
            // GPS权限已经开通,且正确获取到了定位信息
            if (0 == loc.getErrorCode()) {
                // 省,市地址,经度，纬度信息
                province = loc.getProvince();
                locationCity = loc.getCity();
                // Cuts the city to its first two characters, for example "广州市" to "广州", the form
                // used in the header's city names.
                if (locationCity.length() > 2) {
                    locationCity = locationCity.substring(0, 2);
                }

                // Stored as strings because loadHalls sends them as string fields.
                latitude = loc.getLatitude() + "";
                longitude = loc.getLongitude() + "";
            }
        }
    }

    /**
     * 广播器用于刷新当前activity的预约信息
     *
     */
    class BookingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(ACTION_BROADCAST, action)) {
                    // The same extra fills both bookBean and selectedBookBean.
                    bookBean = (SyleFenBookBean) intent
                            .getSerializableExtra(EXTRA_BOOK_BEAN);
                    selectedHallBean = (SyleFenNewBean.SyleFenSubNewBean) intent
                            .getSerializableExtra(EXTRA_SUB_HALL_BEAN);
                    selectedBookBean = (SyleFenBookBean) intent
                            .getSerializableExtra(EXTRA_BOOK_BEAN);
                    // Nothing on screen changes when the broadcast carries no booking.
                    if (bookBean != null) {
                        String isBeSpeak = bookBean.hallBook
                                .getIsBeSpeak();
                        String hallName = bookBean.hallBook.getHallName();
                        String bookTime = bookBean.hallBook.getBookTime();
                        String serviceName = bookBean.hallBook
                                .getServiceName();
                        bookStatus = isBeSpeak;

                        // A booking status of "0" shows the banner, for example "您已预约", a newline,
                        // then the time, hall name and service name joined by spaces; any other
                        // status hides it.
                        if (TextUtils.equals(bookStatus, "0")) {
                            reservationDetailsLayout.setVisibility(View.VISIBLE);
                            reservationBanner.setText("您已预约\n" + bookTime + " "
                                    + hallName + " " + serviceName);
                        } else {
                            reservationDetailsLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Last reservation status taken from a booking broadcast.
     */
    String bookStatus;

    @Override
    public void onDismiss() {
        areaIcon.setBackgroundResource(R.drawable.service_hall_new_down);
        cityIcon.setBackgroundResource(R.drawable.service_hall_new_down);
        areaDropdownClosed = false;
    }
}
