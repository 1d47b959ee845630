/*
 * Shows a paged ranking list for one prize, with pull down to reload, pull up to load more, a
 * header with two recommend states and a tap-to-retry no-data view. prizeId is the host activity's
 * code, read when the view is created. Pull down and retry call loadRanking with false, and pull
 * up calls it with true. showRankList replaces the adapter rows and appendRankList adds to them.
 * hideRetry ends paging, and the next pull down turns it back on. The presenter is released and
 * nulled in onDestroy.
 */
package com.welveren.gmcchh.newui.other.ragp.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.other.ragp.data.entity.RankingBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.LogUtils;

import app.ranking.adapter.RankingListAdapter;
import app.ranking.contract.RankingPresenter;
import app.ranking.presenter.RankingPresenterImpl;
import base.BaseFragment;
import ui.callback.RankingView;

import java.util.List;

public class RankingFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, RankingView {

    private static final String TAG = LogUtils.getTagFor(RankingFragment.class);

    private PullToRefreshListView listView;
    private ListView rankingListView;

    private View hasRecommendView;
    private View noRecommendView;
    private TextView recommendTipsView;

    private View noDataView;
    private View loadingView;
    private TextView describeView;
    private View footerView;

    private RankingListAdapter adapter;
    private RankingPresenter presenter;

    private String prizeId;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initPresenters runs first so the adapter exists for setupListView. Its cast needs a
        // RecommendAndGetPrizesDetailActivity host, or it throws.
        initPresenters();
        View view = inflater.inflate(R.layout.fragment_ragp_ranking_of_all, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_rankingList);
        // The header, footer and adapter go on this inner ListView, while mode, refresh listener
        // and footer loading view belong to the wrapper.
        rankingListView = listView.getRefreshableView();
        noDataView = view.findViewById(R.id.notDataLlyt);
        noDataView.setBackgroundResource(R.color.transparent);
        loadingView = view.findViewById(R.id.loading_spinner);
        describeView = (TextView) view.findViewById(R.id.txt_describe);

        // The footer is inflated once and reused: hideRetry adds it and onPullDownToRefresh
        // removes it.
        footerView = inflater.inflate(R.layout.component_foot_view_of_ragp_ranking_list, null);

        View headView = inflater.inflate(R.layout.pulltorefresh_ragp_ranking_of_all_head, null);
        hasRecommendView = headView.findViewById(R.id.ll_hasRecommendView);
        noRecommendView = headView.findViewById(R.id.ll_noRecommendView);
        recommendTipsView = (TextView) headView.findViewById(R.id.tv_rankingHasRecommendTips);

        setupListView(headView);

        return view;
    }

    private void initPresenters() {
        prizeId = ((RecommendAndGetPrizesDetailActivity) getActivity()).code;

        // These fields outlive the view, so a recreated view keeps the same adapter and presenter.
        if (adapter == null) {
            adapter = new RankingListAdapter(getActivity());
        }

        if (presenter == null) {
            presenter = new RankingPresenterImpl(getActivity(), this);
        }
    }


    @Override
    public void onRetry() {
        // This shows only the spinner and then loads with false, like onPullDownToRefresh.
        showNetworkError();
        presenter.loadRanking(false, prizeId);
    }

    /* private methods */
    private void setupListView(View headView) {
        // listView上拉 下拉 都是可用的
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 添加listView状态改变的监听
        listView.setOnRefreshListener(this);
        rankingListView.addHeaderView(headView);
        rankingListView.setAdapter(adapter);
        noDataView.setOnClickListener(this);
        headView.setOnClickListener(this);
    }

    /**
     * Header only: shows the no-recommend block and hides the has-recommend block, and showEmpty
     * does the reverse. The list and spinner are not touched.
     */
    @Override
    public void showLoading() {
        noRecommendView.setVisibility(View.VISIBLE);
        hasRecommendView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        noRecommendView.setVisibility(View.GONE);
        hasRecommendView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRankList(List<RankingBean.RankListBean> rankList) {
        adapter.setRankList(rankList);
    }

    @Override
    public void appendRankList(List<RankingBean.RankListBean> rankList) {
        adapter.appendRankList(rankList);
    }

    @Override
    public void showSpannableText(SpannableString spannableString) {
        // A null span clears the tips, since TextView shows null as empty text.
        recommendTipsView.setText(spannableString);
    }

    @Override
    public void hideLoading() {
        // Ends the refresh animation after either a pull down or a pull up.
        listView.onRefreshComplete();
    }

    @Override
    public void showText(String error) {
        // Swaps the list and spinner for the no-data view, whose tap calls onRetry. A null error
        // keeps the previous description.
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        if (error != null) {
            describeView.setText(error);
        }
    }

    @Override
    public void showRetry() {
        // Brings the list back and hides both overlays, reversing showNetworkError and showText.
        noDataView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * This adds the footer and limits the mode to PULL_FROM_START. onPullDownToRefresh reverses
     * all three steps.
     */
    @Override
    public void hideRetry(){
        rankingListView.addFooterView(footerView);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setFooterLoadingViewVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        listView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /* overrides methods of click and refresh event */
    @Override
    public void onClick(View v) {
        // Only notDataLlyt has a case, so taps on the header, which also has this listener, do
        // nothing.
        switch (v.getId()) {
            case R.id.notDataLlyt:
                onRetry();
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // ListView.removeFooterView returns false when the footer is absent, so this is harmless
        // on a first pull. For example, after hideRetry the mode is PULL_FROM_START, and a pull
        // down lands here and restores BOTH, so pull up works again.
        rankingListView.removeFooterView(footerView);
        listView.setFooterLoadingViewVisibility(View.VISIBLE);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // This loads with false and onPullUpToRefresh loads with true.
        presenter.loadRanking(false, prizeId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull up can only fire while the mode is BOTH, that is, until hideRetry runs.
        presenter.loadRanking(true, prizeId);
    }

}
