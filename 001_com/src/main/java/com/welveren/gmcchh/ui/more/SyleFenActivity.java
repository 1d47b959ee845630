/*
 * Lists service halls for one city in a pull-to-refresh list and pages in more results as the user
 * scrolls. A refresh through onRefresh and loadServiceHalls replaces the adapter's items with the
 * first page, while loadMore appends the next batch. Both paths send the city and the range as a
 * JSON string through the shared SyleFenDao, and both read or set the canLoadMore and
 * loadingInProgress flags that gate paging. The header opens a filter screen, whose result changes
 * cityName and starts a new refresh, and a search screen that receives the current list.
 */
package com.welveren.gmcchh.ui.more;

import base.BaseActivity2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ResultObject;
import com.welveren.gmcchh.core.beans.SyleFenBean;
import com.welveren.gmcchh.core.daos.RequestIdentity;
import com.welveren.gmcchh.core.daos.RequestListener;
import com.welveren.gmcchh.core.daos.SyleFenDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.thirdparty.pulltorefresh.internal.CircleView;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.CommonUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sylefen.HallListAdapter;

public class SyleFenActivity extends BaseActivity2 implements OnClickListener,
        OnRefreshListener<ListView> {

    /**
     * Fallback city, overwritten in onCreate by the user's number ascription when that value is
     * non-null.
     */
    private String cityName = "广州";
    private LinearLayout backLayout;
    private TextView titleView;
    private TextView backTextView;
    private String pageTitle = "营业厅查询";
    private String backTitle = "首页";
    private ImageView rightImageButton;// 右边的按钮
    private TextView rightTextView;// 右边的筛选文字
    /**
     * Request code that onActivityResult matches to recognise the filter screen's result.
     */
    public static final int REQUEST_CODE_FILTER = 2;
    HallListAdapter adapter;

    // 网络相关
    private SyleFenDao hallDao;

    PullToRefreshListView listView;
    private List<SyleFenBean> hallList;
    View footerView;
    /**
     * Cleared when a page request returns an error and reset from each refresh result, so paging
     * stays off until the next refresh succeeds.
     */
    boolean canLoadMore = true;
    private CircleView progressCircle;
    ViewSwitcher footerSwitcher;
    /**
     * Set just before a page request and cleared in its onSuccess or onFail, so only one page
     * request runs at a time.
     */
    boolean loadingInProgress = false;
    boolean pendingLoad;
    boolean initialLoad = true;
    boolean useCache = false;

    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_hall);

        // The city defaults to "广州" when the user info has no number ascription.
        cityName = ((GmcchhApplication) this.getApplication()).getUserInfo()
                .getNumberAscription() == null ? "广州" : ((GmcchhApplication) this
                .getApplication()).getUserInfo().getNumberAscription();
        footerView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.footer_load_more, null);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        hallList = new ArrayList<SyleFenBean>();
        titleView = (TextView) findViewById(R.id.text_header_title);
        backTextView = (TextView) findViewById(R.id.text_header_back);
        backLayout = (LinearLayout) findViewById(R.id.btn_header_back);
        backTitle = getIntent().getStringExtra("back_title");
        // A missing or empty back_title extra falls back to "首页", so backTitle is never null when
        // onClick calls equals on it.
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "首页";
            backTextView.setText("首页");
        } else {
            backTextView.setText(backTitle);
        }
        titleView.setText(pageTitle);
        backTextView.setText(backTitle);
        rightImageButton = (ImageView) findViewById(R.id.imgbtn_header_right2);
        rightTextView = (TextView) findViewById(R.id.txtview_header_right);
        rightTextView.setText("筛选");
        rightTextView.setOnClickListener(this);
        rightImageButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // This second inflation replaces footerView, and the switcher and progress circle below
        // are taken from it.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_load_more, null);

        /** 页脚 **/
        footerSwitcher = (ViewSwitcher) footerView.findViewById(R.id.switcher);
        progressCircle = (CircleView) footerView.findViewById(R.id.progress_bar);
        listView = (PullToRefreshListView) findViewById(R.id.lstViewSyleFen);

        // Child 0 is the loading state, and the circle is started here so it is already spinning
        // when the footer shows.
        footerSwitcher.setDisplayedChild(0);
        progressCircle.start();

        adapter = new HallListAdapter(this, hallList);
        listView.setAdapter(adapter);
        // The activity is its own refresh listener, and onRefresh loads the first page.
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback; the guards in loadMore stop repeated requests.
                loadMore();

            }
        });
        listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                loadMore();
            }
        });
        hallDao = new SyleFenDao();
        // Starting in the refreshing state means loadMore only removes the footer until the
        // refresh completes.
        listView.setRefreshing(true);
    }

    /**
     * 加载更多数据
     */
    final void loadMore() {
        /** 显示加载进度的页脚 **/
        footerSwitcher.setDisplayedChild(0);
        // While isRefreshing() holds, the footer is removed and no page is requested.
        if (listView.isRefreshing()) {
            // 排除页脚
            listView.getRefreshableView().removeFooterView(footerView);
        } else if (loadingInProgress == true) {
            return;
        } else if (canLoadMore == false) {
            return;
        } else {
            // Set before the request so scroll events that arrive while it runs return early at
            // the check above.
            loadingInProgress = true;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("city", cityName);
            // Paging starts at the adapter's current size. With 20 halls shown, this sends index
            // "20" and quantity "40".
            params.put("index", adapter.getCount() + "");
            params.put("quantity", (adapter.getCount() + 20) + "");
            String queryParams = CommonUtils.toJsonString(params);
            // Page requests pass false as the first argument, while a refresh passes useCache.
            hallDao.request(false, true, queryParams, new RequestListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLittleSuccess(RequestIdentity identity, ResultObject data) {
                }

                @Override
                public void onSuccess(RequestIdentity identity, ResultObject data) {
                    loadingInProgress = false;
                    // An error response stops paging and leaves the list untouched. Otherwise the
                    // result array is appended to the adapter's own list and the view is notified.
                    canLoadMore = !data.hasError();
                    if (canLoadMore == true) {
                        adapter.getHalls().addAll(data.getResArray());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(RequestIdentity identity, String error) {
                    // A failure only clears the busy flag. The adapter count is unchanged, so the
                    // next scroll or last-item event asks for the same page again.
                    loadingInProgress = false;
                }

                @Override
                public void onFinally(RequestIdentity identity) {

                }
            });
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the hall list's id triggers a load, and a refresh always asks for index 1 with
        // quantity 20.
        switch (refreshView.getId()) {
            case R.id.lstViewSyleFen:
                loadServiceHalls(1, 20);
                break;
            default:
                break;
        }
    }

    /**
     * 业务大厅列表查询
     */
    private void loadServiceHalls(int index, int quantity) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("city", cityName);
        params.put("index", index + "");
        params.put("quantity", quantity + "");
        String queryParams = CommonUtils.toJsonString(params);
        // useCache is assigned only at its declaration, so refreshes pass false here.
        hallDao.request(useCache, true, queryParams, new RequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLittleSuccess(RequestIdentity identity, ResultObject data) {
                // A partial success goes to onFail, which ends the refresh and shows the error.
                onFail(null, data.getError());
            }

            @Override
            public void onSuccess(RequestIdentity identity, ResultObject data) {
                // The refresh indicator is cleared first on success and on failure alike, so
                // loadMore can page again once the list leaves the refreshing state.
                listView.onRefreshComplete();
                // A successful refresh re-enables paging. setHalls replaces the items instead of
                // appending them.
                canLoadMore = !data.hasError();
                adapter.setHalls(data.getResArray());

            }

            @Override
            public void onFail(RequestIdentity identity, String error) {
                listView.onRefreshComplete();
                // An error with empty text ends the refresh silently, with no toast.
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(SyleFenActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinally(RequestIdentity identity) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                // The analytics label is "首页" when the back title is the home title and "返回"
                // otherwise. In both cases the activity finishes.
                if (backTitle.equals("首页")) {
                    CalnenixDC.dcTrack("首页", new String[]{"WT.ev", "click", "WT.sys", "button",
                            "WT.pagetitle", "营业厅查询"});
                } else {
                    CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click", "WT.sys", "button",
                            "WT.pagetitle", "营业厅查询"});
                }
                finish();
                break;
            case R.id.txtview_header_right:
                Intent intent = new Intent(this, SyleFenFilterActivity.class);
                // The current city goes to the filter screen as "area" so that screen can
                // preselect it in its grid.
                intent.putExtra("area", cityName);
                startActivityForResult(intent, REQUEST_CODE_FILTER);
                break;
            case R.id.imgbtn_header_right2: {
                CalnenixDC.dcTrack("搜索", new String[]{"WT.ev", "click", "WT.sys", "button",
                        "WT.pagetitle", pageTitle});
                Intent searchIntent = new Intent("com.welveren.gmcchh.SearshActivity");
                Bundle bundle = new Bundle();
                // The adapter's current halls go to the search screen as a serializable "list"
                // with category 5, launched through IntentRouter.startGuardedIntent.
                bundle.putSerializable("list", (Serializable) adapter.getHalls());
                bundle.putInt("category", 5);
                searchIntent.putExtras(bundle);
                IntentRouter.getInstance().startGuardedIntent(this, searchIntent, true);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-empty area from the filter changes the city. The list is then handed to
        // setRefreshing().
        if (requestCode == REQUEST_CODE_FILTER && resultCode == Activity.RESULT_OK) {
            // This key carries the grid's chosen city text, set by
            // SyleFenFilterActivity.submitFilter.
            String filterArea = data.getStringExtra(SyleFenFilterActivity.EXTRA_QUERY_VALUE);
            if (!TextUtils.isEmpty(filterArea)) {
                cityName = filterArea;
                listView.setRefreshing();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hallDao is created near the end of onCreate, so the null check covers an onCreate that
        // stopped earlier. The DAO is then asked to cancel its request.
        if (hallDao != null) {
            hallDao.cancelRequest();
        }

    }
}
