/*
 * Runs a search screen whose mode comes from the integer category in the launching intent and is
 * held in the category field, which every other step reads. The mode decides three things: which
 * request a search sends through ProductApi or MyOrderDao, how handleResult parses the reply body
 * into one of six result lists, and which adapter bindAdapter attaches to the single ListView.
 * refreshAdapters then notifies all the adapters and shows or hides the keyword flow, tabs, list
 * and empty layout for that mode. In the service-hall mode no request is sent: typed text filters
 * a list handed in through the intent.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity2;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MobileBean;
import com.welveren.gmcchh.core.beans.MyOrderBean;
import com.welveren.gmcchh.core.beans.NumberBean;
import com.welveren.gmcchh.core.beans.Preferential;
import com.welveren.gmcchh.core.beans.ProductBean;
import com.welveren.gmcchh.core.beans.SyleFenBean;
import com.welveren.gmcchh.core.daos.ProductApi;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.MyOrderDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.gmcchh.widget.CleanableEditText;
import com.welveren.gmcchh.widget.CustomTabHost;
import com.welveren.gmcchh.widget.KeywordsFlow;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.calnenix.mobile.analytics.CalnenixDC;
import adapter.MobileListAdapter;
import adapter.OrderListAdapter;
import adapter.PreferentialListAdapter;
import adapter.ProductListAdapter;
import adapters.NumberListAdapter;
import app.sylefen.HallListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面；主要是搜索优惠/产品/手机/营业厅/订单/号码
 */
public class SearshActivity extends BaseActivity2 implements View.OnClickListener {

	/**
	 * 搜索的分类:-1:初始情况;0综合
	 */
	int category = -1;

	/**
	 * Category codes read from CATEGORY_EXTRA and used in every switch below. -1 and CATEGORY_ALL
	 * are treated alike almost everywhere, and the text watcher and the search button can move the
	 * screen from CATEGORY_ALL back to -1.
	 */
	public static final int CATEGORY_ALL = 0;
	/** 搜索之后的类型是：优惠 */
	public static final int CATEGORY_PREFERENTIAL = 1;
	/** 搜索之后的类型是：产品 */
	public static final int CATEGORY_PRODUCT = 2;
	/** 搜索之后的类型是：手机 */
	public static final int CATEGORY_MOBILE = 3;
	/** 搜索之后的类型是：订单查询 */
	public static final int CATEGORY_ORDER = 4;
	/** 搜索之后的类型是：营业厅 */
	public static final int CATEGORY_SERVICE_HALL = 5;
	/** 搜索之后的类型是：靓号 */
	public static final int CATEGORY_NUMBER = 6;
	/** 用来控制当前展示的选项；0：产品；1：手机；2：优惠 */
	int tabType = 2;

	/** 响应数据：优惠列表 */
	List<Preferential> preferentials;
	/** 响应数据：产品列表 */
	List<ProductBean> products;
	/** 响应数据：手机列表 */
	List<MobileBean> mobiles;
	/** 响应数据：靓号列表 */
	private List<NumberBean> numbers;
	/** 响应数据：订单列表 */
	List<MyOrderBean> orders;
	/** 响应数据：营业厅列表 */
	List<SyleFenBean> serviceHalls;
	/**
	 * Full service-hall list from LIST_EXTRA. serviceHalls is the filtered copy that the hall
	 * adapter shows; the text watcher rebuilds it from this list on each edit.
	 */
	private List<SyleFenBean> allServiceHalls;

	private CustomTabHost tabHost;
	// 自定义加载动画
	CustomClipLoading loadingView;
	private ImageView centerImage;
	private TextView hintText;
	KeywordsFlow keywordsFlow;

	private RelativeLayout emptyLayout;

	/** 搜索输入框 */
	CleanableEditText searchEditText;
	private ListView listView;
	/** 搜索按钮 */
	private TextView searchButton;
	private LinearLayout backLayout;
	private TextView backText;
	private InputMethodManager inputMethodManager;

	/**
	 * Both request objects are released in onDestroy: productApi is cancelled and orderApi is
	 * cleared.
	 */
	ProductApi productApi = new ProductApi();
	private MyOrderDao orderApi = new MyOrderDao();
	private CacheManager localDataStore = CacheManager.getInstance();

	public ProgressDialogHelper loadingDialog;
	private LinearLayout tabLayout;
	/**
	 * Intent keys read in onCreate and initViews; callers must put the list as a Serializable List
	 * of SyleFenBean when category is CATEGORY_SERVICE_HALL.
	 */
	public static final String LIST_EXTRA = "list";
	public static final String CATEGORY_EXTRA = "category";

	/**
	 * initViews must run before the intent is read, because the service-hall branch below adds to
	 * serviceHalls, which initViews creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_search);
		initViews();
		// Absent extra gives -1, the hot-search start state.
		category = getIntent().getIntExtra(CATEGORY_EXTRA, -1);
		allServiceHalls = (List<SyleFenBean>) getIntent().getSerializableExtra(LIST_EXTRA);

		// Only the service-hall, -1 and CATEGORY_ALL modes load anything at start; the other modes
		// stay empty until the search button is pressed.
		if (category == CATEGORY_SERVICE_HALL) {
			// 筛选营业厅时，列表为空则直接关闭
			if (allServiceHalls.size() < 1) {
				finish();
			} else {
				serviceHalls.addAll(allServiceHalls);
				bindAdapter();
			}
		} else if (category == -1 || category == CATEGORY_ALL) {// 这里是默认展示的是top10的内容
			// Start state: request the hot-search content and show the loading view.
			loadServiceHalls();
		}
	}

	/**
	 * 初始化界面的组件
	 */
	private void initViews() {
		// Looks up the views and wires listeners, then builds the six result lists and an adapter
		// over each one. Later code only changes these lists in place (clear, add, addAll) and
		// never reassigns them, so each adapter keeps seeing its list.
		hintText = (TextView) findViewById(R.id.hintNotData);
		emptyLayout = (RelativeLayout) findViewById(R.id.notDataView);
		searchEditText = (CleanableEditText) findViewById(R.id.search_et);
		loadingView = (CustomClipLoading) findViewById(R.id.cusromLoading);
		searchButton = (TextView) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchEditText.addTextChangedListener(new SearchTextWatcher(searchEditText));
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks for the soft keyboard as soon as the screen opens.
		inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
		centerImage = (ImageView) findViewById(R.id.centerImg);

		backText = (TextView) findViewById(R.id.text_header_back);
		// Header back label: the "back_title" extra if it is non-empty, otherwise the fixed "返回".
		String	backTitle = getIntent().getStringExtra("back_title");
		if(TextUtils.isEmpty(backTitle)){
			backText.setText("返回");
		}else{
			backText.setText(backTitle);
		}

		backLayout = (LinearLayout) findViewById(R.id.break_layout);
		backLayout.setOnClickListener(this);

		keywordsFlow = (KeywordsFlow) findViewById(R.id.label_flow);
		listView = (ListView) findViewById(R.id.listView);
		tabHost = (CustomTabHost) findViewById(R.id.tabHost);
		tabLayout = (LinearLayout) findViewById(R.id.llyt);
		//多标签搜索监听器
		keywordsFlow.setOnItemClickListener(new KeywordClickListener(this));
		//标签页切换监听器
		tabHost.setOnTabChangeListener(new TabChangeListener(this));

		products = new ArrayList<ProductBean>();
		preferentials = new ArrayList<Preferential>();
		mobiles = new ArrayList<MobileBean>();
		numbers = new ArrayList<NumberBean>();
		orders = new ArrayList<MyOrderBean>();
		serviceHalls = new ArrayList<SyleFenBean>();
		productAdapter = new ProductListAdapter(this, products);
		preferentialAdapter = new PreferentialListAdapter(this, preferentials);
		mobileAdapter = new MobileListAdapter(this, mobiles);
		numberAdapter = new NumberListAdapter(this, numbers);
		orderAdapter = new OrderListAdapter(this, orders);
		syleFenAdapter = new HallListAdapter(this, serviceHalls);
		searchEditText.setOnKeyListener(new SearchKeyListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));

	}

	/**
	 * Keeps the clear icon in step with the text and, in two modes, reacts to each edit.
	 */
	private class SearchTextWatcher implements TextWatcher {

		private CleanableEditText editText;

		public SearchTextWatcher(CleanableEditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// count is the number of characters inserted, so a deletion in CATEGORY_ALL drops back
			// to the -1 hot-search view, and refreshAdapters switches the visible views.
			if (category == CATEGORY_ALL && count == 0) {
				category = -1;
				refreshAdapters();
			} else if (category == CATEGORY_SERVICE_HALL) {
				// Blank or whitespace-only text restores the full hall list.
				if ("".equals(s.toString().trim())) {
					serviceHalls.clear();
					serviceHalls.addAll(allServiceHalls);
					syleFenAdapter.notifyDataSetChanged();
				} else {
					serviceHalls.clear();
					// A hall is kept when its address or its name contains the raw typed text; the
					// match is case-sensitive. For example, typing "东" keeps halls whose name or
					// address holds that character and drops the rest.
					for (int i = 0; i < allServiceHalls.size(); i++) {
						if (allServiceHalls.get(i).getAddress().contains(s) || allServiceHalls.get(i).getName().contains(s)) {
							serviceHalls.add(allServiceHalls.get(i));
						}
					}
					syleFenAdapter.notifyDataSetChanged();
				}
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear icon is shown only while there is at least one character, spaces included.
			boolean hasText = editText.getText().toString().length() >= 1;
			editText.setClearDrawableVisible(hasText);
		}
	}

	/**
	 * 加载默认展示的热门搜索内容
	 */
	final void loadServiceHalls() {
		// Shows the loading view, then requests hot searches with SyleFenLoadCallback as the reply
		// handler.
		loadingView.setVisibility(View.VISIBLE);
		productApi.requestHotSearches(new SyleFenLoadCallback(this));
	}

	private PreferentialListAdapter preferentialAdapter;

	private ProductListAdapter productAdapter;

	private MobileListAdapter mobileAdapter;

	private NumberListAdapter numberAdapter;

	private OrderListAdapter orderAdapter;

	private HallListAdapter syleFenAdapter;

	/**
	 * 查询订单
	 *
	 * @param currentVal
	 *            传递过来的值
	 */
	private void searchOrders(String currentVal) {
		loadingView.setVisibility(View.VISIBLE);
		// The order query uses ProductSearchCallback, the same handler as the product search, with
		// the fixed arguments "1" and "V3.0".
		orderApi.queryOrders(this, new ProductSearchCallback(this), "1", currentVal, "V3.0");
	}

	/**
	 * 查询产品
	 *
	 * @param currentVal
	 *            当前的值
	 */
	private void searchProducts(String currentVal) {
		loadingView.setVisibility(View.VISIBLE);

		// The first argument is the server type code from getCategoryCode; the fixed strings after
		// the keyword are passed through unchanged.
		productApi.search(new ProductSearchCallback(this), getCategoryCode(), currentVal, "0", "99", "200", "V311");
	}

	/**
	 * 根据当前的分类替换成接口需要的类别
	 *
	 * @return 接口需要的类别
	 */
	private String getCategoryCode() {
		// Maps the screen mode to the type code that the search request expects: -1 and
		// CATEGORY_ALL give "0", CATEGORY_PREFERENTIAL gives "1", CATEGORY_PRODUCT gives "2" and
		// CATEGORY_MOBILE gives "3". Any other mode falls to the default, "0".
		String categoryCode;
		switch (category) {
		case -1:
		case CATEGORY_ALL:
			categoryCode = "0";
			break;
		case CATEGORY_PREFERENTIAL:
			categoryCode = "1";
			break;
		case CATEGORY_PRODUCT:
			categoryCode = "2";
			break;
		case CATEGORY_MOBILE:
			categoryCode = "3";
			break;
		default:
			categoryCode = "0";
			break;
		}

		return categoryCode;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.break_layout:
			CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "搜索" });
			finish();
			break;
		case R.id.search_btn:
			// Hides the keyboard before searching so the results are not covered.
			inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			// 点击搜索按钮，进行搜索
			CalnenixDC.dcTrack("搜索", new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "全局搜索" });
			String currentVal = searchEditText.getText().toString().trim();
			// Modes 5 and 6 take the default branch, so the button does nothing there.
			switch (category) {
			case -1:// 从首界面进入的
			case CATEGORY_ALL:// 综合搜索
			case CATEGORY_PREFERENTIAL: // 优惠
			case CATEGORY_PRODUCT: // 产品
			case CATEGORY_MOBILE:// 手机
			{
				// Non-empty text in modes -1 to 3 runs the product search. Empty text does nothing
				// in modes 1 to 3 and resets to the hot-search view in -1 and 0.
				if (!TextUtils.isEmpty(currentVal)) {
					searchProducts(currentVal);
				} else if (category == CATEGORY_ALL || category == -1) {
					category = -1;// 把当前的类型强制转换成top10搜索
					// 没有输入值，如果top10已经加载过了，就不再重新加载
					if (keywordsFlow.getKeywords().size() == 0) {
						// Hot searches are requested again only when the keyword flow holds no
						// keywords, so a second empty search reuses the loaded keywords.
						loadServiceHalls();
					}
					refreshAdapters();
				}
			}

				break;
			case CATEGORY_ORDER:// 订单搜索
				// An empty order search empties every list and rebinds the order adapter, so the
				// list shows no rows.
				if (!TextUtils.isEmpty(currentVal)) {
					searchOrders(currentVal);
				} else {
					clearLists();
					bindAdapter();
				}
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理响应的结果
	 *
	 * @param body
	 *            需要解析的body
	 */

	final void handleResult(String body) {
		// Appends parsed rows to the list for the current mode. It never clears first, so callers
		// must call clearLists before a new search if old rows should go. Modes with no case here,
		// such as service halls, ignore the body.
		switch (category) {
		case -1:
		case CATEGORY_ALL:
			parseItems(body);

			// 寻找出结果最多的tab
			if (preferentials.size() > products.size()) {
				// Chooses the tab with the most results, using 0 for products, 1 for mobiles and 2
				// for preferentials. Ties go to the later test. For example, with preferentials 5,
				// products 3 and mobiles 4 it picks tab 2; with preferentials 3, products 3 and
				// mobiles 3 it picks tab 1.
				if (preferentials.size() > mobiles.size()) {
					tabHost.setCurrentTab(2);
				} else {
					tabHost.setCurrentTab(1);
				}
			} else {
				if (products.size() > mobiles.size()) {
					tabHost.setCurrentTab(0);
				} else {
					tabHost.setCurrentTab(1);
				}
			}
			break;
		case CATEGORY_PREFERENTIAL:
			// A single-mode search parses the whole body as one item type through the matching
			// ProductApi or MyOrderDao parser.
			preferentials.addAll(productApi.parsePreferentials(body));
			break;
		case CATEGORY_PRODUCT:
			products.addAll(productApi.parseProducts(body));
			break;
		case CATEGORY_MOBILE:
			mobiles.addAll(productApi.parseMobiles(body));
			break;
		case CATEGORY_NUMBER:
			numbers.addAll(productApi.parseNumbers(body));
			break;
		case CATEGORY_ORDER:
			orders.addAll(orderApi.parseOrders(body));
			break;
		default:
			break;
		}
	}

	/**
	 * 解析混合搜索结果，将结果按照优惠、产品、手机分组。
	 *
	 * @param body
	 *            混合搜索结果
	 */
	private void parseItems(String body) {
		// Records are separated by "#KP2#" and fields by "#KP#". The last field is the type code,
		// and the parsers receive the whole field array. For example, "a#KP#b#KP#2" gives fields
		// {"a","b","2"} and becomes a product. Codes other than 1, 2 and 3 are skipped. The local
		// names shadow the fields, hence this.products.
		String[] products = body.split("#KP2#");
		for (String s : products) {
			String[] fields = s.split("#KP#");
			String category = fields[fields.length - 1];
			if (category.equals("1")) {
				Preferential t = productApi.parsePreferential(fields);
				preferentials.add(t);
			} else if (category.equals("2")) {
				ProductBean productBean = productApi.parseProduct(fields);
				this.products.add(productBean);
			} else if (category.equals("3")) {
				MobileBean t = productApi.parseMobile(fields);
				mobiles.add(t);
			}
		}
	}

	/**
	 * 显示错误信息
	 */
	private void showErrorMessage(int stringId) {
		// Empties all result lists, sets the hint and failure image, then calls
		// ViewUtils.setOnlyViewVisible with emptyLayout first. The empty-message helpers below do
		// the same with a different image.
		clearLists();
		hintText.setText(stringId);
		centerImage.setImageResource(R.drawable.icon_loading_failure);
		ViewUtils.setOnlyViewVisible(emptyLayout, keywordsFlow, listView, tabLayout);
	}

	/**
	 * 显示错误信息
	 */
	final void showErrorMessage(String text) {
		clearLists();
		hintText.setText(text);
		centerImage.setImageResource(R.drawable.icon_loading_failure);
		ViewUtils.setOnlyViewVisible(emptyLayout, keywordsFlow, listView, tabLayout);
	}

	/**
	 * 显示空信息
	 */
	private void showEmptyMessage(int stringId) {
		clearLists();
		hintText.setText(stringId);
		centerImage.setImageResource(R.drawable.searsh_lose_img);
		ViewUtils.setOnlyViewVisible(emptyLayout, keywordsFlow, listView, tabLayout);
	}

	private void showEmptyMessage(String text) {
		clearLists();
		hintText.setText(text);
		centerImage.setImageResource(R.drawable.searsh_lose_img);
		ViewUtils.setOnlyViewVisible(emptyLayout, keywordsFlow, listView, tabLayout);
	}

	/**
	 * 刷新ListView的内容
	 */
	final void refreshAdapters() {
		// All six adapters are notified on every call, not just the bound one, so lists changed in
		// any mode are redrawn.
		productAdapter.notifyDataSetChanged();
		preferentialAdapter.notifyDataSetChanged();
		orderAdapter.notifyDataSetChanged();
		syleFenAdapter.notifyDataSetChanged();
		mobileAdapter.notifyDataSetChanged();
		numberAdapter.notifyDataSetChanged();
		// Any category value not listed here leaves visibility as it was.
		switch (category) {
		case -1:// 从首页搜索进入，现在是TOP10的结果
			ViewUtils.setOnlyViewVisible(keywordsFlow, listView, tabLayout, emptyLayout);
			break;
		case CATEGORY_ALL: // 综合搜索
			listView.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			keywordsFlow.setVisibility(View.GONE);
			break;
		case CATEGORY_PREFERENTIAL: // 优惠
		case CATEGORY_PRODUCT: // 产品
		case CATEGORY_MOBILE: // 手机
		case CATEGORY_ORDER: // 订单查询
		case CATEGORY_SERVICE_HALL: // 营业厅
		case CATEGORY_NUMBER: // 号码
			listView.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.GONE);
			keywordsFlow.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 为ListView绑定了Adapter
	 */
	final void bindAdapter() {
		// Attaches the adapter for the current mode and records a view event with the search text.
		// In modes -1 and 0, tabType picks the adapter: 0 for products, 1 for mobiles, 2 for
		// preferentials.
		try {
			switch (category) {
			case -1:
			case CATEGORY_ALL: // 综合搜索
			{
				// A tabType outside 0 to 2 attaches nothing and keeps the current adapter.
				switch (tabType) {
				case 0:
					CalnenixDC.dcTrack("搜索", new String[] { "WT.ev", "view", "WT.sys", "search", "WT.oss", searchEditText.getText().toString(), "WT.oss_r",
							products.size() + "", "WT.oss_pt", "全部" });
					listView.setAdapter(productAdapter);
					break;
				case 1:
					CalnenixDC.dcTrack("搜索", new String[] { "WT.ev", "view", "WT.sys", "search", "WT.oss", searchEditText.getText().toString(), "WT.oss_r",
							products.size() + "", "WT.oss_pt", "手机" });
					listView.setAdapter(mobileAdapter);
					break;
				case 2:
					CalnenixDC.dcTrack("搜索", new String[] { "WT.ev", "view", "WT.sys", "search", "WT.oss", searchEditText.getText().toString(), "WT.oss_r",
							products.size() + "", "WT.oss_pt", "优惠" });
					listView.setAdapter(preferentialAdapter);
					break;
				default:
					break;
				}
			}
				break;
			case CATEGORY_PREFERENTIAL: // 优惠
				CalnenixDC.dcTrack("搜索", new String[] { "WT.ev", "view", "WT.sys", "search", "WT.oss", searchEditText.getText().toString(), "WT.oss_r",
						products.size() + "", "WT.oss_pt", "优惠" });
				listView.setAdapter(preferentialAdapter);
				break;
			case CATEGORY_PRODUCT: // 产品
				CalnenixDC.dcTrack("搜索", new String[] { "WT.ev", "view", "WT.sys", "search", "WT.oss", searchEditText.getText().toString(), "WT.oss_r",
						products.size() + "", "WT.oss_pt", "产品" });
				listView.setAdapter(productAdapter);
				break;
			case CATEGORY_MOBILE: // 手机
				CalnenixDC.dcTrack("搜索", new String[] { "WT.ev", "view", "WT.sys", "search", "WT.oss", searchEditText.getText().toString(), "WT.oss_r",
						products.size() + "", "WT.oss_pt", "手机" });
				listView.setAdapter(mobileAdapter);
				break;
			case CATEGORY_ORDER: // 订单查询
				CalnenixDC.dcTrack("搜索", new String[] { "WT.ev", "view", "WT.sys", "search", "WT.oss", searchEditText.getText().toString(), "WT.oss_r",
						products.size() + "", "WT.oss_pt", "全部" });
				listView.setAdapter(orderAdapter);
				break;
			case CATEGORY_SERVICE_HALL: // 营业厅
				CalnenixDC.dcTrack("搜索", new String[] { "WT.ev", "view", "WT.sys", "search", "WT.oss", searchEditText.getText().toString(), "WT.oss_r",
						products.size() + "", "WT.oss_pt", "全部" });
				listView.setAdapter(syleFenAdapter);
				break;
			case CATEGORY_NUMBER: // 号码
				CalnenixDC.dcTrack("搜索", new String[] { "WT.ev", "view", "WT.sys", "search", "WT.oss", searchEditText.getText().toString(), "WT.oss_r",
						products.size() + "", "WT.oss_pt", "全部" });
				listView.setAdapter(numberAdapter);
				break;
			}
			// Runs after the adapter is set so visibility matches the mode.
			refreshAdapters();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while binding is logged, reported as an error event, and ends the
			// activity.
			CalnenixDC.dcTrack("搜索", new String[] { "WT.err_type", e.getMessage(), "WT.sys", "error" });
			finish();
		}
	}

	/**
	 * 清空结果集合
	 */
	final void clearLists() {
		// Clears the lists in place, so the adapters built over them stay valid.
		products.clear();
		preferentials.clear();
		numbers.clear();
		orders.clear();
		serviceHalls.clear();
		mobiles.clear();
	}

	@Override
	protected void onDestroy() {
		// Releases the request objects and calls clear on the CacheManager instance taken at
		// construction.
		super.onDestroy();
		if (productApi != null) {
			productApi.cancel();
		}
		if (orderApi != null) {
			orderApi.clear();
		}
		if (localDataStore != null) {
			localDataStore.clear();
		}
	}

}
