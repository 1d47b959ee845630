/*
 * Shows the rules screen for one shake activity: a banner pager of prizes sits above a list, and
 * the list's footer panel holds the name, time text, city and rule markup in a WebView. onCreate
 * reads an ActivityInfoBean from the intent, binds views, builds the header, footer panel and
 * pager, and then fills the panel through the presenter. A shared autoScrollTask Runnable is
 * posted on a main-thread Handler five seconds after each scheduling and is cancelled in onPause
 * and onDestroy. The second header view shows the spinner and asks the presenter for fresh data.
 * That data returns through onActivityInfo or onError, which switch between the no-data panel and
 * the content.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseActivity4;
import callback.ActivityInfoCallback;
import adapter.ConversionListAdapter;
import app.shark.listener.ShareCallback;
import app.flowrate.SharkItemPagerAdapter;
import presenter.ActivityPresenter;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.ActivityInfoBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetActivityInfoResponseBean;
import com.welveren.gmcchh.widget.ControlledPage;
import com.welveren.gmcchh.widget.StretchListView;

/**
 * 摇一摇活动规则
 * 
 */
public class SharkRuleActivity extends BaseActivity4 implements ViewPager.OnPageChangeListener, ActivityInfoCallback {
    /**
     * Intent key for a Serializable ActivityInfoBean. initPager and initData both dereference it,
     * so callers must supply it or onCreate fails.
     */
    public static final String EXTRA_ACTIVITY_INFO = "activityInfo";
    @BindView(R.id.text_header_back)
    public TextView mTvHeadBack;
    @BindView(R.id.text_header_title)
    public TextView mTvHeaderTitle;
    @BindView(R.id.txt_describe)
    public TextView mTvDescribe;
    @BindView(R.id.loading_spinner)
    public View mRlLoad;
    @BindView(R.id.notDataLlyt)
    public View mLlNoData;
    @BindView(R.id.ll_sharkItOffActivityReleCon)
    public View mViewCon;
    @BindView(R.id.prlv_sharkItOffPullRefresh)
    public StretchListView mRefreshListView;
    ControlledPage viewPager;
    /**
     * Created only when the activity has a prize list and null otherwise; onActivityInfo checks it
     * before pushing new prizes.
     */
    private SharkItemPagerAdapter prizeAdapter;
    private LinearLayout container;
    /**
     * Loaded from the intent in onCreate and replaced as a whole by a non-null onActivityInfo
     * response.
     */
    private ActivityInfoBean activityInfo = null;
    private ShareCallback presenter;
    /**
     * Created while the activity is constructed on the main thread, so posted tasks run on the UI
     * thread and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * One shared Runnable instance: removeCallbacks matches it by identity, and that is what lets
     * scheduleAutoScroll, onPause and onDestroy cancel a pending run.
     */
    private Runnable autoScrollTask = new SharkRuleScrollThread(this);
    /**
     * These labels and the WebView below live in the inflated footer panel, not the content view,
     * so initRulePanel assigns them instead of ButterKnife.
     */
    public TextView titleView;
    public TextView timeView;
    public TextView objView;
    private WebView ruleWebView;
    private View lineView;
    private View panelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shark_rule);
        // Read before initViews because initPager uses this bean's prize list.
        activityInfo = (ActivityInfoBean) getIntent().getSerializableExtra(EXTRA_ACTIVITY_INFO);
        // Binding must come before initViews: initRulePanel adds the footer to mRefreshListView,
        // which is null until bind.
        ButterKnife.bind(this); // 注解
        // initViews must run first, because initData writes into the footer labels and WebView
        // that initRulePanel creates.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start initPager has already scheduled a run; scheduleAutoScroll removes that
        // pending run first, so only one stays queued.
        this.scheduleAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending scroll so the pager does not move while the screen is in the
        // background; onResume re-arms it.
        this.handler.removeCallbacks(this.autoScrollTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacks(this.autoScrollTask);
        // Also drops every other message and callback on this handler, so nothing runs against the
        // destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
    }

    private void initData() {
        this.presenter = new ActivityPresenter(this);
        // getDimension returns pixels for the dimen resource, and the cast truncates them, e.g.
        // 14.7 becomes 14.
        int textSize = (int) getResources().getDimension(R.dimen.text_size_remind);
        this.presenter.onPageProgress(this.ruleWebView, textSize);
        // The panel labels are filled once, from the intent's bean; onActivityInfo later updates
        // only the prize pages.
        this.titleView.setText(activityInfo.getName());
        this.timeView.setText(this.presenter.buildShareText(activityInfo));
        this.objView.setText(this.activityInfo.getCity());
        String rule = this.presenter.buildShareUrl(this.activityInfo.getExplain());
        // The markup is passed inline as utf-8 text, not URL-encoded, so '%' and '#' and non-ASCII
        // rule text render.
        ruleWebView.loadDataWithBaseURL(null, "<html><body>" + rule + "</body></html>", "text/html", "utf-8", null);
        pageCode = "GMCCAPP_001_006";
    }

    @OnClick({ R.id.btn_header_back, R.id.txtview_header_left_second })
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                onBackPressed();
                // finish is called in addition to onBackPressed, so this branch always ends the
                // screen.
                finish();
                break;
            case R.id.txtview_header_left_second:
                // Shows only the spinner while the request is out; onActivityInfo or onError hides
                // it again.
                setViewState(View.VISIBLE, View.GONE, View.GONE);
                this.presenter.onActivityEvent(this);
                break;
        }
    }

    private void initViews() {
        this.initHeader();
        this.initRulePanel();
        this.initPager();
    }

    private void initHeader() {
        this.findViewById(R.id.txtview_header_left_second).setVisibility(View.VISIBLE);
        TextView backText = (TextView) this.findViewById(R.id.text_header_back);
        TextView title = (TextView) this.findViewById(R.id.text_header_title);
        String backTitle = this.getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backText.setText(R.string.common_back);
        } else {
            backText.setText(backTitle);
        }
        title.setText(R.string.shark_it_off_title);
    }

    private void initRulePanel() {
        // Inflated with a null parent; the panel reaches the screen only as the list footer added
        // below.
        this.panelView = LayoutInflater.from(this).inflate(R.layout.shark_rule_panel, null);
        this.panelView.setVisibility(View.VISIBLE);
        this.titleView = (TextView) this.panelView.findViewById(R.id.activity_title_tv);
        this.timeView = (TextView) this.panelView.findViewById(R.id.activity_time_tv);
        this.objView = (TextView) this.panelView.findViewById(R.id.activity_obj_tv);
        this.ruleWebView = (WebView) this.panelView.findViewById(R.id.wv_activityRule);
        this.lineView = this.panelView.findViewById(R.id.imaginagry_line);
        this.lineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The footer is added before setAdapter, because older Android ListView versions reject
        // footers added after an adapter is set.
        this.mRefreshListView.addFooterView(this.panelView);
        this.mRefreshListView.setAdapter(new ConversionListAdapter());
    }

    private void initPager() {
        this.viewPager = (ControlledPage) this.findViewById(R.id.viewpager);
        this.container = (LinearLayout) this.findViewById(R.id.container);
        int horizonPadding = (int) getResources().getDimension(R.dimen.shark_it_off_width);
        // Banner width is the display width minus the shark_it_off_width dimension, and the height
        // is a third of that: 1080 px minus 60 px gives 1020 wide and 340 high.
        int width = getWindowManager().getDefaultDisplay().getWidth() - horizonPadding;
        int height = width / 3;
        ViewGroup.LayoutParams llp = this.container.getLayoutParams();
        // Container and pager get the same height, so the banner frame and its pages line up.
        llp.height = height;
        this.container.setLayoutParams(llp);
        llp = this.viewPager.getLayoutParams();
        llp.height = height;
        this.viewPager.setLayoutParams(llp);
        // Keeps up to four pages on each side of the current one built, so neighbouring prize
        // pages are ready while swiping.
        this.viewPager.setOffscreenPageLimit(4);
        this.container.setOnTouchListener(new SharkRuleTouchListener(this));
        this.viewPager.setOnTouchListener(new DelayAutoScrollTouchListener(this));
        // Without a prize list no adapter is attached, and the pager stays empty.
        if (this.activityInfo.getPrizeList() != null) {
            this.prizeAdapter = new SharkItemPagerAdapter(this.viewPager, this, this.activityInfo.getPrizeList(),
                    height);
            int size = this.activityInfo.getPrizeList().size();
            // Fewer than four prizes: exactly that many pages, starting at the first, with scan
            // scrolling off; e.g. three prizes give pages 0 to 2.
            if (size < 4) {
                this.prizeAdapter.setCount(size);
                this.viewPager.setCurrentItem(0);
                this.viewPager.setScanScroll(false);
            } else {
                // Four or more prizes: a near-endless count and a start of 1073741820. That start
                // is three below Integer.MAX_VALUE / 2, leaving about a billion pages to swipe on
                // each side.
                this.prizeAdapter.setCount(Integer.MAX_VALUE);
                this.viewPager.setCurrentItem(1073741820);
                this.viewPager.setScanScroll(true);
            }
            this.viewPager.setAdapter(this.prizeAdapter);
            this.viewPager.setOnPageChangeListener(this);
            this.scheduleAutoScroll();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Asks every ancestor, including the surrounding list, not to intercept touches while the
        // pager scrolls, so horizontal drags stay with the pager.
        this.viewPager.getParent().requestDisallowInterceptTouchEvent(true);
        if (this.viewPager != null) {
            this.viewPager.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    final void scheduleAutoScroll() {
        // Cancels, then posts: repeated calls move the deadline instead of stacking runs, e.g.
        // calls at 0 s and at 3 s give a single run at 8 s.
        this.handler.removeCallbacks(this.autoScrollTask);
        this.handler.postDelayed(this.autoScrollTask, 5000l);
    }

    /**
     * Sets the spinner, the no-data panel and the content container, in that order, to the given
     * visibilities.
     */
    public void setViewState(int load, int noDate, int content) {
        mRlLoad.setVisibility(load);
        mLlNoData.setVisibility(noDate);
        mViewCon.setVisibility(content);
    }

    @Override
    public void onActivityInfo(GetActivityInfoResponseBean response) {
        // Responses that arrive after the screen starts finishing are ignored, so no views are
        // updated while it closes.
        if (!this.isFinishing()) {
            // A null response is handled like an error: the no-data panel is shown, and the
            // spinner and content are hidden.
            if (response == null) {
                setViewState(View.GONE, View.VISIBLE, View.GONE);
            } else {
                this.activityInfo = response.getActivityInfo();
                setViewState(View.GONE, View.GONE, View.VISIBLE);
                // Only the pager's prize data is replaced, and only when an adapter was created in
                // initPager.
                if (this.prizeAdapter != null) {
                    this.prizeAdapter.setPrizes(this.activityInfo.getPrizeList());
                    this.prizeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onError(ErrorBean errorBean) {
        if (!this.isFinishing()) {
            setViewState(View.GONE, View.VISIBLE, View.GONE);
        }
    }
}
