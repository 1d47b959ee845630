/*
 * Shows a pull-to-refresh list of notices and opens the detail screen for a tapped item. initData
 * reads the back and header titles from the intent, falling back to defaults when they are missing
 * or empty. It also creates the DAO and an adapter over the shared notices list. initViews then
 * binds the header, wires the list's adapter, refresh and item-click listeners, shows the refresh
 * indicator and asks the DAO for notices through a NoticesCallback. The back button records an
 * analytics event before finishing, and onDestroy closes the DAO.
 */
package com.welveren.gmcchh.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.NoticeBean;
import com.welveren.gmcchh.core.daos.NoticeDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;

import adapter.NoticeAdapter;
import base.BaseActivity2;

/**
 * 最新公告界面
 */
public class LatestNoticeActivity extends BaseActivity2 implements View.OnClickListener {

    private String backTitle;
    private String headerTitle;
    private TextView headerTitleView;
    private TextView backTitleView;
    private View backButton;
    private NoticeDao noticeDao;
    PullToRefreshListView noticeList;
    /**
     * Handed to NoticeAdapter in initData, so the adapter reads this same list object; assigning a
     * new list to the field would leave the adapter on the old one.
     */
    private ArrayList<NoticeBean> notices = new ArrayList<NoticeBean>();
    NoticeAdapter noticeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_notice);
        // initData must run first: initViews hands the adapter and both titles to the views, and
        // all three would still be null if the order were swapped.
        initData();
        initViews();
    }

    private void initData() {
        noticeDao = new NoticeDao();
        Intent intent = getIntent();
        backTitle = intent.getStringExtra("back_title");
        // A missing or empty extra becomes the home-page label; onClick later compares against
        // that same label to choose the analytics event.
        backTitle = TextUtils.isEmpty(backTitle) ? "首页" : backTitle;
        headerTitle = intent.getStringExtra("header_title");
        headerTitle = TextUtils.isEmpty(headerTitle) ? "最新公告" : headerTitle;

        noticeAdapter = new NoticeAdapter(this, notices);

        // The page code is a field inherited from BaseActivity2.
        pageCode = "GMCCAPP_002_003";
    }

    private void initViews() {
        headerTitleView = (TextView) findViewById(R.id.text_header_title);
        backTitleView = (TextView) findViewById(R.id.text_header_back);
        backButton = findViewById(R.id.btn_header_back);
        headerTitleView.setText(headerTitle);
        backTitleView.setText(backTitle);

        noticeList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        noticeList.setAdapter(noticeAdapter);
        noticeList.setOnRefreshListener(new NoticeRefreshListener(this));
        noticeList.setOnItemClickListener(new NoticeItemClickListener(this));
        // Shows the refresh indicator before loadNotices sends the request.
        noticeList.setRefreshing(true);

        backButton.setOnClickListener(this);

        loadNotices();
    }

    /**
     * Takes the bean at the given adapter position and passes it as the "notice_bean" extra;
     * putExtra accepts it only because NoticeBean is Serializable or Parcelable.
     */
    final void openDetail(int position) {
        NoticeBean bean = (NoticeBean) noticeAdapter.getItem(position);
        Intent intent = new Intent(this, LastNoticeDetailActivity.class);
        intent.putExtra("notice_bean", bean);
        startActivity(intent);
    }

    /**
     * Package-private, so other classes in this package can trigger a new request through it.
     */
    final void loadNotices() {
        noticeDao.requestNotices("#KP#0", new NoticesCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                // backTitle is never null here because initData gives it a default; the home label
                // sends a "首页" event and any other label sends "返回", both tagged with this page's
                // title.
                if (backTitle.equals("首页")) {
                    CalnenixDC.dcTrack("首页", new String[]{
                            "WT.ev", "click",
                            "WT.sys", "button",
                            "WT.pagetitle", "最新公告"
                    });
                } else {
                    CalnenixDC.dcTrack("返回", new String[]{
                            "WT.ev", "click",
                            "WT.sys", "button",
                            "WT.pagetitle", "最新公告"
                    });
                }

                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The DAO is closed only here, after super.onDestroy, so it stays open for the whole life
        // of the screen.
        noticeDao.close();
    }
}
