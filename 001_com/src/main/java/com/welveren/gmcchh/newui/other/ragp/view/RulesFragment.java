/*
 * Shows the prize rules as HTML in a WebView, with a spinner during loading and a tap-to-retry
 * error view. onCreateView builds a RecommendRulesPresenterImpl given this fragment, binds views
 * and sets up the WebView. It then calls onRetry, which asks the presenter for the rules of the
 * host activity's code. showDialog renders a page through loadHtml. showError, also called by
 * RulesWebViewClient for main-frame load failures, swaps the spinner for the no-data view.
 */
package com.welveren.gmcchh.newui.other.ragp.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.LogUtils;

import app.ranking.contract.RecommendRulesPresenter;
import app.ranking.presenter.RecommendRulesPresenterImpl;
import base.BaseFragment;
import ui.callback.PromptView;

public class RulesFragment extends BaseFragment implements View.OnClickListener, PromptView {
    private static final String TAG = LogUtils.getTagFor(RulesFragment.class);

    private WebView webView;

    private View noDataView;
    private View loadingView;
    private TextView describeView;

    private RecommendRulesPresenter presenter;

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
        View view = inflater.inflate(R.layout.fragment_ragp_rules, null);
        // The presenter and views must exist before onRetry, which uses both.
        initPresenter();
        bindViews(view);
        setupListeners();
        onRetry();

        return view;
    }

    /* private methods */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new RecommendRulesPresenterImpl(this);
        }
    }

    private void bindViews(View view) {
        webView = (WebView) view.findViewById(R.id.wv_content);

        noDataView = view.findViewById(R.id.notDataLlyt);
        noDataView.setBackgroundResource(R.color.transparent);
        loadingView = view.findViewById(R.id.loading_spinner);
        describeView = (TextView) view.findViewById(R.id.txt_describe);
    }

    private void setupListeners() {
        noDataView.setOnClickListener(this);
        setupWebView();
    }

    private void setupWebView() {
        // The fragment background shows through. LOAD_NO_CACHE fetches each page fresh.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Scripts in the loaded rules HTML run only because JavaScript is enabled here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new RulesWebViewClient(this));
    }

    /* public methods */
    public void loadHtml(String htmlPage) {
        if (webView != null) {
            // A null base URL gives relative links in the page nothing to resolve against, and the
            // string is read as UTF-8 text/html.
            webView.loadDataWithBaseURL(null, htmlPage, "text/html", "UTF-8", null);
        }

        // hideLoading runs even when webView is null, so the spinner clears in either case.
        hideLoading();
    }

    @Override
    public void onRetry() {
        // showLoading shows the spinner and hides the no-data view.
        showLoading();
        RecommendAndGetPrizesDetailActivity activity = (RecommendAndGetPrizesDetailActivity) getActivity();
        // The cast needs a RecommendAndGetPrizesDetailActivity host, and its code picks which
        // rules load.
        presenter.loadRecommendRules(activity.code);
    }

    /* overrides method of click event */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notDataLlyt:
                onRetry();
                break;
        }

    }

    @Override
    public void showError(String error) {
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        if (error != null) {
            describeView.setText(error);
        }
    }

    @Override
    public void showLoading() {
        noDataView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Clears both overlays, so an earlier error view is hidden too.
        noDataView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showDialog(String htmlPage) {
        // showLoading shows the spinner, and loadHtml hides it again right away. As a result, no
        // overlay remains.
        showLoading();
        loadHtml(htmlPage);
    }
}
