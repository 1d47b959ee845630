/*
 * Lists prize-win records for one shake activity in a pull-to-refresh list, with a header view
 * above the records until records arrive. onCreate binds views, attaches refresh and item
 * listeners, adds the header, sets an adapter over an empty list and requests the records for the
 * activity id from the intent. Results return through onWinningRecords or onError, which switch
 * between spinner, no-data panel and list via setViewState. Pull to refresh, the no-data panel,
 * the second header view and item taps all send the same request; isLoading allows only one pull
 * refresh to be outstanding at a time.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.shark.adapter.WinningRecordAdapter;
import base.BaseActivity4;
import callback.WinningRecordCallback;
import app.shark.listener.WinningPrizeListener;
import adapter.ConversionListAdapter;
import presenter.WinningRecordPresenter;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetWinningRecordResponseBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.WinningPrizeBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 中奖纪录
 * 
 */
public class SharkWinningRecordActivity extends BaseActivity4 implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, WinningRecordCallback {
    /**
     * Intent key for the activity id string; if it is missing, null is passed to the presenter and
     * item taps do nothing.
     */
    public static final String EXTRA_ACTIVITY_ID = "activityId";
    @BindView(R.id.text_header_back)
    public TextView mTvHeadBack;
    @BindView(R.id.text_header_title)
    public TextView mTvHeaderTitle;
    @BindView(R.id.loading_spinner)
    public View mRlLoad;
    @BindView(R.id.txt_describe)
    public TextView mTvDescribe;
    @BindView(R.id.notDataLlyt)
    public View mLlNoData;
    @BindView(R.id.ptrlv_winningRecord)
    public PullToRefreshListView mRefreshListView;
    private WinningRecordAdapter adapter;
    private WinningPrizeListener presenter;
    /**
     * Set by onRefresh and cleared when onWinningRecords runs, so a second pull during a pending
     * refresh sends no new request.
     */
    private boolean isLoading = false;
    private String activityId;
    private View headerView;
    /**
     * Created on the first empty response and reused after that; it stands in for the record
     * adapter while there are no rows.
     */
    private ConversionListAdapter emptyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shark_winning_record);
        // Binding must come first, because initListeners and initHeaderView use mRefreshListView,
        // which is null until bind.
        ButterKnife.bind(this); // 注解
        this.initListeners();
        // The header is added before initData sets the adapter, the order that older Android
        // ListView versions require.
        this.initHeaderView();
        this.initData();
    }

    private void initHeaderView() {
        this.findViewById(R.id.txtview_header_left_second).setVisibility(View.VISIBLE);
        this.headerView = LayoutInflater.from(this.getApplication()).inflate(R.layout.component_head_of_winning_record,
                null);
        this.mRefreshListView.addHeaderView(this.headerView);
    }

    private void initListeners() {
        this.mRefreshListView.setOnRefreshListener(this);
        this.mRefreshListView.setOnItemClickListener(this);
    }

    private void initData() {
        this.activityId = this.getIntent().getStringExtra(EXTRA_ACTIVITY_ID);
        this.presenter = new WinningRecordPresenter(this);
        String backTitle = this.getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            this.mTvHeadBack.setText(R.string.common_back);
        } else {
            this.mTvHeadBack.setText(backTitle);
        }
        this.mTvHeaderTitle.setText(R.string.shark_it_off_title);
        // The adapter starts over an empty list, so the list works before the first response
        // arrives.
        this.adapter = new WinningRecordAdapter(this, new ArrayList<WinningPrizeBean>());
        this.mRefreshListView.setAdapter(this.adapter);
        // First request; the result arrives in onWinningRecords or onError.
        this.presenter.showWinningMessage(this, activityId);
    }

    @OnClick({ R.id.notDataLlyt, R.id.btn_header_back, R.id.txtview_header_left_second })
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.notDataLlyt:
                // Tapping the no-data panel retries: it shows only the spinner, then sends the
                // same request as on start.
                setViewState(View.VISIBLE, View.GONE, View.GONE);
                this.presenter.showWinningMessage(this, activityId);
                break;
            case R.id.btn_header_back:
                this.onBackPressed();
                break;
            case R.id.txtview_header_left_second:
                setViewState(View.VISIBLE, View.GONE, View.GONE);
                this.presenter.showWinningMessage(this, activityId);
                break;
        }
    }

    @Override
    public void onWinningRecords(GetWinningRecordResponseBean response) {
        if (!this.isFinishing()) {
            // Any pull refresh in progress is closed before the response is examined, whatever the
            // response holds.
            if (this.isLoading) {
                this.mRefreshListView.onRefreshComplete();
                this.isLoading = false;
            }
            // On a null response, the adapter set in initData keeps the existing rows and the list
            // is shown again.
            if (response == null) {
                if (this.adapter == null) {
                    setViewState(View.GONE, View.VISIBLE, View.GONE);
                } else {
                    this.mRefreshListView.onRefreshComplete();
                    this.isLoading = false;
                    setViewState(View.GONE, View.GONE, View.VISIBLE);
                }
            } else {
                ArrayList<WinningPrizeBean> prizes = response.getWinList();
                // A missing or empty list swaps in the empty adapter and keeps the header view.
                if (prizes == null || prizes.size() == 0) {
                    if (this.emptyAdapter == null) {
                        this.emptyAdapter = new ConversionListAdapter();
                    }
                    this.mRefreshListView.setAdapter(this.emptyAdapter);
                } else {
                    if (prizes != null && prizes.size() > 0 && this.headerView != null) {
                        // The header is removed once records exist, but only if indexOfChild finds
                        // it among the list's current child views.
                        int index = this.mRefreshListView.getRefreshableView().indexOfChild(this.headerView);
                        if (index > -1) {
                            this.mRefreshListView.getRefreshableView().removeHeaderView(this.headerView);
                        }
                    }
                    if (this.adapter == null) {
                        this.adapter = new WinningRecordAdapter(this, response.getWinList());
                        this.mRefreshListView.setAdapter(this.adapter);
                    } else {
                        this.adapter.setRecords(response.getWinList());
                        this.adapter.notifyDataSetChanged();
                        // setAdapter is called again because an earlier empty response may have
                        // swapped in emptyAdapter; e.g. an empty response followed by three wins
                        // on refresh restores the record adapter with three rows.
                        this.mRefreshListView.setAdapter(this.adapter);
                    }
                }
                // Both non-null outcomes end with the list visible.
                setViewState(View.GONE, View.GONE, View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(ErrorBean errorBean) {
        if (!this.isFinishing()) {
            // The error's message replaces the no-data panel's text before the panel is shown.
            mTvDescribe.setText(errorBean.getErrorMessage());
            setViewState(View.GONE, View.VISIBLE, View.GONE);
        }
    }

    public void setViewState(int load, int noDate, int content) {
        mRlLoad.setVisibility(load);
        mLlNoData.setVisibility(noDate);
        mRefreshListView.setVisibility(content);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Drops pulls that arrive while a refresh request is still pending.
        if (!this.isLoading) {
            this.isLoading = true;
            this.presenter.showWinningMessage(this, this.activityId);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is cast to the adapter's holder type; only rows carrying a holder, with a
        // known activity id, reload the records.
        WinningRecordAdapter.WinningRecordViewHolder holder = (WinningRecordAdapter.WinningRecordViewHolder) view.getTag();
        if (holder != null && this.activityId != null) {
            this.presenter.showWinningMessage(this, this.activityId);
        }
    }
}
