/*
 * Shows a data-usage breakdown screen in one of two modes, chosen from the "funcId" intent extra.
 * Everything visible sits in one body view that is added as the header of a pull-to-refresh list:
 * totals, usage cards, a tips area and a column of function entries. onCreate binds and inflates
 * views, creates the presenter, registers a broadcast receiver and then asks the presenter for
 * data. Results come back through the FlowInfoView2 methods this class implements. Those show
 * methods only append views, and only clearFlowCards and clearFuncUnits remove them.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.framework.glide.GlideImageLoader;
import com.welveren.gmcchh.framework.glide.GlideLoadConfig;
import com.welveren.gmcchh.newui.query.calleren.data.entity.Flow;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FlowInfoDataBean;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ArcProgressBarView;
import com.welveren.gmcchh.widget.FlowInfoView;
import com.welveren.gmcchh.widget.OnlineServiceFootView;

import adapter.ConversionListAdapter;
import base.BaseActivity4;
import calleren.view.FlowInfoView2;
import app.calleren.view.FlowQueryController;
import app.calleren.presenter.CalleRenPresenter2;
import app.productdata.ProductDetailsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流量管家-流量信息页面界面逻辑
 */
public class FlowInfoActivity extends BaseActivity4 implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, FlowInfoView2 {

    /**
     * Characters at index 1 and 2 of this label are coloured blue in setupViews; the other two
     * keep the default colour.
     */
    public static final String totalLabel = "总总量量";
    /**
     * Compared with a package card's dataType in showPackageDetail to pick the pink, full-bar card
     * style.
     */
    private static final String outOfPackageType = "套外流量";
    /**
     * Only used as distinct switch values for mode; when funcId is neither "0" nor "1", mode stays
     * 0, loadFlowData requests nothing and showFuncUnitList hides no entry.
     */
    private static final int modeByPackage = 69;
    private static final int modeByFlow = 68;
    private static final String tag = LogUtils.getTagFor(FlowInfoActivity.class);

    /**
     * Containers inside bodyView: flowInfoArea collects usage cards, funcUnitArea the function
     * entries and dividers, tipsArea the toggleable explanation text.
     */
    private LinearLayout flowInfoArea, funcUnitArea, tipsArea;
    private TextView tipsText;
    private View bodyView;

    /**
     * Created lazily on the first loadFlowInfo call, reused afterwards and cleared in onDestroy.
     */
    private ProductDetailsDao dataLoader;

    /**
     * Created once in initPresenter; loadFlowData and onDestroy both check it for null before use.
     */
    private FlowQueryController presenter;
    /**
     * Registered in setupViews and unregistered in onDestroy, so it listens for the whole life of
     * the activity.
     */
    private FlowReceiver flowReceiver;
    private TextView flowTotalTipsText, flowTotalText, flowHasUseText,
            flowCanUseText;
    private PullToRefreshListView refreshListView;

    private View headerView;
    private View headerBackButton;
    private TextView headerBackText;
    private TextView headerTitleText;
    private OnlineServiceFootView onlineServiceFoot;
    // funcId "0" 为套餐模式，"1" 为流量模式
    private int mode;

    /**
     * Loading-overlay views bound by ButterKnife; they are null until ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.loading_container)
    FrameLayout mLoadingContainer;

    @BindView(R.id.loading_spinner)
    CustomClipLoading mLoadingSpinner;

    @BindView(R.id.txt_reload)
    LinearLayout mTxtReload;

    @BindView(R.id.reload_message)
    TextView mReloadMessage;

    /**
     * Built in initPresenter and reused for every function-entry icon that createFuncView loads
     * from a remote picture.
     */
    private GlideLoadConfig glideConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_flowinfo_new_layout);
        // Binding must come first because the loading, error and reload views used by the
        // presenter callbacks are ButterKnife fields.
        ButterKnife.bind(this);
        initPresenter();
        // initViews must run before setupViews, which sets text and listeners on the fields found
        // here.
        initViews();
        setupViews();
        // Mode is decided after the views are set up but before the first load, because
        // loadFlowData switches on it.
        String funcId = getIntent().getStringExtra("funcId");
        if (TextUtils.equals(funcId, "0")) {
            mode = modeByPackage;
        } else if (TextUtils.equals(funcId, "1")) {
            mode = modeByFlow;
        }
        // Initial load without forcing a refresh; only the refresh broadcast passes true.
        loadFlowData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in setupViews.
        unregisterReceiver(flowReceiver);
        if (presenter != null) {
            // Stops any query still pending, then lets the product loader clear its state.
            presenter.cancelQuery();
        }
        if (dataLoader != null) {
            dataLoader.clear();
        }
    }

    /**
     * Maps the current mode to one of two presenter queries and passes forceRefresh through.
     * Example: mode modeByFlow with forceRefresh true calls loadFlowByData(true).
     */
    void loadFlowData(boolean forceRefresh) {
        if (presenter == null) {
            return;
        }
        switch (mode) {
            case modeByFlow:
                presenter.loadFlowByData(forceRefresh);
                break;
            case modeByPackage:
                presenter.loadFlowByPlan(forceRefresh);
                break;
            // Mode 0, the value when funcId matched neither case, falls here and nothing is
            // loaded.
            default:
                break;
        }
    }

    private void initPresenter() {

        // Guarded so a second call would keep the existing presenter rather than create another.
        if (presenter == null) {
            presenter = new CalleRenPresenter2(this);
        }
        // Bitmap loading with full disk caching and high priority; the same drawable serves as
        // placeholder and error image.
        glideConfig = new GlideLoadConfig.Builder()
                .setMode(0).setAsBitmap(true).setPlaceholderId(R.drawable.prestrain_loading).setErrorId(R.drawable.prestrain_loading)
                .setDiskCache(GlideLoadConfig.DiskCache.ALL)
                .setPriority(GlideLoadConfig.LoadPriority.HIGH).build();
    }

    private void initViews() {

        // Inflating the stub replaces it in the layout, so this can succeed only once per
        // activity.
        headerView = ((ViewStub) this.findViewById(R.id.viewStub)).inflate();

        headerBackButton = headerView.findViewById(R.id.btn_header_back);
        headerBackText = (TextView) headerView.findViewById(R.id.text_header_back);
        headerTitleText = (TextView) headerView.findViewById(R.id.text_header_title);
        onlineServiceFoot = (OnlineServiceFootView) findViewById(R.id.online_service_area);

        refreshListView = (PullToRefreshListView) this.findViewById(R.id.ptrlv_flowInfo);

        // Inflated with no parent because it is attached later as the list header in setupViews.
        bodyView = LayoutInflater.from(this.getApplicationContext()).inflate(
                R.layout.component_pulltorefresh_flow_info_new_body_layout, null);
        flowTotalTipsText = (TextView) bodyView
                .findViewById(R.id.tv_flowTotalTips);
        flowTotalText = (TextView) bodyView.findViewById(R.id.tv_flowTotal);
        flowHasUseText = (TextView) bodyView.findViewById(R.id.tv_flowHasUse);
        flowCanUseText = (TextView) bodyView.findViewById(R.id.tv_flowCanUse);
        flowInfoArea = (LinearLayout) bodyView
                .findViewById(R.id.ll_flowInfoViewArea);
        funcUnitArea = (LinearLayout) bodyView
                .findViewById(R.id.ll_funcUnitItemArea);
        tipsArea = (LinearLayout) bodyView.findViewById(R.id.ll_tipsArea);
        tipsText = (TextView) bodyView.findViewById(R.id.tv_tips);
    }

    private void registerFlowReceiver() {
        flowReceiver = new FlowReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("loginout_action");
        filter.addAction("refresh_network_flow");
        registerReceiver(flowReceiver, filter);
    }

    private void setupViews() {

        // Registering here pairs with the unregister call in onDestroy.
        registerFlowReceiver();
        SpannableString totalString = new SpannableString(totalLabel);
        // Span end is exclusive, so range 1 to 3 covers exactly two characters.
        totalString.setSpan(new ForegroundColorSpan(Color.parseColor("#0daff0")), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        flowTotalTipsText.setText(totalString);

        headerBackButton.setOnClickListener(this);
        // A missing or empty "back_title" extra falls back to the default back label.
        String headerBackTitle = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(headerBackTitle)) {
            headerBackText.setText("返回");
        } else {
            headerBackText.setText(headerBackTitle);
        }

        headerTitleText.setText("流量明细");
        refreshListView.setOnRefreshListener(this);
        // The whole page content is this one header, so it scrolls and pulls to refresh as part of
        // the list.
        refreshListView.addHeaderView(bodyView);
        refreshListView.setAdapter(new ConversionListAdapter());

        // The reload row is shown by showLoadError; clicking it goes to onClick and reloads
        // without forcing a refresh.
        mTxtReload.setOnClickListener(this);
    }

    /**
     * A null unit is ignored. For funcCode "GMCCAPP_001_029" this screen finishes before the jump
     * is routed, so the newly opened screen is not stacked over this one.
     */
    void openFuncUnit(FuncUnit unit) {
        if (unit != null) {
            if (TextUtils.equals(unit.funcCode, "GMCCAPP_001_029")) {
                finish();
            }
            Bundle bundle = new Bundle();
            // The jump target is chosen by IntentRouter from the function code and id placed in
            // this bundle.
            bundle.putString("js_jump_func_code_key", unit.funcCode);
            bundle.putString("js_jump_func_id_key", unit.funcId);
            IntentRouter.getInstance().handleJsJump(this, bundle, new Object());
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 重新加载
            case R.id.txt_reload:
                loadFlowData(false);
                break;
            case R.id.btn_header_back:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The reload is deferred by 80 ms via a Handler bound to the calling thread's looper,
        // rather than run inside the refresh callback.
        new Handler().postDelayed(new ReloadFlowInfoRunnable(this), 80L);
    }

    /**
     * Inner class so it can finish the activity or call loadFlowData on the enclosing instance.
     */
    class FlowReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A logout broadcast closes the screen; a refresh broadcast reloads with forceRefresh
            // true. Any other action is ignored.
            if (TextUtils.equals(intent.getAction(),
                    "loginout_action")) {
                FlowInfoActivity.this.finish();
            } else if (TextUtils.equals(intent.getAction(),
                    "refresh_network_flow")) {
                loadFlowData(true);
            }
        }
    }

    @Override
    public void showPackageDetail(FlowInfoDataBean.FlowTotalInfo.FlowInfoByPackageDetail detail) {
        // A null detail adds no card. Each call appends one card to flowInfoArea without clearing
        // it.
        if (detail != null) {
            FlowInfoView flowInfoView = new FlowInfoView(
                    this.getApplicationContext());

            if (TextUtils.equals(FlowInfoActivity.outOfPackageType, detail.dataType)) {
                // Out-of-package cards always show a full pink bar. Only the used figure in
                // "used/total" is tinted, from index 0 up to but not including its last character.
                // Example: used "12.5M" tints "12.5" and leaves "M" plain.
                flowInfoView.setProgressWithColor(100, "#e30177");
                SpannableString sp = new SpannableString(detail.used + "/" +detail.total); // 已用/总的
                if (detail.used != null) {
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#e30177")), 0, detail.used.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                flowInfoView.setFlowHasUse(sp);
                // An out-of-package total of exactly "0.00M" sets the progress to 1f; any other
                // total uses the detail's left percentage.
                if (TextUtils.equals(detail.total, "0.00M")) {
                    flowInfoView.setHasUseProgress(1f);
                } else {
                    flowInfoView.setHasUseProgress(detail.getLeftPercent());
                }
            } else {
                flowInfoView.setFlowHasUse(detail.used + "/" +detail.total);
                flowInfoView.setHasUseProgress(detail.getLeftPercent());
            }
            flowInfoView.setFlowCanUse(detail.useable);
            flowInfoView.setFlowTypeName(detail.dataType);
            // 初始化二级菜单
            if (detail.prodinfolist != null && detail.prodinfolist.size() > 0) {

                // Each non-null product becomes an expandable item, and clicking its name goes to
                // ProductCodeClickListener for that product.
                for (int i = 0; i < detail.prodinfolist.size(); i++) {
                    FlowInfoDataBean.FlowTotalInfo.FlowInfoByPackageDetail.ProductInfoByPackage prod = detail.prodinfolist.get(i);
                    if (prod != null) {
                        FlowInfoView.ExpandItemView itemLayout = new FlowInfoView.ExpandItemView(getApplicationContext());
                        itemLayout.setItemName(prod.prodName);
                        itemLayout.setOnNameClickListener(new ProductCodeClickListener(this, prod));
                        if (prod.rulinfoList != null && prod.rulinfoList.size() > 0) {
                            for (int j = 0; j < prod.rulinfoList.size(); j++) {
                                FlowInfoDataBean.FlowTotalInfo.FlowInfoByPackageDetail.ProductInfoByPackage.RuleInfo info = prod.rulinfoList.get(j);
                                if (info != null) {
                                    // showType "1" gives every rule a full row with both the group
                                    // header and the end-date line. "2" uses the three-column
                                    // layout, and "4" uses the two-value layout headed total and
                                    // usable. Any other value adds no row for that rule.
                                    if (TextUtils.equals(prod.showType, "1")) {
                                        // 总量/可用/已用
                                        itemLayout.addChildView(createType2Item(info.rulTypeName, info.left, info.used, info.total, info.endDate, true, true));
                                    } else if (TextUtils.equals(prod.showType, "2")) {
                                        // 总量/可用/本月已用/往月已用
                                        itemLayout.addChildView(createType3Item(info.rulTypeName, info.left, info.used, info.total, info.usedoutMonth, info.endDate));
                                    } else if (TextUtils.equals(prod.showType, "3")) {
                                        // showType "3" groups the rules under one header. Example
                                        // with three rules: j=0 shows the header only, j=1 shows
                                        // neither, j=2 shows the end date only. A single rule
                                        // shows both.
                                        if (prod.rulinfoList.size() == 1) {
                                            itemLayout.addChildView(createType2Item(info.rulTypeName, info.left, info.used, info.total, info.endDate, true, true));
                                        } else {
                                            if (j == 0) {
                                                itemLayout.addChildView(createType2Item(info.rulTypeName, info.left, info.used, info.total, info.endDate, true, false));
                                            } else if (j == prod.rulinfoList.size() - 1) {
                                                itemLayout.addChildView(createType2Item(info.rulTypeName, info.left, info.used, info.total, info.endDate, false, true));

                                            } else {
                                                itemLayout.addChildView(createType2Item(info.rulTypeName, info.left, info.used, info.total, info.endDate, false, false));

                                            }
                                        }
                                    } else if (TextUtils.equals(prod.showType, "4")) {
                                        // 总量/可用
                                        itemLayout.addChildView(createType1Item(true, false, info.rulTypeName, info.total, info.left, info.endDate, "总量", "可用"));
                                    }
                                }
                            }
                        }
                        // The product item is added even when it has no rules and so no child
                        // rows.
                        flowInfoView.addChildView(itemLayout);
                    }
                }
            }

            flowInfoArea.addView(flowInfoView);
        }
    }

    @Override
    public void showToggle(boolean canToggle, boolean isOnError, String message) {

        // canToggle false hides the tips area and ignores the other arguments.
        if (canToggle) {
            tipsArea.setVisibility(View.VISIBLE);
            if (isOnError) {
                // With isOnError set, a fixed explanation replaces the message, which is then
                // ignored.
                tipsText.setText("1.往月不清零：可查询上月结转至本月的流量使用情况。\r\n" +
                        "2.当月生效套餐：可查询主套餐、流量月套餐、闲时套餐、叠加包中的流量使用情况。\r\n" +
                        "3.灵活账期产品：指产品周期不受月结日限制，只受限于产品自身有效期的流量产品。如流量年包、流量快餐、转移流量等。其中，本月总量=总量-往月已用。如：4月20日订购了有效期为30天的40元1G流量特惠包，如其月结日为5月1日，4月20-30日用了200M，则往月（4月）已用为200M，本月（5月）总量为824M。");
            } else {
                // Otherwise the message is treated as HTML and its markup is rendered in the tips
                // text.
                tipsText.setText(Html.fromHtml(message));
            }

        } else {
            tipsArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFlowInfo(Flow flowBean) {
        // Stores the remaining amount and unit in the application's user info, then broadcasts
        // "refresh_flow". The broadcast carries the colour percentage, the left percentage scaled
        // by 100 (0.35 becomes 35.0), the bean itself and this class's simple name as sender.
        try {
            GmcchhApplication.getInstance().getUserInfo()
                    .setRemainFlow(flowBean.getLeavingsCountNumber());
            GmcchhApplication.getInstance().getUserInfo()
                    .setRemainFlowUnit(flowBean.getLeavingsCountUnit());
            Intent refreshIntent = new Intent(
                    "refresh_flow");
            refreshIntent.putExtra(
                    ArcProgressBarView.colorPercentageKey,
                    flowBean.getColorJudgePercentNumber());

            refreshIntent.putExtra(
                    ArcProgressBarView.progressPercentageKey,
                    flowBean.getLeftPercentNumber() * 100.0F);
            refreshIntent.putExtra("flow_bean", flowBean);
            refreshIntent.putExtra("broadcast_sender", FlowInfoActivity.class.getSimpleName());
            sendBroadcast(refreshIntent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showLongToast(message);
    }

    /**
     * Builds one function-entry row. For a null unit the row stays blank and has no click
     * listener.
     */
    private View createFuncView(final FuncUnit unit) {
        View view = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.component_item_view_more_service_of_flowinfo,
                null);
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        if (unit != null) {
            textView.setText(unit.funcName);
            // A remote picture is loaded through Glide with glideConfig; without one, the unit's
            // bundled icon resource is shown instead.
            if (unit.picture != null) {
                GlideImageLoader.load(this.getApplicationContext(), unit.picture, imageView, glideConfig);
            } else {
                GlideImageLoader.loadResource(imageView, unit.defaultIconRes);
            }

            view.setOnClickListener(new FuncUnitClickListener(this, unit));
        }

        return view;
    }

    /**
     * isFirst controls the type header area. The end-date line appears only when isLast is true
     * and endDate is non-empty. The texts are filled in either case.
     */
    private View createType2Item(String name, String canUse, String hasUse, String count, String endDate, boolean isFirst, boolean isLast) {

        View view = LayoutInflater.from(this.getApplicationContext()).inflate(
                R.layout.activity_type_2_of_flow_info_item_layout, null);
        LinearLayout typeArea = (LinearLayout) view.findViewById(R.id.ll_typeArea);
        TextView typeNameText = (TextView) view.findViewById(R.id.tv_name);
        TextView flowTotalText = (TextView) view.findViewById(R.id.tv_flowTotal);
        TextView flowCanUseText = (TextView) view.findViewById(R.id.tv_flowCanUse);
        TextView flowHasUseText = (TextView) view.findViewById(R.id.tv_flowHasUse);
        TextView timeTipsText = (TextView) view.findViewById(R.id.tv_timeTips);

        if(isFirst) {
            typeArea.setVisibility(View.VISIBLE);
        } else {
            typeArea.setVisibility(View.GONE);
        }

        if(isLast && !TextUtils.isEmpty(endDate)) {
            timeTipsText.setVisibility(View.VISIBLE);
        } else {
            timeTipsText.setVisibility(View.GONE);
        }

        typeNameText.setText(name);
        flowCanUseText.setText(canUse);
        flowHasUseText.setText(hasUse);
        flowTotalText.setText(count);
        // The date text is set even when the line is hidden, so visibility alone decides whether
        // it shows.
        timeTipsText.setText("以上有效期至" + endDate);
        return view;
    }

    /**
     * Three-column variant with a previous-month figure; unlike the other row builders it shows
     * the end-date line in every case.
     */
    private View createType3Item(String name, String left, String used, String total, String usedOutMonth, String endDate) {
        View view = LayoutInflater.from(this.getApplicationContext()).inflate(
                R.layout.activity_type_3_of_flow_info_item_layout, null);
        TextView typeNameText = (TextView) view.findViewById(R.id.tv_flowTypeName);
        TextView flowTotalText = (TextView) view.findViewById(R.id.tv_flowTotal);
        TextView flowCanUseText = (TextView) view.findViewById(R.id.tv_flowCanUse);
        TextView flowHasUseText = (TextView) view.findViewById(R.id.tv_flowHasUseThisMonth);
        TextView flowHasUseOuterMonthText = (TextView) view.findViewById(R.id.tv_flowHasUsePreviousMonth);
        TextView endDateText = (TextView) view.findViewById(R.id.tv_timeTips);
        typeNameText.setText(name);
        flowCanUseText.setText(left);
        flowHasUseText.setText(used);
        flowTotalText.setText(total);
        flowHasUseOuterMonthText.setText(usedOutMonth);
        endDateText.setText("以上有效期至" + endDate);
        return view;
    }

    /**
     * isFirst shows the column header row and hasDivider the divider. The two column headings come
     * from the caller, such as total and usable, or this month's total and usable.
     */
    private View createType1Item(boolean isFirst, boolean hasDivider, String groupName, String firstValue, String secondValue, String endDate, String firstTag, String secondTag) {
        View view = LayoutInflater.from(this.getApplicationContext()).inflate(
                R.layout.activity_type_1_of_flow_info_item_layout, null);
        if (isFirst) {
            view.findViewById(R.id.ll_type1Head).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_type1Head).setVisibility(View.GONE);
        }
        if (hasDivider) {
            view.findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.v_divider).setVisibility(View.GONE);
        }

        TextView nameText = (TextView) view.findViewById(R.id.tv_name);
        TextView firstValueText = (TextView) view
                .findViewById(R.id.tv_flowTotal);
        TextView secondValueText = (TextView) view
                .findViewById(R.id.tv_flowCanUse);
        TextView tipsText = (TextView) view.findViewById(R.id.tv_timeTips);
        TextView firstTagText = (TextView) view.findViewById(R.id.tv_headColumn1);
        TextView secondTagText = (TextView) view.findViewById(R.id.tv_headColumn2);
        firstTagText.setText(firstTag);
        secondTagText.setText(secondTag);
        nameText.setText(groupName);
        firstValueText.setText(firstValue);
        secondValueText.setText(secondValue);
        // The end date is shown as given, with no prefix text, and an empty or null date hides the
        // line. showFlowDetail always passes null.
        if (TextUtils.isEmpty(endDate)) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setText(endDate);
        }

        return view;
    }

    @Override
    public void showFlowTotal(String total,
                              String hasUse, String canUse) {

        // Fills the three summary figures in the header body; the texts are shown as given, with
        // no parsing.
        flowTotalText.setText(total);
        flowHasUseText.setText(hasUse);
        flowCanUseText.setText(canUse);
    }

    @Override
    public void showLoading() {
        // Shows the spinner and hides any earlier reload prompt within the same overlay.
        mLoadingContainer.setVisibility(View.VISIBLE);
        mTxtReload.setVisibility(View.GONE);
        mLoadingSpinner.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        // The reload row is left untouched, but hiding the container hides it as well.
        mLoadingSpinner.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError(String tip) {
        // Switches the overlay to the reload prompt. A null tip keeps whatever message was shown
        // before.
        mLoadingContainer.setVisibility(View.VISIBLE);
        mLoadingSpinner.setVisibility(View.GONE);
        mTxtReload.setVisibility(View.VISIBLE);
        if (tip != null) {
            mReloadMessage.setText(tip);
        }

    }

    @Override
    public void completeRefresh() {
        // Ends the pull-to-refresh state started by onRefresh.
        refreshListView.onRefreshComplete();
    }

    @Override
    public void clearFlowCards() {
        flowInfoArea.removeAllViews();
    }

    @Override
    public void clearFuncUnits() {
        funcUnitArea.removeAllViews();
    }


    @Override
    public void showFuncUnitList(List<FuncUnit> funcUnitList) {
        // A null or empty list is replaced by three built-in entries, each with its own bundled
        // icon. Two of them share funcCode "GMCCAPP_001_029" and differ only by funcId "1" and
        // "0".
        if (funcUnitList == null || funcUnitList.size() == 0) {
            funcUnitList = new ArrayList<FuncUnit>();
            FuncUnit invoiceInfoDetails = new FuncUnit("GMCCAPP_001_044", null, "转出明细", null, 0, R.drawable.ic_flow_info_transfer_info);
            funcUnitList.add(invoiceInfoDetails);
            FuncUnit byFlow = new FuncUnit("GMCCAPP_001_029", "1", "流量明细-按流量使用范围", null, 1, R.drawable.ic_flow_info_by_flow);
            funcUnitList.add(byFlow);
            FuncUnit byPackage = new FuncUnit("GMCCAPP_001_029", "0", "流量明细-按套餐分类", null, 2, R.drawable.ic_flow_info_by_package);
            funcUnitList.add(byPackage);
        }
        for (FuncUnit unit : funcUnitList) {
            if (unit != null) {
                // 不显示当前所在模式的入口
                if (TextUtils.equals(unit.funcCode, "GMCCAPP_001_029")) {
                    if ((TextUtils.equals(unit.funcId, "0") && mode == modeByPackage)
                            || (TextUtils.equals(unit.funcId, "1") && mode == modeByFlow)) {
                        continue;
                    }
                }
            }
            funcUnitArea.addView(createFuncView(unit));
            // A divider 0.5 dp high, converted to pixels by DensityUtils, follows every added row,
            // including the last one.
            View divider = new View(this.getApplicationContext());
            divider.setBackgroundColor(Color.parseColor("#e6e6e6"));
            divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(this.getApplicationContext(), 0.5f)));
            funcUnitArea.addView(divider);
        }


    }

    @Override
    public void showFlowDetail(FlowInfoDataBean.FlowTotalInfo.FlowInfoByFlowDetail detail) {
        // A null detail adds nothing. Otherwise one card is appended per call, built from the
        // detail's type name, usable, used/total and left percentage.
        if (detail != null) {
            FlowInfoView flowInfoView = new FlowInfoView(this.getApplicationContext());
            // 流量明细-按流量使用范围
            flowInfoView.setFlowTypeName(detail.rulTypeName);
            flowInfoView.setFlowCanUse(detail.left);
            flowInfoView.setFlowHasUse(detail.used + "/" + detail.total);
            flowInfoView.setHasUseProgress(detail.getLeftPercent());
            // 分类一级菜单
            if (detail.prodinfoList != null
                    && detail.prodinfoList.size() > 0) {

                for (int i = 0; i < detail.prodinfoList.size(); i++) {
                    FlowInfoDataBean.FlowTotalInfo.FlowInfoByFlowDetail.ProductInfoByFlow prod = detail.prodinfoList.get(i);
                    if (prod != null) {
                        // The header row appears only on the row at index 0, and every row gets a
                        // divider. If element 0 is null, no row shows the header.
                        flowInfoView.addChildView(createType1Item(i == 0, true, prod.prodName, prod.total, prod.left, null, "本月总量", "可用"));
                    }
                }
            }

            flowInfoArea.addView(flowInfoView);
        }
    }

    /**
     * 获取产品信息
     *
     * @param productCode 产品编码
     */
    final void loadFlowInfo(String productCode) {
        registerDao(dataLoader);
        // The code and entrance "1" are serialised to JSON, and that string becomes the loader's
        // cache key, so each product code has its own key.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", productCode);
        params.put("entrance", "1");
        String jsonParams = CommonUtils.toJsonString(params);
        // Created on the first call and reused afterwards; onDestroy clears it.
        if (dataLoader == null) {
            dataLoader = new ProductDetailsDao();
        }
        // Every call forces a refresh, and the result goes to ProductDetailsCallback, which holds
        // this activity.
        dataLoader.forceRefresh = true;
        dataLoader.cacheKey = jsonParams;
        dataLoader.loadData(new ProductDetailsCallback(this));
    }

}
