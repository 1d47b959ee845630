/*
 * Shows one invoice's PDF: initView puts up the spinner and asks the presenter for the detail by
 * the intent's invoice id, and the presenter answers through onDetailLoaded or onError. On success
 * the Base64 PDF is written to a cache file, opened with MuPDFCore and shown in the reader view.
 * The save button copies that cache file to external storage once per screen. The PDF core's
 * alerts start and stop with the activity's visibility, and its resources are freed on destroy.
 * setViewState switches the screen between its loading, no-data and detail states.
 */
package com.welveren.gmcchh.newui.query.invoice.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.artifex.mupdfdemo.FilePicker;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.GetInvoiceDetailResponseBean;
import com.welveren.mobile.util.CacheFileUtil;
import com.welveren.mobile.util.ToastUtils;

import app.base.BaseMvpActivity;
import app.invoice.contract.InvoiceDetailContract;
import app.invoice.view.InvoiceMenuView;
import mvp.contract.MvpContract;
import app.invoice.listener.ApplyInvoicePresenter;
import app.base2.BaseRequester;

import java.io.File;

/**
 * 发票明细界面
 */
public class InvoiceDetailActivity extends BaseMvpActivity implements FilePicker.FilePickerSupport,
        InvoiceDetailContract {
    /**
     * Null until a detail response opens the PDF, so each lifecycle hook checks it before use.
     */
    private MuPDFCore mPdfCore;
    @BindView(R.id.text_header_back) public TextView mTvHeadBack;
    @BindView(R.id.text_header_title) public TextView mTvHeaderTitle;
    @BindView(R.id.ll_invoiceDetCon) public View mLlDetailCon;
    @BindView(R.id.loading_spinner) public View mRlLoad;
    @BindView(R.id.notDataLlyt) public View mLlNoData;
    @BindView(R.id.pdf_invoiceDetPdf) public MuPDFReaderView mPdfView;
    @BindView(R.id.txt_describe) public TextView mTvErrMsg;
    @BindView(R.id.tv_invoiceDetTip) public TextView mTvTip;
    private InvoiceMenuView mPresenter;
    /**
     * Set on the first save so repeat taps only show a toast and do not copy again.
     */
    private boolean mPdfSaved = false;
    /**
     * Cache-file path of the decoded PDF; empty until a detail loads, which turns the save button
     * into a no-op.
     */
    private String mPdfPath;
    public static final String INVOICE_ID_KEY = "invoiceId";

    @Override
    public void initListeners(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and bound before the base class onCreate, so the bound fields are
        // already set for any setup that runs there.
        setContentView(R.layout.activity_invoice_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Alerts only run while the screen is started; onStop stops them again.
        if (mPdfCore != null) {
            mPdfCore.startAlerts();
        }
        super.onStart();
    }

    @Override
    public void initData(Bundle savedInstanceState, Intent intent) {
        mPresenter = new ApplyInvoicePresenter(this);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String backTitle = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) mTvHeadBack.setText(R.string.common_back);
        else mTvHeadBack.setText(backTitle);
        mTvHeaderTitle.setText(R.string.invoic_detail_title);
        // This shows only the spinner until the detail callback arrives.
        setViewState(View.VISIBLE, View.GONE, View.GONE);
        String invoiceId = getIntent().getStringExtra(INVOICE_ID_KEY);
        mPresenter.showInvoiceHint(this, mTvTip);
        mPresenter.requestInvoiceDetail(this, invoiceId);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.notDataLlyt, R.id.btn_header_back, R.id.btn_invoiceDetSaveLocation})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.notDataLlyt:
                // Tapping the no-data panel retries the request, showing the spinner again just as
                // initView does.
                setViewState(View.VISIBLE, View.GONE, View.GONE);
                mPresenter.requestInvoiceDetail(this, getIntent().getStringExtra(INVOICE_ID_KEY));
                break;
            case R.id.btn_invoiceDetSaveLocation:
                if (!TextUtils.isEmpty(mPdfPath)) {
                    if (mPdfSaved) {
                        ToastUtils.showToastCentered("你已经保存了该发票");
                    }
                    else {
                        mPdfSaved = true;
                        // Each save gets a fresh name from the current millisecond time, placed in
                        // the external storage root.
                        String copyToPath = Environment.getExternalStorageDirectory().getAbsolutePath() + '/' +
                                System.currentTimeMillis() + ".pdf";
                        CacheFileUtil.copyFile(mPdfPath, copyToPath);
                        ToastUtils.showToastCentered(("文件保存位置为:" + copyToPath));
                    }
                }
                break;
            case R.id.btn_header_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Sets the spinner, no-data panel and detail container in one call; loading is (VISIBLE, GONE,
     * GONE), error is (GONE, VISIBLE, GONE) and success is (GONE, GONE, VISIBLE).
     */
    public void setViewState(int loadVis, int noDatatVis, int detailVis) {
        mRlLoad.setVisibility(loadVis);
        mLlNoData.setVisibility(noDatatVis);
        mLlDetailCon.setVisibility(detailVis);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setRequester(@Nullable BaseRequester request) {

    }

    @Override
    protected MvpContract.Presenter createPresenter() {
        return null;
    }

    @Override
    public void onDetailLoaded(GetInvoiceDetailResponseBean detailBean) {
        // Responses that arrive after the activity starts finishing are dropped, so no views are
        // touched.
        if (isFinishing()) return;
        try {
            // The detail view is shown before decoding; any failure below switches back to the
            // no-data panel with a load-failure message.
            setViewState(View.GONE, View.GONE, View.VISIBLE);
            byte[] decodeBytes = Base64.decode(detailBean.getPdfResult(), Base64.NO_CLOSE);
            // The same cache file name is reused each time, so a reload or retry overwrites the
            // earlier PDF.
            mPdfPath = new File(getCacheDir(), "localPdf.pdf").getAbsolutePath();
            File targetPdf = new File(mPdfPath);
            // Any stale file is deleted before the new bytes are written so none of the old
            // content remains.
            if (targetPdf.exists()) {
                targetPdf.delete();
            }
            CacheFileUtil.appendBytes(mPdfPath, decodeBytes, false);
            mPdfCore = new MuPDFCore(this, mPdfPath);
            // Resets the shared outline data before this document's pages are attached.
            OutlineActivityData.set(null);
            mPdfView.setAdapter(new MuPDFPageAdapter(this, this, mPdfCore));
            // Opens the reader at the first page.
            mPdfView.setDisplayedViewIndex(0);
        }
        catch (Exception e) {
            mTvErrMsg.setText("pdf文件加载失败");
            setViewState(View.GONE, View.VISIBLE, View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ErrorBean bean) {
        // Uses the same finishing guard as onDetailLoaded, then shows the error text on the
        // no-data panel, which also serves as the retry button.
        if (isFinishing()) return;
        setViewState(View.GONE, View.VISIBLE, View.GONE);
        mTvErrMsg.setText(bean.getErrorMessage());
    }

    @Override
    public void performPickFor(FilePicker picker) {

    }

    @Override
    protected void onStop() {
        if (mPdfCore != null)
            mPdfCore.stopAlerts();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mPdfView != null) {
            // Each page view's bitmaps are released before the core they draw from is destroyed.
            mPdfView.applyToChildren(new ReaderBitmapReleaser(this));
        }
        if (mPdfCore != null)
            mPdfCore.onDestroy();
        // Cleared so onStart and onStop skip the core after destruction.
        mPdfCore = null;
        super.onDestroy();
    }
}
