/*
 * Shows the user's own recommendation records below a header with a QR code image and tips text,
 * with pull-down refresh and a tap-to-retry no-data view. onCreateView reads code and qrCode from
 * the host activity, creates a SmsSharePresenter and a RecommendListAdapter that both get this
 * fragment, and binds the views. Each pull or retry passes code and qrCode to the presenter's
 * checkInvite, and the RecommendView callbacks below switch the list, spinner, no-data view and
 * header parts.
 */
package com.welveren.gmcchh.newui.other.ragp.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.other.ragp.data.entity.RecommendSuccessBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.LogUtils;

import app.ranking.adapter.RecommendListAdapter;
import app.ranking.contract.SmsInviteView;
import app.ranking.presenter.SmsSharePresenter;
import base.BaseFragment;
import ui.callback.RecommendView;

import java.util.List;

public class MyRecommendFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        RecommendView {

    private static final String TAG = LogUtils.getTagFor(MyRecommendFragment.class);

    private PullToRefreshListView recommendListView;

    private View listHeadView;
    private TextView recommendTipsView;
    private View shipAreaView;
    private ImageView qrCodeView;
    private View recommendButton;

    private View noDataView;
    private View loadingView;
    private TextView describeView;

    private RecommendListAdapter adapter;
    private SmsInviteView presenter;

    private String code;
    private String qrCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ragp_my_recommend, null);
        View headView = inflater.inflate(R.layout.pulltorefresh_ragp_my_recommend_head, null);
        // initPresenters must run before setupListView, which hands the adapter created there to
        // the list.
        initPresenters();

        bindViews(rootView, headView);
        setupListView(headView);

        // This only sets visibility, showing the records block and hiding the ship area and
        // button. Nothing here calls the presenter, so records load from onRefresh or onRetry.
        showLoading();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released and then set to null, so onRetry and onRefresh must not be
        // reached after destruction.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onRetry() {
        // This shows only the loading spinner and hides both the list and the no-data view. It
        // then asks again for the records that a pull asks for.
        showNetworkError();
        presenter.checkInvite(code, qrCode);
    }

    /* private methods */
    private void initPresenters() {
        // The cast throws ClassCastException unless the host is
        // RecommendAndGetPrizesDetailActivity.
        RecommendAndGetPrizesDetailActivity activity = (RecommendAndGetPrizesDetailActivity) getActivity();
        // Both values are fixed when the view is created.
        code = activity.code;
        qrCode = activity.qrCode;

        // These fields outlive the view, so a recreated view reuses the same presenter and adapter
        // instead of building new ones.
        if (presenter == null) {
            presenter = new SmsSharePresenter(getActivity(), this);
        }

        if (adapter == null) {
            adapter = new RecommendListAdapter(getActivity(), this);
        }
    }

    private void bindViews(View rootView, View headView) {
        recommendListView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_myRecommendList);

        noDataView = rootView.findViewById(R.id.notDataLlyt);
        noDataView.setBackgroundResource(R.color.transparent);
        loadingView = rootView.findViewById(R.id.loading_spinner);
        describeView = (TextView) rootView.findViewById(R.id.txt_describe);

        listHeadView = headView.findViewById(R.id.ll_listHead);
        recommendTipsView = (TextView) headView.findViewById(R.id.tv_recommendTips);
        shipAreaView = headView.findViewById(R.id.rl_shipArea);
        qrCodeView = (ImageView) headView.findViewById(R.id.iv_qRCode);
        recommendButton = headView.findViewById(R.id.tv_recommendBtn);

        // A listener makes both views clickable, so taps on them are consumed instead of passing
        // to views behind.
        rootView.setOnClickListener(this);
        headView.setOnClickListener(this);

    }

    private void setupListView(View headView) {
        recommendButton.setOnClickListener(this);
        recommendListView.addHeaderView(headView);
        recommendListView.setOnRefreshListener(this);
        recommendListView.setAdapter(adapter);
        noDataView.setOnClickListener(this);

    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        qrCodeView.setImageBitmap(bitmap);
    }

    /**
     * Records state: it shows the header list part and the list, and hides the ship area and
     * recommend button. showEmpty is the exact inverse.
     */
    @Override
    public void showLoading() {
        shipAreaView.setVisibility(View.GONE);
        recommendButton.setVisibility(View.GONE);
        listHeadView.setVisibility(View.VISIBLE);
        recommendListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        shipAreaView.setVisibility(View.VISIBLE);
        recommendButton.setVisibility(View.VISIBLE);
        listHeadView.setVisibility(View.GONE);
        recommendListView.setVisibility(View.GONE);
    }

    @Override
    public void showTitledText(String recipientsPhone, String message) {
        // Opens an SMS app with recipientsPhone as the target and message prefilled, so "123"
        // gives the URI smsto:123. If no app handles SENDTO, the exception is caught and only
        // printed, and the user sees nothing.
        try {
            Uri uri = Uri.parse("smsto:" + recipientsPhone);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", message);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSpannableText(SpannableString spannableString) {
        // A null span leaves the previous tips text in place.
        if (spannableString != null) {
            recommendTipsView.setText(spannableString);
        }
    }

    @Override
    public void hideLoading() {
        // Only ends the pull-to-refresh animation, and list, spinner and no-data visibility stay
        // as they are.
        recommendListView.onRefreshComplete();
    }

    @Override
    public void showText(String error) {
        // Swaps the list and spinner for the no-data view, whose tap calls onRetry. A null error
        // keeps the previous description.
        recommendListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);

        if (error != null) {
            describeView.setText(error);
        }
    }

    @Override
    public void showNetworkError() {
        // The spinner stays until showRetry or showText hides it, because hideLoading does not
        // touch it.
        recommendListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetry() {
        noDataView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        recommendListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecommendList(List<RecommendSuccessBean.RecommendSuccess> recommendList) {
        adapter.setRecommendList(recommendList);
    }

    @Override
    public void showError(String ownNumber) {
        // Only hands ownNumber to the adapter, and no error view is shown.
        adapter.setOwnNumber(ownNumber);
    }

    /* overrides methods of click and refresh event */
    @Override
    public void onClick(View v) {
        // notDataLlyt retries and tv_recommendBtn closes the host activity. Any other id, such as
        // the root or header, does nothing.
        switch (v.getId()) {
            case R.id.notDataLlyt:
                onRetry();
                break;
            case R.id.tv_recommendBtn:
                getActivity().finish();
                break;
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull reuses the code and qrCode read when the view was created.
        presenter.checkInvite(code, qrCode);
    }

}
