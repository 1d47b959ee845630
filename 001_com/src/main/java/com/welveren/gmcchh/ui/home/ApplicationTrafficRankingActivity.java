/*
 * Shows two rankings of per-app mobile data use, one for the current month and one for the current
 * day, with tabs to switch between them and header buttons for back and share. onCreate reads the
 * intent before building views, because initViews needs the back label, and then fills both lists
 * from TrafficUtilImpl, with the day list starting hidden. Each load sums the apps' mobile totals
 * into the shared totalTraffic field and passes that sum to the adapter. Selecting a tab runs the
 * query again and swaps which list is visible.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import base.BaseActivity;
import com.welveren.gmcchh.ui.more.adapter.TrafficRankingAdapter;
import com.welveren.mobile.util.ShareManager;
import com.welveren.gmcchh.widget.CustomTabHost;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.talletia.traffic.beans.AppTrafficInfo;
import com.talletia.traffic.util.TrafficUtilImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ApplicationTrafficRankingActivity extends BaseActivity implements View.OnClickListener,
        CustomTabHost.OnTabChangeListener
{
    private String title = "流量排行";

    private String shareCode = "gmcc020";

    private TextView titleText;

    private TextView backText;

    private View backButton;

    private String backTitle;

    private ImageView shareButton;

    private CustomTabHost tabHost;

    private TextView timeText;

    private ListView monthListView;

    private TrafficRankingAdapter monthAdapter;

    private ListView dayListView;

    private TrafficRankingAdapter dayAdapter;

    /**
     * Shared by every loader and reset to 0 before each sum, so it holds only the total of the
     * list loaded last; after onCreate that is the day list.
     */
    private long totalTraffic;
    /**
     * Picks which page title the back-button tracking event reports.
     */
    private boolean embedded;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicationtraffic);
        readIntent();
        initViews();
    }

    private void initViews()
    {
        titleText = (TextView) findViewById(R.id.text_header_title);
        backText = (TextView) findViewById(R.id.text_header_back);
        backButton = findViewById(R.id.btn_header_back);

        titleText.setText(title);
        backText.setText(backTitle);

        shareButton = (ImageView) findViewById(R.id.imgbtn_header_right);
        shareButton.setImageResource(R.drawable.share_logo);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);

        tabHost = (CustomTabHost) findViewById(R.id.appcationTraffic_tabHost);
        tabHost.setOnTabChangeListener(this);
        timeText = (TextView) findViewById(R.id.tvTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月");
        // Shows the current year and month; onTabSelected rewrites this label whenever the tab
        // changes.
        timeText.setText(df.format(new Date(System.currentTimeMillis())));
        backButton.setOnClickListener(this);

        // 按月排列
        monthListView = (ListView) findViewById(R.id.lvmonthTrafficRanking);
        loadMonthRanking();
        // 按天排列
        dayListView = (ListView) findViewById(R.id.lvdateTrafficRanking);
        // Hidden at start, so only the month list shows until the day tab is chosen.
        dayListView.setVisibility(View.GONE);
        loadDayRanking();
    }

    private void readIntent()
    {
        Intent intent = getIntent();
        backTitle = intent.getStringExtra("back_title");
        embedded=intent.getBooleanExtra("embed_code_flow", false);
        // Falls back to a fixed label when the extra is missing or empty.
        backTitle = TextUtils.isEmpty(backTitle) ? "首页" : backTitle;
    }

    /**
     * 加载按月的排行榜单
     */
    private void loadMonthRanking()
    {
        // Sums each app's mobile total, e.g. apps with 300 and 700 give 1000, and the adapter
        // receives that sum together with the list.
        totalTraffic = 0;
        List<AppTrafficInfo> traffics = TrafficUtilImpl.getInstance().getTrafficRankingList(
                ApplicationTrafficRankingActivity.this, 1, 0);
        for (int i = 0; i < traffics.size(); i++)
        {
            totalTraffic += traffics.get(i).getMobileTotalValue();
        }
        monthAdapter = new TrafficRankingAdapter(ApplicationTrafficRankingActivity.this, traffics, totalTraffic);
        monthListView.setAdapter(monthAdapter);
    }

    /**
     * 加载按天的排行榜单
     */
    private void loadDayRanking()
    {
        // Same as the month load except that it passes 0, 0 to the query and fills the day list.
        totalTraffic = 0;
        List<AppTrafficInfo> traffics = TrafficUtilImpl.getInstance().getTrafficRankingList(
                ApplicationTrafficRankingActivity.this, 0, 0);
        for (int i = 0; i < traffics.size(); i++)
        {
            totalTraffic += traffics.get(i).getMobileTotalValue();
        }
        dayAdapter = new TrafficRankingAdapter(ApplicationTrafficRankingActivity.this, traffics, totalTraffic);
        dayListView.setAdapter(dayAdapter);
    }

    @Override
    public void onTabSelected(int i)
    {
        // Tab 0 reloads the month list and tab 1 the day list, each with a fresh query and total,
        // and refreshes the existing adapter through setData; this relies on initViews having
        // created both adapters. Any other index does nothing.
        switch (i)
        {
            case 0:
                String mon = "yyyy年MM月";
                SimpleDateFormat mondf = new SimpleDateFormat(mon);
                timeText.setText(mondf.format(new Date(System.currentTimeMillis())));
                dayListView.setVisibility(View.GONE);
                monthListView.setVisibility(View.VISIBLE);
                totalTraffic = 0;
                List<AppTrafficInfo> monthTraffics = TrafficUtilImpl.getInstance().getTrafficRankingList(
                        ApplicationTrafficRankingActivity.this, 1, 0);
                for (int j = 0; j < monthTraffics.size(); j++)
                {
                    totalTraffic += monthTraffics.get(j).getMobileTotalValue();
                }
                monthAdapter.setData(monthTraffics, totalTraffic);
                break;
            case 1:
                String dateStr = "yyyy年MM月dd日";
                SimpleDateFormat dsf = new SimpleDateFormat(dateStr);
                timeText.setText(dsf.format(new Date(System.currentTimeMillis())));
                dayListView.setVisibility(View.VISIBLE);
                monthListView.setVisibility(View.GONE);
                totalTraffic = 0;
                List<AppTrafficInfo> traffics = TrafficUtilImpl.getInstance().getTrafficRankingList(
                        ApplicationTrafficRankingActivity.this, 0, 0);
                for (int j = 0; j < traffics.size(); j++)
                {
                    totalTraffic += traffics.get(j).getMobileTotalValue();
                }
                dayAdapter.setData(traffics, totalTraffic);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Records a click event labeled with backTitle, reporting one page title when embedded
            // is set and another when it is not, then closes the activity.
            case R.id.btn_header_back:
                String pageTitle = embedded?"我的流量":"流量排行";
                CalnenixDC.dcTrack(backTitle, new String[]{"WT.ev","click","WT.sys","button","WT.pagetitle",pageTitle});
                finish();
                break;
            case R.id.imgbtn_header_right:
                // Hands shareCode to ShareManager, which shares on this activity's behalf.
                ShareManager.getInstance().shareFromFuncCode(ApplicationTrafficRankingActivity.this, shareCode);
                break;

            default:
                break;
        }
    }

}
