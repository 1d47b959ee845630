/*
 * Shows up to five monthly pages of transfer records, one per tab. onCreate binds the views,
 * builds the controller, shows the spinner and asks the controller for data. The controller
 * reports back through showTransferTimes, showTransferInfo, hideLoading or showReloadMessage, and
 * tapping the reload prompt starts the same load again. The tab labels, their underlines, the
 * pager pages and the click handlers all share one index, 0 to 4, so tab i always shows page i.
 */
package com.welveren.gmcchh.newui.business.selsazo.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.selsazo.data.entity.SelsaZoRecordBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.widget.MyNotChangeViewPager;

import base.BaseActivity4;
import app.flow.controller.SelsaZoController;
import app.flow.widget.TransferRecordAdapter;
import app.flow.widget.ViewPagerAdapter;
import app.selsazo.SelsaZoCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量转移记录
 */
public class SelsaZoRecordActivity extends BaseActivity4 implements SelsaZoCallback {


    /**
     * Appended after each month value to form that tab's label.
     */
    private static final String MONTH_UNIT = "\u6708";

    @BindView(R.id.text_header_back)
    TextView mTextHeaderBack;

    @BindView(R.id.text_header_title)
    TextView mTextHeaderTitle;

    /**
     * One underline per tab; only the selected tab's underline is visible.
     */
    @BindView(R.id.v_underlineOfTab1)
    View mVUnderlineOfTab1;
    @BindView(R.id.v_underlineOfTab2)
    View mVUnderlineOfTab2;
    @BindView(R.id.v_underlineOfTab3)
    View mVUnderlineOfTab3;
    @BindView(R.id.v_underlineOfTab4)
    View mVUnderlineOfTab4;
    @BindView(R.id.v_underlineOfTab5)
    View mVUnderlineOfTab5;
    @BindView(R.id.tv_transferTimesCounts)
    TextView mTvTransferTimesCounts;
    @BindView(R.id.tv_tabText1)
    TextView mTvTabText1;
    @BindView(R.id.tv_tabText2)
    TextView mTvTabText2;
    @BindView(R.id.tv_tabText3)
    TextView mTvTabText3;
    @BindView(R.id.tv_tabText4)
    TextView mTvTabText4;
    @BindView(R.id.tv_tabText5)
    TextView mTvTabText5;
    /**
     * The pager holding one page per tab, switched only through selectTab.
     */
    @BindView(R.id.vp_contentArea)
    MyNotChangeViewPager mVpContentArea;

    /**
     * The overlay that shows either the spinner or the reload prompt.
     */
    @BindView(R.id.loading_container)
    FrameLayout mLoadingContainer;
    @BindView(R.id.txt_reload)
    LinearLayout mTxtReload;
    @BindView(R.id.loading_spinner)
    CustomClipLoading mLoadingSpinner;
    @BindView(R.id.reload_message)
    TextView mReloadMessage;

    /**
     * Parsed with Color.parseColor on every reset and selection.
     */
    private static final String TAB_SELECTED_COLOR = "#0085D0";
    private static final String TAB_NORMAL_COLOR = "#333333";

    /**
     * Parallel arrays indexed by tab position and filled in initViews; resetTabs relies on both
     * having the same length.
     */
    private TextView[] tabTexts;
    private View[] tabUnderlines;

    /**
     * Pages in tab order, created on first use in showTransferInfo.
     */
    private List<View> contentViews;

    /**
     * Created in initViews, then released and nulled in onDestroy.
     */
    private SelsaZoController presenter;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selsazo_record_layout);
        // Binding must come before initViews, because the tab arrays capture the bound views.
        ButterKnife.bind(this);

        initViews();
        initHeader();

        // Runs after initViews, which is where presenter is created; calling it earlier would
        // dereference null.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.release();
            presenter = null;
        }
    }

    private void loadData() {
        // The spinner is shown before the request so a fast callback can hide it again.
        showLoading();
        presenter.loadData();
    }

    private void initViews() {

        tabTexts = new TextView[]{mTvTabText1,mTvTabText2,mTvTabText3,mTvTabText4,mTvTabText5};
        tabUnderlines = new View[]{mVUnderlineOfTab1,mVUnderlineOfTab2,mVUnderlineOfTab3,mVUnderlineOfTab4,mVUnderlineOfTab5};

        if(presenter == null){
            // Given the application context, with this activity as the callback for results.
            presenter = new SelsaZoController(getApplicationContext(),this);
        }
    }
    
    private void initHeader() {
        // An optional caller-supplied label; a missing or empty value falls back to the default
        // text.
        String backTitle = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            mTextHeaderBack.setText("\u8fd4\u56de");
        } else {
            mTextHeaderBack.setText(backTitle);
        }
        mTextHeaderTitle.setText("\u8fd15\u4e2a\u6708\u6d41\u91cf\u8f6c\u79fb\u8bb0\u5f55");
    }

    private View createNoRecordView(){
        return LayoutInflater.from(this).inflate(R.layout.component_item_view_no_record_of_flow_transfer,null);
    }

    private View createRecordView(SelsaZoRecordBean.TransferInfo.Transfer4Month transfer4Month){
        // The layout's root must be a ListView, or this cast fails.
        ListView listView = (ListView) LayoutInflater.from(this).inflate(R.layout.component_item_view_has_record_of_flow_transfer, null);
        View headerView = LayoutInflater.from(this).inflate(R.layout.component_head_view_of_flow_transfer_record, null);
        // The header is added before setAdapter, so it appears even when the month is null and no
        // adapter is set.
        listView.addHeaderView(headerView);
        if (transfer4Month != null) {
            TransferRecordAdapter transferRecordAdapter = new TransferRecordAdapter(this);
            transferRecordAdapter.setRecords(transfer4Month.transferRecord);
            listView.setAdapter(transferRecordAdapter);
        }

        return listView;
    }

    private void resetTabs(){
        for (int i=0;i<tabTexts.length;i++){
            tabTexts[i].setTextColor(Color.parseColor(TAB_NORMAL_COLOR));
            tabUnderlines[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The position must be 0 to 4; all tabs are reset first so only one stays highlighted.
     */
    private void selectTab(int position){
        resetTabs();
        tabTexts[position].setTextColor(Color.parseColor(TAB_SELECTED_COLOR));
        tabUnderlines[position].setVisibility(View.VISIBLE);
        // Keeps the pager in step with the highlighted tab.
        mVpContentArea.setCurrentItem(position);
    }

    @OnClick({R.id.ll_tab1,R.id.ll_tab2,R.id.ll_tab3,R.id.ll_tab4,R.id.ll_tab5,R.id.btn_header_back,R.id.txt_reload})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.txt_reload :
                loadData();
                break;
            case R.id.ll_tab1 :
                selectTab(0);
                break;
            case R.id.ll_tab2 :
                selectTab(1);
                break;
            case R.id.ll_tab3 :
                selectTab(2);
                break;
            case R.id.ll_tab4 :
                selectTab(3);
                break;
            case R.id.ll_tab5 :
                selectTab(4);
                break;
            case R.id.btn_header_back :
                finish();
                break;
        }
    }

    /**页面显示的流量转移次数*/
    @Override
    public void showTransferTimes(String title) {
        // String concatenation shows a null title as the text "null" instead of failing.
        mTvTransferTimesCounts.setText(""+title);
    }

    /**页面显示的流量转移 详细信息*/
    @Override
    public void showTransferInfo(SelsaZoRecordBean.TransferInfo transferInfo) {

        if (contentViews == null) {
            contentViews = new ArrayList<>();
        }
        // With a null info or month list no pages are added, and the adapter below still gets the
        // list.
        if (transferInfo != null && transferInfo.transfer4Mon != null) {
            // Fewer than five months leave the leading tabs unlabelled; give them empty pages so
            // page indexes keep matching tab indexes.
            for (int k = transferInfo.transfer4Mon.size(); k < tabTexts.length; k++) {
                contentViews.add(createNoRecordView());
            }
            // Example with three months: padding fills pages 0 and 1, then i=2 goes to tab 2, i=1
            // to tab 3 and i=0 to tab 4.
            for (int i = transferInfo.transfer4Mon.size() - 1; i >= 0; i--) {
                SelsaZoRecordBean.TransferInfo.Transfer4Month transfer4Month = transferInfo.transfer4Mon.get(i);
                tabTexts[4 - i].setText(transfer4Month.month + MONTH_UNIT);

                View contentView = null;
                // Only a non-empty record list gets a list page; otherwise the no-record view is
                // used.
                if (transfer4Month.transferRecord != null && transfer4Month.transferRecord.size() > 0) {
                    contentView = createRecordView(transfer4Month);
                }
                if (contentView == null) {
                    contentView = createNoRecordView();
                }
                contentViews.add(contentView);
            }
        }
        mVpContentArea.setAdapter(new ViewPagerAdapter(contentViews));

    }

    @Override
    public void showLoading() {
        mLoadingContainer.setVisibility(View.VISIBLE);
        // Hides any earlier reload prompt while a load is under way.
        mTxtReload.setVisibility(View.GONE);
        mLoadingSpinner.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        mLoadingSpinner.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.GONE);
        // Opens on the last tab, which holds list element 0 of the months.
        selectTab(4);
    }

    @Override
    public void showReloadMessage(String title) {
        mLoadingContainer.setVisibility(View.VISIBLE);
        mLoadingSpinner.setVisibility(View.GONE);

        mTxtReload.setVisibility(View.VISIBLE);
        // A null title keeps whatever message was shown before.
        if (title != null) {
            mReloadMessage.setText(title);
        }
    }

}
