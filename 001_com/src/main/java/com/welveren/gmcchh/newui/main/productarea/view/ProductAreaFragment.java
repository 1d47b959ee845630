/*
 * Hosts the product area screen: a pull-to-refresh list whose header rows hold a search bar, a
 * type grid, a title and two horizontal sub-product strips, with a no-data footer below.
 * onCreateView inflates the header and root views, then onActivityCreated creates the presenter,
 * binds views, attaches adapters and registers listeners, in that order. The presenter drives the
 * screen through the ProductAreaView methods, which push data into the four adapters and switch
 * between the loading, reload and no-data states. Small listener and runnable classes in this
 * package read presenter, activity, productListView and the adapters directly, so those fields
 * stay package-visible.
 */
package com.welveren.gmcchh.newui.main.productarea.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.business.adapter.ProductGridAdapter;
import app.business.adapter.ScrollTabAdapter;
import app.business.adapter.SubTypeAdapter;
import app.business.adapter.TypeGridAdapter;
import base.BaseFragment;
import app.product.view.ProductAreaView;
import app.business.loader.ProductAreaPresenter;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProdTypeListBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProductListBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.SubProductListBean;
import com.welveren.gmcchh.newui.main.productarea.view.util.WrapContentLinearLayoutManager;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.widget.GridViewNoScroll;

import java.util.ArrayList;

public class ProductAreaFragment extends BaseFragment implements
		View.OnClickListener, ProductAreaView {

	/**
	 * Root layout from onCreateView; findLoadingViews and addListHeaders search it, so it must
	 * exist before bindViews runs.
	 */
	private View rootView;
	/**
	 * Cached from getActivity in bindViews; initComponents and the click listeners read it, so it
	 * is null until onActivityCreated has run.
	 */
	public Activity activity;
	/**
	 * Inflated without a parent in inflateHeaders and attached to the list in addListHeaders; the
	 * two strip headers share one layout.
	 */
	private View titleHeaderView, searchHeaderView, gridHeaderView,
			noDataView, secondStripHeaderView, firstStripHeaderView;

	/**
	 * Created in initPresenter, or earlier by onVisibilityChanged if that is called first; the
	 * listener classes call it directly.
	 */
	ProductAreaPresenter presenter;
	PullToRefreshListView productListView;
	private View loadingContainer;
	private RelativeLayout secondPanel, firstPanel;

	private LinearLayout reloadLayout;
	private TextView reloadMessage;
	private CustomClipLoading loadingSpinner;
	private TextView titleText;
	private GridViewNoScroll gridView;
	private TextView searchTitleText;
	private TextView noDataText;
	private RecyclerView horizontalRecyclerView;
	private RecyclerView secondHorizontalRecyclerView;

	/**
	 * Adapters start with null data and are filled by the show methods, which skip a null adapter,
	 * except showProdTypeList.
	 */
	TypeGridAdapter gridAdapter;
	ProductGridAdapter productAdapter;
	SubTypeAdapter subProductAdapter;
	ScrollTabAdapter secondarySubProductAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Headers are inflated here, before onActivityCreated, because bindViews looks up their
		// children and adds them to the list.
		inflateHeaders(inflater);
		// Inflated with a null parent, so the root view takes no layout params from container.
		rootView = inflater.inflate(R.layout.fragment_business_handle_main,
				null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.refreshList();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: listeners reference the presenter, and bindViews sets activity and the
		// view fields that initComponents and initListeners use.
		initPresenter();
		bindViews();
		initComponents();
		initListeners();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads only when the fragment becomes visible and the presenter was flagged through
		// setNeedsRefresh; presenter can still be null if onActivityCreated has not run.
		if (!hidden && presenter != null && presenter.needsRefresh()) {
			showLoading();
			presenter.reload();
		}
	}

	private void initPresenter() {
		presenter = new ProductAreaPresenter(this);
	}

	private void inflateHeaders(LayoutInflater inflater) {

		/*
		 * Inflate header views
		 */
		searchHeaderView = inflater.inflate(
				R.layout.component_search_view_of_bussiness, null);
		gridHeaderView = inflater.inflate(
				R.layout.component_grid_view_of_bussiness, null);
		titleHeaderView = inflater.inflate(
				R.layout.component_title_view_of_bussiness, null);
		// The same layout is inflated twice so each strip gets its own view tree with its own
		// panel and recycler.
		secondStripHeaderView = inflater.inflate(
				R.layout.component_recycler_scroll_view_of_bussiness, null);
		firstStripHeaderView = inflater.inflate(
				R.layout.component_recycler_scroll_view_of_bussiness, null);
		noDataView = inflater.inflate(R.layout.component_no_data_view, null);
	}

	private void initComponents() {
		initGridAdapter();
		initProductAdapter();
		initFirstRecycler();
		initSecondRecycler();
	}

	private void initFirstRecycler() {

		// A horizontal, non-reversed layout manager; item taps from this strip's adapter go to
		// SubProductClickListener.
		horizontalRecyclerView
				.setLayoutManager(new WrapContentLinearLayoutManager(activity,
						LinearLayoutManager.HORIZONTAL, false));
		subProductAdapter = new SubTypeAdapter(activity);
		subProductAdapter.setListener(new SubProductClickListener(this));
		horizontalRecyclerView.setAdapter(subProductAdapter);

	}

	private void initSecondRecycler() {
		secondHorizontalRecyclerView
				.setLayoutManager(new WrapContentLinearLayoutManager(activity,
						LinearLayoutManager.HORIZONTAL, false));
		secondarySubProductAdapter = new ScrollTabAdapter(activity);
		secondarySubProductAdapter
				.setListener(new SecondarySubProductClickListener(this));
		secondHorizontalRecyclerView
				.setAdapter(secondarySubProductAdapter);
	}

	private void initProductAdapter() {
		// Uses getActivity() rather than activity; both hold the same value once bindViews has
		// run.
		productAdapter = new ProductGridAdapter(null, getActivity());
		productListView.setAdapter(productAdapter);
	}

	private void initGridAdapter() {
		gridAdapter = new TypeGridAdapter(null, activity);
		gridView.setAdapter(gridAdapter);
	}

	/**
	 * to bind the main views to the class field.
	 */
	private void bindViews() {
		// Must come first, since the init steps after bindViews pass activity to adapters and
		// layout managers.
		activity = getActivity();
		findLoadingViews();
		findTitleViews();
		findRecyclerViews();
		findGridView();
		// Runs last in bindViews and also assigns productListView, which initProductAdapter and
		// setListListeners need.
		addListHeaders();
	}

	private void findRecyclerViews() {

		// Both strip headers use the same layout, so their ids match. firstPanel and
		// horizontalRecyclerView come from firstStripHeaderView, which is added above
		// secondStripHeaderView.
		firstPanel = (RelativeLayout) firstStripHeaderView
				.findViewById(R.id.rly_fir_ryc_panel);
		horizontalRecyclerView = (RecyclerView) firstStripHeaderView
				.findViewById(R.id.id_recyclerview_horizontal);

		secondPanel = (RelativeLayout) secondStripHeaderView
				.findViewById(R.id.rly_fir_ryc_panel);
		secondHorizontalRecyclerView = (RecyclerView) secondStripHeaderView
				.findViewById(R.id.id_recyclerview_horizontal);


	}

	private void findTitleViews() {
		titleText = (TextView) titleHeaderView.findViewById(R.id.tv_title);
		searchTitleText = (TextView) searchHeaderView
				.findViewById(R.id.tv_searchTitle);
	}

	private void findGridView() {
		gridView = (GridViewNoScroll) gridHeaderView
				.findViewById(R.id.gv_business_ly);
	}

	private void findLoadingViews() {
		// loading_container1 is in the root layout, not in a header, so rootView must already be
		// inflated.
		loadingContainer = rootView.findViewById(R.id.loading_container1);
		reloadLayout = (LinearLayout) loadingContainer
				.findViewById(R.id.txt_reload);
		reloadMessage = (TextView) loadingContainer
				.findViewById(R.id.reload_message);
		loadingSpinner = (CustomClipLoading) loadingContainer
				.findViewById(R.id.loading_spinner);

		// noDataText belongs to the footer view, not the loading container.
		noDataText = (TextView) noDataView.findViewById(R.id.tv_nodate);
	}

	private void addListHeaders() {
		productListView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_to_refresh_list);
		ListView listView = productListView.getRefreshableView();
		// Headers are added before initProductAdapter sets the adapter, as older ListView versions
		// require; the order here is the on-screen order, and only the search header uses the
		// one-argument form, which leaves it selectable.
		listView.addHeaderView(searchHeaderView);
		listView.addHeaderView(gridHeaderView, null, false);
		listView.addHeaderView(titleHeaderView, null, false);

		listView.addHeaderView(firstStripHeaderView, null, false);
		listView.addHeaderView(secondStripHeaderView, null, false);

		listView.addFooterView(noDataView, null, false);

	}

	private void initListeners() {
		setHeaderTouchListener();
		setListListeners();
		setGridListener();

	}

	private void setHeaderTouchListener() {
		// Only the search header gets a touch listener, and it consumes the touches it receives.
		searchHeaderView.setOnTouchListener(new HideKeyboardTouchListener(this));
	}

	private void setListListeners() {
		productListView.setOnItemClickListener(new ProductItemClickListener(
				this));
		productListView
				.setOnPullEventListener(new PullRefreshStateListener(this));
		// reloadLayout is the retry prompt that showReloadMessage reveals.
		reloadLayout.setOnClickListener(new ReloadClickListener(this));
	}

	private void setGridListener() {
		gridView.setOnItemClickListener(new GridItemClickListener(this));

	}

	public void refresh() {

        // Same as loadData: starts over from the type list.
        loadData();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void showProductList(ArrayList<ProductListBean> products) {
		// The null check lets the presenter push data before initComponents has created the
		// adapter; such data is dropped, not stored.
		if (productAdapter != null) {
			productAdapter.setProducts(products);
		}
	}

	@Override
	public void showSubProductList(ArrayList<SubProductListBean> subProducts) {
		if (subProductAdapter != null) {
			subProductAdapter.setItems(subProducts);
		}
	}

	@Override
	public void showSubProducts(ArrayList<SubProductListBean> subProducts) {
		if (secondarySubProductAdapter != null) {
			secondarySubProductAdapter.setItems(subProducts);
		}
	}

	@Override
	public void clearProducts() {
		if (productAdapter != null) {
			productAdapter.setProducts(null);
		}
	}

	@Override
	public void showError(String error) {
		// Example: error timeout clears the product rows and shows - timeout - in the footer text.
		clearProducts();
		noDataText.setVisibility(View.VISIBLE);
		noDataText.setText("- " + error + " -");
	}

	@Override
	public void showEmpty() {
		// Only hides the footer text; product rows are left as they are.
		noDataText.setVisibility(View.GONE);
	}

	@Override
	public void setFirstPanelVisibility(int visibility) {
		// visibility takes View.VISIBLE, INVISIBLE or GONE; the panel wraps the first strip's
		// recycler.
		firstPanel.setVisibility(visibility);
	}

	@Override
	public void setSecondPanelVisibility(int visibility) {
		secondPanel.setVisibility(visibility);
	}

	@Override
	public void showMessage(String msg) {
		// A null or empty message shows -- so the title is never blank.
		if (TextUtils.isEmpty(msg)) {
			titleText.setText("--");
		} else {
			titleText.setText(msg);
		}
	}

	@Override
	public void setTitle(String title) {
		searchTitleText.setText(title);
	}

	@Override
	public String getSearchTitle() {
		// Returns an empty string rather than null when the view has no text.
		return searchTitleText.getText() == null ? "" : searchTitleText
				.getText().toString();
	}

	@Override
	public void showProdTypeList(ArrayList<ProdTypeListBean> types) {
		// No null guard here, so gridAdapter must already exist from initGridAdapter.
		gridAdapter.setTypes(types);
	}

	@Override
	public void showLoading() {
		// All three loading methods set all three views, leaving one state each: spinner only,
		// retry prompt only, or everything hidden.
		loadingContainer.setVisibility(View.VISIBLE);
		loadingSpinner.setVisibility(View.VISIBLE);
		reloadLayout.setVisibility(View.GONE);
	}

	@Override
	public void showReloadMessage(String type) {
		loadingContainer.setVisibility(View.VISIBLE);
		loadingSpinner.setVisibility(View.GONE);
		reloadLayout.setVisibility(View.VISIBLE);
		// An empty type keeps the previous reload message text.
		if (!TextUtils.isEmpty(type)) {
			reloadMessage.setText(type);
		}
	}

	@Override
	public void hideLoadingContainer() {
		loadingContainer.setVisibility(View.GONE);
		loadingSpinner.setVisibility(View.GONE);
		reloadLayout.setVisibility(View.GONE);
	}

	@Override
	public void startRefresh() {
		// new Handler() binds to the calling thread's looper, so this must run on a thread that
		// has one; posting defers the indicator change to a later message.
		new Handler().post(new StartRefreshRunnable(this));
	}

	@Override
	public void stopRefresh() {
		new Handler().post(new StopRefreshRunnable(this));
	}

	@Override
	public void showSearchTitle(String message) {
		// Goes through the presenter rather than setting searchTitleText here; setTitle is the
		// direct setter.
		presenter.showSearchTitle(message);
	}

	@Override
	public boolean isRefreshing() {
		return productListView.isRefreshing();
	}

	public void loadData() {
		presenter.loadTypes();
	}

	@Override
	public Context getContext() {
		// Returns the host activity, which is null while the fragment is detached.
		return getActivity();
	}

	public void onVisibilityChanged(Boolean isVisible) {
		// Creates the presenter early if this arrives before onActivityCreated, so the refresh
		// flag has an owner; a null isVisible throws when unboxed.
		if (presenter == null) {
			presenter = new ProductAreaPresenter(this);
		}
		presenter.setNeedsRefresh(isVisible.booleanValue());
	}

	/**
	 * Implemented by SubProductClickListener and SecondarySubProductClickListener, which the strip
	 * adapters receive through setListener; gives the tapped view and its adapter position.
	 */
	public interface OnChildClickListener {
		void onChildClick(View v, int position);
	}
}
