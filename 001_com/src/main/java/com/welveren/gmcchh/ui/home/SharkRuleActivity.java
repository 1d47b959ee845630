/*
 * Shows the rules of a shake campaign whose SharkItOffInfoBean arrives in the launching intent.
 * The title, time range, target group and HTML rule text sit in a panel added as the footer of a
 * pull-to-refresh list. Above the list, a ViewPager shows the prize pages. onCreate builds the
 * views before bindActivityInfo fills them. A Handler posts autoScrollTask five seconds after each
 * startAutoScroll; the post is re-armed on resume and removed on pause and destroy.
 */
package com.welveren.gmcchh.ui.home;

import adapter.ConversionListAdapter;
import app.flowrate.PrizePagerAdapter;
import base.BaseActivity3;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SharkItOffInfoBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.gmcchh.widget.ControlledPage;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;

/**
 * 摇一摇规则说明界面
 */
public class SharkRuleActivity extends BaseActivity3 implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    private Intent intent;
    private LinearLayout containerLayout;
    private PrizePagerAdapter prizeAdapter;
    private SharkItOffInfoBean activityInfo = null;
    private View rulePanelView, headerBackView, lineView;
    private TextView timeText, objectText, ruleText, titleText;
    ControlledPage viewPager;
    private LinearLayout topContainer ;
    private View spacerView;
    private PullToRefreshListView refreshListView;

    private Handler handler = new Handler();
    /**
     * Built with this activity so the task can reach the pager when it runs.
     */
    private Runnable autoScrollTask = new AutoScrollTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shark_rule);

        intent = getIntent();
        // The bean is required: bindActivityInfo and initViewPager both dereference it without a
        // null check.
        activityInfo = (SharkItOffInfoBean) intent.getSerializableExtra(SharkItOffActivity.INFO_BEAN_KEY);
        initViews();
        bindActivityInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startAutoScroll also runs from initViewPager; because it removes the pending post first,
        // at most one post is waiting.
        startAutoScroll();
        // 统计页面访问
        CalnenixDC.dcTrack("摇一摇-规则页", new String[]{
                "WT.rh_cgn", "摇一摇",
                "WT.rh_cgs", "摇一摇",
                "WT.ev", "view",
                "WT.sys", "screen"});
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the pending auto-scroll so that it cannot fire while the screen is hidden.
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * 绑定活动信息
     */
    private void bindActivityInfo() {
        String endTime = "";
        if (activityInfo.getEndTime() != null) {
            // The first four characters of the end time are dropped before display; the begin time
            // is shown whole.
            endTime = activityInfo.getEndTime().substring(4);
        }
        titleText.setText(activityInfo.getName());
        timeText.setText(activityInfo.getBeginTime() + "---" + endTime);
        objectText.setText(activityInfo.getActivityObject());
        // The rule text is HTML, rendered into styled text instead of shown raw.
        ruleText.setText(Html.fromHtml(activityInfo.getActivityExplain()));

        // pageCode is a field inherited from the base activity; it is set here once the info is
        // bound.
        pageCode = "GMCCAPP_001_006";
    }

    private void initViews() {
        initHeader();
        initListPanel();
        initViewPager();
    }

    /**
     * 初始化头部按钮
     */
    private void initHeader() {
        headerBackView = findViewById(R.id.btn_header_back);
        TextView backView = (TextView) this.findViewById(R.id.text_header_back);
        TextView headerTitle = (TextView) findViewById(R.id.text_header_title);
        backView.setText("返回");
        headerTitle.setText("摇一摇");
        headerBackView.setOnClickListener(this);
    }

    private void initListPanel() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        rulePanelView = LayoutInflater.from(this).inflate(
                R.layout.shark_rule_panel, null);
        rulePanelView.setVisibility(View.VISIBLE);
        titleText = (TextView) rulePanelView.findViewById(R.id.activity_title_tv);
        timeText = (TextView) rulePanelView.findViewById(R.id.activity_time_tv);
        objectText = (TextView) rulePanelView.findViewById(R.id.activity_obj_tv);
        ruleText = (TextView) rulePanelView.findViewById(R.id.activity_rule_tv);
        lineView = rulePanelView.findViewById(R.id.imaginagry_line);
        // 禁用HardwareAcceleration
        lineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ListView listView = refreshListView.getRefreshableView();
        // The footer is added before the adapter is set, which older ListView versions require.
        listView.addFooterView(rulePanelView);
        ConversionListAdapter footerView = new ConversionListAdapter();
        refreshListView.setAdapter(footerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_header_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initViewPager() {
        viewPager = (ControlledPage) findViewById(R.id.viewpager);
        containerLayout = (LinearLayout) findViewById(R.id.container);
        int[] screenDimens = DeviceInfo.getScreenSize(this);
        // 容器高度为屏幕高度的五分之一
        ViewGroup.LayoutParams lp = containerLayout
                .getLayoutParams();
        // The pager container is one fifth of the screen height; a 1920-pixel-tall screen gives
        // 384.
        lp.height = screenDimens[1] / 5;
        containerLayout.setLayoutParams(lp);
        // Keeps up to four pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(4);
        containerLayout.setOnTouchListener(new ContainerTouchListener(this));
        viewPager.setOnTouchListener(new PagerTouchListener(this));
        if(activityInfo.getPrizeInfoBeans()!=null) {
            prizeAdapter = new PrizePagerAdapter(viewPager, this,
                    (ArrayList<SharkItOffInfoBean.PrizeInfoBean>) activityInfo.getPrizeInfoBeans());
            // 如果只有3页或以下
            if (activityInfo.getPrizeInfoBeans().size() < 4) {
                int size = activityInfo.getPrizeInfoBeans().size();
                prizeAdapter.setCount(size);
                viewPager.setAdapter(prizeAdapter);
                viewPager.setCurrentItem(0);
                viewPager.setScanScroll(false);
            } else {
                // With four or more prizes the count is Integer.MAX_VALUE, and the pager starts
                // near the middle of that range so it can be swiped a long way in either
                // direction.
                prizeAdapter.setCount(Integer.MAX_VALUE);
                viewPager.setAdapter(prizeAdapter);
                viewPager.setCurrentItem(1073741820);
                viewPager.setScanScroll(true);
            }
            viewPager.addOnPageChangeListener(this);
            // Only started when prize info exists, so a campaign without prizes posts no
            // auto-scroll here.
            startAutoScroll();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While pages move, the parent is told not to intercept touches, so the scrolling list
        // does not take over a horizontal swipe.
        this.viewPager.getParent().requestDisallowInterceptTouchEvent(true);
        if (viewPager != null) {
            viewPager.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    final void startAutoScroll() {
        // Removing first and then posting means repeated calls restart the five-second wait
        // instead of stacking runs.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 5000);
    }
}
