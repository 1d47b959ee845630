/*
 * Shows electronic invoices in three tabs (types "0", "1" and "2"). The search box and tabs sit in
 * a list header inflated in initView, and the tip and no-data views sit in a footer. loadData
 * shows the loading view and asks searchPresenter for the list; results arrive in onInquirySuccess
 * or onErrorCode, and search results arrive in onSearchSuccess. The last full response is kept in
 * response and currentType records the tab on show, so cancelling a search or finishing a
 * pull-to-refresh can redraw that tab from the stored lists. The refreshing flag links onRefresh
 * to the next inquiry callback, which ends the pull animation and clears the flag.
 */
package com.welveren.gmcchh.newui.query.invoice.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.AppluInvoiceResponseBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.GetInvoiceInquiryResponseBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceInquiryBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceSerchResponseBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.OnlineServiceFootView;

import app.base.BaseMvpActivity;
import app.invoice.adapter.InvoiceListAdapter;
import app.invoice.contract.InvoiceInquiryContract;
import app.invoice.listener.InvoiceSearchPresenter;
import app.invoice.view.InvoiceApplyView;
import adapter.ConversionListAdapter;
import mvp.contract.MvpContract;

import java.util.ArrayList;

/**
 * 电子发票
 */
public class InvoiceInquiryHomeActivity extends BaseMvpActivity implements TextWatcher,View.OnClickListener,AbsListView.OnScrollListener, TextView.OnEditorActionListener, PullToRefreshBase.OnRefreshListener<ListView>,InvoiceInquiryContract{
    /**
     * 返回
     */
    @BindView(R.id.btn_header_back)
    public View mLlHeadBack;
    /**
     * 返回内容
     */
    @BindView(R.id.text_header_back)
    public TextView mTvHeadBack;
    /**
     * 标题
     */
    @BindView(R.id.text_header_title)
    public TextView mTvHeaderTitle;
    /**
     * 信息描述
     */
    @BindView(R.id.txt_describe)
    public TextView mTvDescribe;
    /**
     * 无数据界面
     */
    @BindView(R.id.notDataLlyt)
    public View mLlNoData;
    /**
     * 加载界面
     */
    @BindView(R.id.loading_spinner)
    public View mRlLoad;
    /**
     * 在线服务区域
     */
    @BindView(R.id.osfv_onlineServiceArea)
    public OnlineServiceFootView mOnlieSfv;
    /**
     * 发票展示
     */
    @BindView(R.id.ll_invoiceListCon)
    public RelativeLayout mLlInvoiceCon;
    /**
     * 发票列表
     */
    @BindView(R.id.ptrlv_invoiceList)
    public PullToRefreshListView mPtrlvInvoice;
    /**
     * 返回顶部
     */
    @BindView(R.id.iv_invoiceBackToTop)
    public View mIvBackToTop;
		/**
		 * tab1Button, tab2Button, tab3Button, tabsLayout and tabLine come from the list header
		 * inflated in initView. ButterKnife does not bind them.
		 */
		public RadioButton tab3Button;
		public View tabsLayout;
		public View tabLine;

	/**
	 * 是否正在滑动
	 */
	private boolean scrolling = false;
	/**
	 * 上一个item的索引
	 */
	private int lastFirstVisibleItem;
	/**
	 * 列表适配器
	 */
	private InvoiceListAdapter adapter;

	/**
	 * Swapped onto the list in place of adapter whenever the chosen list is empty or a search
	 * finds nothing; adapter's items are left untouched meanwhile.
	 */
	private ConversionListAdapter emptyAdapter;
	/**
	 * 搜索发票业务控制类
	 */
	private InvoiceApplyView searchPresenter;
	/**
	 * 发票列表界面数据响应bean
	 */
	private GetInvoiceInquiryResponseBean response;
	/**
	 * 提示信息布局
	 */
	private View tipLayout;
	/**
	 * 提示信息
	 */
	private TextView tipText;
	/**
	 * 无数据界面提示textView
	 */
	private TextView noDataText;
	/**
	 * 提示文字view
	 */
	private TextView commonTipText;
	/**
	 * 提示html
	 */
	private TextView commonTipHtml;
	/**
	 * 无数据侵染布局
	 */
	private View noDataLayout;
	/**
	 * 搜索输入框
	 */
	public EditText searchInput;
	/**
	 * 搜索栏取消按钮
	 */
	public View cancelView;
	/**
	 * 清除输入框文本按钮
	 */
	public View cleanView;

	/**
	 * Tab for type "0", the month list; hidden after the first load when getHadMonthInvoice() is
	 * "1".
	 */
	public RadioButton tab1Button;

	/**
	 * Tab for type "1", the sales list, which is the tab shown after the first load.
	 */
	public RadioButton tab2Button;
	/**
	 * 当前选中的tab下标，0，1，2分别表示当月，销售，其他
	 */
	private String currentType;
	/**
	 * 列表是否处于下拉刷新状态
	 */
	private boolean refreshing = false;
	/**
	 * 选中的tab背景
	 */
	private Drawable selectedTabBackground;
	/**
	 * 未选中的tab背景
	 */
	private Drawable unselectedTabBackground;

	@Override
	public void initData(Bundle savedInstanceState, Intent intent) {
      setContentView(R.layout.activity_invoice_inquiry_home);
      // Must follow setContentView, because binding looks up views in the layout that call has
      // just set.
      ButterKnife.bind(this);
		adapter = new InvoiceListAdapter(null, this, "1", this);
		emptyAdapter = new ConversionListAdapter();
		// Each drawable is one object shared by all three tabs; styleTab resets its bounds before
		// every use.
		selectedTabBackground = getResources().getDrawable(R.drawable.invoice_tab_lin);
		unselectedTabBackground = getResources().getDrawable(R.drawable.invoice_tab_withe_lin);
		// Built with this activity, which implements InvoiceInquiryContract; the @Override
		// callbacks below, such as onInquirySuccess, handle its results.
		searchPresenter = new InvoiceSearchPresenter(this);
	}

	/**
	 * All clicks go to onClick, which switches on view id, so every view registered here needs a
	 * case there. The tab buttons, cancelView, cleanView and searchInput come from the header
	 * inflated in initView, so initView must have run first.
	 */
	@Override
	public void initListeners(Bundle savedInstanceState) {
      mLlHeadBack.setOnClickListener(this);
      mLlNoData.setOnClickListener(this);
		tab1Button.setOnClickListener(this);
      tab2Button.setOnClickListener(this);
		tab3Button.setOnClickListener(this);
      cancelView.setOnClickListener(this);
      cleanView.setOnClickListener(this);
      mIvBackToTop.setOnClickListener(this);
      // The search key is handled in onEditorAction, and each text change toggles the clear button
      // through onTextChanged.
      searchInput.setOnEditorActionListener(this);
      searchInput.addTextChangedListener(this);
      // Scroll callbacks show and hide the back-to-top button.
      mPtrlvInvoice.setOnScrollListener(this);
      // A pull-down gesture calls onRefresh.
      mPtrlvInvoice.setOnRefreshListener(this);
	}

	/**
	 * Returns no base presenter. This screen sends its requests through searchPresenter, built in
	 * initData.
	 */
	@Override
	protected MvpContract.Presenter createPresenter() {
		return null;
	}

	/**
	 * Inflates the header and footer from the application context with no parent and adds both to
	 * the pull-to-refresh list, so they scroll together with the invoice rows.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		// The search box and tabs live in this inflated header. These fields stay null until this
		// runs, and the listeners set in initListeners use them.
		View headerView = LayoutInflater.from(getApplication()).inflate(R.layout.component_head_view_of_invoice_head,
				null);
		searchInput = (EditText) headerView.findViewById(R.id.cet_invoiceSerch);

		cancelView = headerView.findViewById(R.id.tv_cancle);

		cleanView = headerView.findViewById(R.id.iv_invoiceSerchClean);
		tab1Button = (RadioButton) headerView.findViewById(R.id.rb_invoiceTab1);
		tab2Button = (RadioButton) headerView.findViewById(R.id.rb_invoiceTab2);
		tab3Button = (RadioButton) headerView.findViewById(R.id.rb_invoiceTab3);
		tabsLayout = headerView.findViewById(R.id.ll_invoiceTabs);
		tabLine = headerView.findViewById(R.id.v_invoiceTabLline);


		// The footer holds the month tip, the two common tip views and the no-data message, which
		// showInvoiceList, showNoData and onInquirySuccess change later.
		View footerView = LayoutInflater.from(getApplication()).inflate(R.layout.component_head_view_of_invoice_tab,
				null);
		tipText = (TextView) footerView.findViewById(R.id.tv_invoiceTip);
		tipLayout = footerView.findViewById(R.id.ll_invoiceTip);
		commonTipHtml = (TextView) footerView.findViewById(R.id.wv_invoiceCommonTip);
		commonTipText = (TextView) footerView.findViewById(R.id.tv_invoiceCommonTip);
		noDataText = (TextView) footerView.findViewById(R.id.tv_invoiceQuiryNoData);
		noDataLayout = footerView.findViewById(R.id.rl_invoiceQuiryNoData);

		mPtrlvInvoice.addHeaderView(headerView);
		mPtrlvInvoice.addFooterView(footerView);
	}

	/**
	 * Fills the header texts, styles the sales tab as selected, shows only the loading view and
	 * sends the first list request. Because refreshing is still false, a success takes the
	 * first-load branch of onInquirySuccess.
	 */
	@Override
	public void loadData(Bundle savedInstanceState) {
      // The back label comes from the "back_title" extra; when that extra is missing or empty, the
      // default back string is used.
      String title = getIntent().getStringExtra("back_title");
      if(TextUtils.isEmpty(title)){
          mTvHeadBack.setText(R.string.common_back);
      }else{
          mTvHeadBack.setText(title);
      }
      mTvHeaderTitle.setText(R.string.invoic_title);
      mPtrlvInvoice.setAdapter(adapter);
		// Styled before any data arrives, matching the currentType "1" that onInquirySuccess sets
		// on first load.
		selectTabs(false, true, false);

		// Loading view visible; no-data view, list and online service area gone.
		setLoadingState(View.VISIBLE, View.GONE, View.GONE);
		// 发送请求
		searchPresenter.refreshInvoiceList(this);

	}

   /**
    * Dispatches on view id. The three tab cases read the stored response, so they rely on an
    * inquiry having already succeeded.
    */
   @Override
   public void onClick(View v) {
	   switch (v.getId()) {
           // Tapping the error view retries the first request with the loading view shown again.
           case R.id.notDataLlyt:
               setLoadingState(View.VISIBLE,View.GONE,View.GONE);
               searchPresenter.refreshInvoiceList(this);
			   break;
           case R.id.iv_invoiceBackToTop:
               ListView listView = mPtrlvInvoice
                       .getRefreshableView();
               // Jumps to position 0 and hides the button; onScroll shows it again after a later
               // drag.
               listView.setSelection(0);
               mIvBackToTop.setVisibility(View.GONE);
			   break;
           case R.id.btn_header_back:
               onBackPressed();
			   break;
           case R.id.iv_invoiceSerchClean:
               searchInput.setText("");
               cleanView.setVisibility(View.GONE);
			   break;
           // Cancel leaves search mode: it hides the keyboard, clears the input and redraws the
           // tab named by currentType from the stored response, which brings the tab bar back.
           case R.id.tv_cancle:
			   // 隐藏键盘
			   InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			   // getSystemService may return null, so the keyboard is only hidden when a manager
			   // is found.
			   if (manager != null) {
				   manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			   }
            searchInput.setText("");
            cancelView.setVisibility(View.GONE);
			restoreCurrentTab();
			   break;
           case R.id.rb_invoiceTab1:
			// Only the month tab can show the tip; updateMonthTip also fills tipText when the
			// response carries one.
			int visibility = updateMonthTip();
			showInvoiceList("0", response.getMonthInvoiceList(), visibility);
			selectTabs(true, false, false);
			   break;
           case R.id.rb_invoiceTab2:
			showInvoiceList("1", response.getSalesInvoiceList(), View.GONE);
			selectTabs(false, true, false);
			   break;
           case R.id.rb_invoiceTab3:
			showInvoiceList("2", response.getOthersInvoiceList(), View.GONE);
			selectTabs(false, false, true);
			   break;
		   default:
			   break;
	   }
   }


	/**
	 * Shows the tab bar again and redraws the list named by currentType from response. When
	 * currentType is null or any other value, only the tab bar changes.
	 */
	private void restoreCurrentTab() {
		tabsLayout.setVisibility(View.VISIBLE);
		tabLine.setVisibility(View.VISIBLE);
		if ("0".equals(currentType)) {
			int visibility = updateMonthTip();
			showInvoiceList("0", response.getMonthInvoiceList(), visibility);
			selectTabs(true, false, false);
		} else if ("1".equals(currentType)) {
			showInvoiceList("1", response.getSalesInvoiceList(), View.GONE);
			selectTabs(false, true, false);
		} else if ("2".equals(currentType)) {
			showInvoiceList("2", response.getOthersInvoiceList(), View.GONE);
			selectTabs(false, false, true);
		}
	}

	/**
	 * 设置当月提示文字，返回提示的可见状态
	 */
	private int updateMonthTip() {
		// Example: a null or empty month tip returns GONE and leaves tipText as it was; a tip of
		// "x" sets tipText to "x" and returns VISIBLE.
		int visibility = View.GONE;
		if (!TextUtils.isEmpty(response.getMonthTip())) {
			visibility = View.VISIBLE;
			tipText.setText(response.getMonthTip());
		}
		return visibility;
	}

	/**
	 * 展示发票列表数据
	 * 
	 * @param type
	 *            当前展示的列表的类型
	 * @param list
	 *            列表数据
	 * @param visibility
	 *            提示的可见状态
	 */
	private void showInvoiceList(String type, ArrayList<InvoiceInquiryBean> list, int visibility) {
		// The mode and currentType are set even when the list is empty, so a later cancel or
		// refresh comes back to this tab.
		adapter.setMode(type);
		currentType = type;
		// Null and empty lists both take the no-data path: the history message, the empty adapter
		// and a hidden tip, whatever visibility was passed in.
		if (list == null || list.isEmpty()) {
			showNoData(false);
			mPtrlvInvoice.setAdapter(emptyAdapter);
			tipLayout.setVisibility(View.GONE);
		} else {
			adapter.setItems(list);
			mPtrlvInvoice.setAdapter(adapter);
			noDataLayout.setVisibility(View.GONE);
			tipLayout.setVisibility(visibility);
		}
	}

	/**
	 * Sets the tab's text colour and puts the chosen drawable under its text as the bottom
	 * compound drawable.
	 */
	private void styleTab(RadioButton button, boolean isSelected) {
		if (isSelected) {
			button.setTextColor(getResources().getColor(R.color.invoice_tab_select));
			// setCompoundDrawables draws a drawable only inside its bounds, so the bounds are set
			// to the drawable's minimum size first.
			selectedTabBackground.setBounds(0, 0, selectedTabBackground.getMinimumWidth(), selectedTabBackground.getMinimumHeight());
			button.setCompoundDrawables(null, null, null, selectedTabBackground);
		} else {
			unselectedTabBackground.setBounds(0, 0, unselectedTabBackground.getMinimumWidth(), unselectedTabBackground.getMinimumHeight());
			button.setTextColor(getResources().getColor(R.color.conversion_tab_nor));
			button.setCompoundDrawables(null, null, null, unselectedTabBackground);
		}
	}

	/**
	 * 设置选中的Tab项
	 * 
	 * @param tab1
	 * @param tab2
	 * @param tab3
	 */
	private void selectTabs(boolean tab1, boolean tab2, boolean tab3) {
		// Every call in this class passes exactly one true, so exactly one tab is styled as
		// selected.
		styleTab(tab1Button, tab1);
		styleTab(tab2Button, tab2);
		styleTab(tab3Button, tab3);
	}

	/**
	 * Sets the three page states in one call, and the online service area always follows the
	 * list's visibility. This class calls it with (VISIBLE, GONE, GONE) while loading, (GONE,
	 * GONE, VISIBLE) once loaded and (GONE, VISIBLE, GONE) after a failed first load.
	 */
	public void setLoadingState(int loadingVisibility, int notData, int listVisibility) {
        mRlLoad.setVisibility(loadingVisibility);
        mLlNoData.setVisibility(notData);
        mLlInvoiceCon.setVisibility(listVisibility);
        mOnlieSfv.setVisibility(listVisibility);
	}

	/**
	 * Ignored once the activity is finishing. It replaces the stored response. A refresh redraws
	 * the current tab; a first load shows the sales list and hides the month tab when
	 * getHadMonthInvoice() is "1". Both paths then update the amount text and render the
	 * response's tip as HTML.
	 */
	@Override
	public void onInquirySuccess(GetInvoiceInquiryResponseBean response) {
		if (isFinishing()) {
			return;
		}
		setLoadingState(View.GONE, View.GONE, View.VISIBLE);
		this.response = response;
		// Refresh path: ends the pull animation, clears the flag so the next pull is accepted,
		// hides the search cancel button and rebinds the input through the presenter.
		if (refreshing) {
			cancelView.setVisibility(View.GONE);
			mPtrlvInvoice.onRefreshComplete();
			refreshing = false;
			restoreCurrentTab();
			searchPresenter.bindInvoiceInput(searchInput);
		} else {
			// Tabs 2 and 3 stay visible; the sales tab is styled again as selected.
			if ("1".equals(response.getHadMonthInvoice())) {
				tab1Button.setVisibility(View.GONE);
				selectTabs(false, true, false);
			}
			// The first load always shows the sales list, so currentType is "1" whatever the month
			// flag says.
			currentType = "1";
			if (this.response.getSalesInvoiceList() == null || this.response.getSalesInvoiceList().isEmpty()) {
				showNoData(false);
				mPtrlvInvoice.setAdapter(emptyAdapter);
			} else {
				adapter.setItems(this.response.getSalesInvoiceList());
				mPtrlvInvoice.setAdapter(adapter);
				noDataLayout.setVisibility(View.GONE);
			}
		}
		searchPresenter.showInvoiceAmount(this, commonTipText);
		commonTipHtml.setText(Html.fromHtml(response.getTip()));
	}

	/**
	 * A which of 1 takes the list-inquiry path (refresh or first load); any other value shows the
	 * empty search state.
	 */
	@Override
	public void onErrorCode(ErrorBean errorBean, int which) {
		if (isFinishing()) {
			return;
		}
		if (which == 1) {
			// A failed refresh keeps the old list and response, restores the tab bar and shows a
			// toast instead of replacing the page.
			if (refreshing) {
				cancelView.setVisibility(View.GONE);
				tabsLayout.setVisibility(View.VISIBLE);
				tabLine.setVisibility(View.VISIBLE);
				mPtrlvInvoice.onRefreshComplete();
				refreshing = false;
				ToastUtils.showToast("刷新失败,请稍后重试!");
				searchPresenter.bindInvoiceInput(searchInput);
			} else {
				// A failed first load shows the error message on the no-data view, and tapping
				// that view retries the request.
				mTvDescribe.setText(errorBean.getErrorMessage());
				setLoadingState(View.GONE, View.VISIBLE, View.GONE);
			}
		} else {
			// Search state: tabs hidden, cancel shown, so the user can return to the list through
			// restoreCurrentTab.
			tabsLayout.setVisibility(View.GONE);
			tabLine.setVisibility(View.GONE);
			cancelView.setVisibility(View.VISIBLE);
			dismissLoading();
			showNoData(true);
			tipLayout.setVisibility(View.GONE);
			mPtrlvInvoice.setAdapter(emptyAdapter);
		}
    }

	/**
	 * Only shows the no-data view and sets its text; callers swap in emptyAdapter and hide the
	 * other parts themselves. When isSearch is true it shows the failed-search message instead of
	 * the empty-history message.
	 */
	public void showNoData(boolean isSearch) {
		noDataLayout.setVisibility(View.VISIBLE);
		if (isSearch) {
			noDataText.setText("暂无此电子发票哦，请确认输入正确的内容");
		} else {
			noDataText.setText("您近13个月未产生电子发票记录~");
		}
	}


	/**
	 * A result with no invoice, or with an empty getApplyoid(), counts as not found. Otherwise the
	 * input is cleared, the tab matching the invoice type is styled and the adapter shows that
	 * single invoice. currentType is left as it was, so cancel returns to the tab shown before the
	 * search, and cancel is visible in both cases.
	 */
	@Override
	public void onSearchSuccess(InvoiceSerchResponseBean searchResponse) {
		if (isFinishing()) {
			return;
		}
		dismissLoading();
		if (searchResponse.getInvoice() == null || TextUtils.isEmpty(searchResponse.getInvoice().getApplyoid())) {
			showNoData(true);
			mPtrlvInvoice.setAdapter(emptyAdapter);
			tabsLayout.setVisibility(View.GONE);
			tabLine.setVisibility(View.GONE);
		} else {
			searchInput.setText("");
			InvoiceInquiryBean bean = searchResponse.getInvoice();
			// Types other than "0", "1" and "2" leave the adapter mode and the tab styles
			// unchanged.
			if ("0".equals(bean.getInvoiceType())) {
				adapter.setMode("0");
				selectTabs(true, false, false);
			} else if ("1".equals(bean.getInvoiceType())) {
				adapter.setMode("1");
				selectTabs(false, true, false);
			} else if ("2".equals(bean.getInvoiceType())) {
				adapter.setMode("2");
				selectTabs(false, false, true);
			}
			tabsLayout.setVisibility(View.VISIBLE);
			tabLine.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			tipLayout.setVisibility(View.GONE);
			adapter.showSingleInvoice(bean);
			mPtrlvInvoice.setAdapter(adapter);
		}
		cancelView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示申请中的加载框
	 */
	@Override
	public void showApplyLoading() {
		showLoadingDialog((BaseDao) null);
		progressDialog.setMessage("正在申请，请稍等...");
	}

   /**
    * Ignores pulls while a refresh is in progress. The flag is cleared only in onInquirySuccess,
    * or in onErrorCode when which is 1.
    */
   @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshing) {
			return;
		}
		refreshing = true;
		searchPresenter.refreshInvoiceList(this);
	}

	/**
	 * Acts only on the IME search action; an empty input gives a toast instead of a request. It
	 * returns false, so the event is not marked as handled.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String serchData = searchInput.getText().toString();
			if (!TextUtils.isEmpty(serchData)) {
				// Hides the clear button during the search; onSearchSuccess, or onErrorCode with
				// which other than 1, ends it with dismissLoading.
				cleanView.setVisibility(View.GONE);
				showLoadingDialog((BaseDao) null);
				progressDialog.setMessage("正在搜索，请稍等。。。");
				searchPresenter.searchInvoice(this, serchData);
			} else {
				ToastUtils.showToastCentered("请输入流水号");
			}
		}
		return false;
	}

	/**
	 * Shows the button for any non-empty text and hides it when the text is empty. For example,
	 * typing "A" gives length 1 and shows it; setText("") gives 0 and hides it.
	 */
	private void updateCleanButton() {
		int length = searchInput.getText().toString().length();
		boolean isVisible = length >= 1;
		if (isVisible) {
			cleanView.setVisibility(View.VISIBLE);
		} else {
			cleanView.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateCleanButton();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * scrolling is true only during a finger drag; flings and idle set it false, so onScroll
	 * reacts only to drags. Reaching position 0 hides the back-to-top button.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			scrolling = true;
		} else {
			scrolling = false;
		}

      ListView listView = mPtrlvInvoice
				.getRefreshableView();
      if (listView.getFirstVisiblePosition() == 0) {
          mIvBackToTop.setVisibility(View.GONE);
		}

	}

	/**
	 * While dragging, a move of the first visible item in either direction shows the back-to-top
	 * button when totalItemCount is over 5. For example, moving from 3 to 4 with 12 items shows
	 * it. lastFirstVisibleItem is updated only while dragging.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrolling) {
			if (firstVisibleItem > lastFirstVisibleItem) {
				if (totalItemCount > 5) {
                    mIvBackToTop.setVisibility(View.VISIBLE);
				}
			}
			if (firstVisibleItem < lastFirstVisibleItem) {
				if (totalItemCount > 5) {
                    mIvBackToTop.setVisibility(View.VISIBLE);
				}
			}
			if (firstVisibleItem != lastFirstVisibleItem) {
				lastFirstVisibleItem = firstVisibleItem;
			}
		}
	}

	@Override
	public void onItemSelected(InvoiceInquiryBean bean) {
		searchPresenter.openInvoiceApply(bean, this);
	}

	/**
	 * Closes the dialog and redraws the list from the adapter's current items; the response bean
	 * is not read.
	 */
	@Override
	public void onApplySuccess(AppluInvoiceResponseBean response) {
		dismissLoading();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Closes any loading dialog and shows the error message as a centred toast.
	 */
	@Override
	public void onError(ErrorBean bean) {
		dismissLoading();
		ToastUtils.showToastCentered(bean.getErrorMessage());
	}

}
