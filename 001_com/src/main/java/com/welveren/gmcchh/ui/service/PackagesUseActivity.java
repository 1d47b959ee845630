/*
 * Shows the user's package balances in an expandable list with pinned group headers. The list is
 * loaded through MyPackageDao on creation, on reload taps and on pull-to-refresh. onCreate binds
 * views first, then reads the title extras, builds the adapter and request objects, starts the
 * first load and reads any stored satisfaction-popup data; listeners are attached last. Adapter
 * callbacks send a tapped package to another screen chosen by its package type, or send a
 * sub-package's product code to a product-detail request. Leaving by the header back button or the
 * back key can show a satisfaction survey instead; requests are cleared and adapter timers
 * cancelled in onDestroy.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PackagesUseBean2New;
import com.welveren.gmcchh.core.beans.PackagesUseSubBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.gmcchh.core.daos.MyPackageDao;
import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshLinearLayout;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.MyTextView;
import com.welveren.gmcchh.widget.PinnedHeaderExpandableListView;
import com.calnenix.mobile.analytics.CalnenixDC;
import adapter.PackagesUseAdapter;
import app.productdata.ProductDetailsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own views, the list's pinned-header visibility listener and
 * the adapter's package-action listener.
 */
public class PackagesUseActivity extends base.BaseActivity implements
        View.OnClickListener, PinnedHeaderExpandableListView.HeaderVisibilityListener,
        PackagesUseAdapter.PackageActionListener {
    /**
     * Holds this activity and is passed as the context of JS-style jumps in onPackageAction.
     */
    private Context context;

    /**
     * Its pullEnabled flag is switched on by onListTop and off by onListScrolled, so pulling to
     * refresh only starts when the list is at its top.
     */
    PullToRefreshLinearLayout refreshLayout;
    /**
     * 列表 顶部用来屏蔽点击事件的VIEW
     */
    private View preventTransmissionView;
    /**
     * Sent as the "number" parameter of the survey submission.
     */
    String phoneNumber;
    // 请求
    private MyPackageDao packagesRequest;
    /**
     * Its cacheKey is set before each load to the JSON form of that request's parameters.
     */
    private ProductDetailsDao productDetailRequest;
    /**
     * Submits survey answers and is registered with the base activity before each submission.
     */
    private QuestionnaireResultsDao surveyRequest;

    private LinearLayout backButton;
    private TextView backText;
    private TextView titleText;
    TextView reloadMessage;

    // 套餐列表区域
    PinnedHeaderExpandableListView expandableList;
    LinearLayout reloadLayout;
    /**
     * Also passed as the back title of the bill-query screen, so that screen's back label names
     * this page.
     */
    private String headerTitle;
    private String backTitle;
    PackagesUseAdapter adapter;
    /**
     * Read once in setupAdapter and appended to pageCode to form the package query key.
     */
    private String userNumber;
    List<PackagesUseBean2New> packageList;
    /**
     * Stays null unless the user was logged in when the activity was created and popup data had
     * been stored.
     */
    private SatisfactionSurveyPopupBean satisfactionPopup;
    Handler handler = new ProgressBarHandler(this);
    /**
     * 屏幕加载View
     **/
    FrameLayout loadingContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages_use_layout);
        this.context = this;
        // Views must be bound first, because initialize writes the title texts and hands
        // expandableList to the adapter.
        initViews();
        initialize();
        setListeners();
    }

    private void initViews() {
        bindHeaderViews();
        bindContentViews();
    }

    private void bindHeaderViews() {
        backButton = (LinearLayout) findViewById(R.id.btn_header_back);
        backText = (TextView) findViewById(R.id.text_header_back);
        titleText = (TextView) findViewById(R.id.text_header_title);
    }

    private void bindContentViews() {
        refreshLayout = (PullToRefreshLinearLayout) findViewById(R.id.llRefresh);
        expandableList = (PinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
        loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
        reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
        reloadMessage = (TextView) findViewById(R.id.reload_message);
        preventTransmissionView = findViewById(R.id.vPreventTransmission);
    }

    private void initialize() {
        // The order matters: pageCode and the request object must exist before loadPackages builds
        // its query key and calls the DAO.
        readIntentExtras();
        setupAdapter();
        loadPackages(false);
        loadSatisfactionPopup();
    }

    private void readIntentExtras() {
        backTitle = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        backText.setText(backTitle);

        headerTitle = getIntent().getStringExtra("header_title");
        if (TextUtils.isEmpty(headerTitle)) {
            headerTitle = "套餐余量";
        }
        titleText.setText(headerTitle);

        // Used as the prefix of the package query key, so this must run before loadPackages.
        pageCode = "GMCCAPP_001_002";
    }

    private void setupAdapter() {
        packageList = new ArrayList<PackagesUseBean2New>();
        // 设置组组头的隐藏类数据
        expandableList.setShieldItemPos(0);
        // Set up our adapter
        adapter = new PackagesUseAdapter(this, expandableList, this, null);
        // Passing this as a listener routes the adapter's package and sub-package taps to
        // onPackageAction and onSubPackageAction.
        expandableList.setAdapter(adapter);
        userNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();

        packagesRequest = new MyPackageDao();
        productDetailRequest = new ProductDetailsDao();
        surveyRequest = new QuestionnaireResultsDao();
    }

    private void setListeners() {
        setBackListener();
        setContentListeners();
    }

    private void setBackListener() {
        backButton.setOnClickListener(this);
    }

    private void setContentListeners() {
        loadingContainer.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
        preventTransmissionView.setOnClickListener(this);
        // Pull-to-refresh is handled by a separate listener class that holds this activity.
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
    }

    /**
     * Tracks the view event, then queries packages under the key pageCode + userNumber, for
     * example "GMCCAPP_001_002" followed by the number. A first load hides the reload panel, but a
     * refresh leaves it as it is. The callback gets the same isRefresh flag.
     */
    void loadPackages(boolean isRefresh) {
        CalnenixDC.dcTrack("套餐余量", new String[]{"WT.si_n",
                "套餐余量", "WT.si_x", "1", "WT.ev", "event",});

        if (!isRefresh) {
            reloadLayout.setVisibility(View.GONE);
        }
        packagesRequest.queryMyPackage(true, isRefresh, pageCode + userNumber, new MyPackageCallback(this, isRefresh));
    }

    /**
     * Collapses every group in the adapter; this runs when the shield view over the pinned header
     * is tapped.
     */
    private void collapseAllGroups() {
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            expandableList.collapseGroup(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        CalnenixDC.dcTrack("套餐余量", new String[]{"WT.rh_cgn", "服务", "WT.rh_cgs",
                "服务", "WT.ev", "view",});
    }

    @Override
    public void onClick(View v) {
        // A tap on the loading container or on the reload panel repeats a full, non-refresh load.
        switch (v.getId()) {
            case R.id.loading_container:
            case R.id.txt_reload: {
                loadPackages(false);
            }
            break;
            case R.id.btn_header_back: {
                boolean isLogined = GmcchhApplication.getInstance().getUserInfo().isLogined();
                // The survey is shown only for a logged-in user whose stored popup data is marked
                // open and not yet opened. Returning early keeps the activity alive behind the
                // dialog.
                if (satisfactionPopup != null && isLogined) {
                    boolean isOpen = satisfactionPopup.isOpen();
                    boolean hasOpen = satisfactionPopup.isHasOpen();

                    if (isOpen && !hasOpen) {
                        // 满意度
                        showSatisfactionSurvey();
                        return;
                    }
                }

                CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click", "WT.sys", "button",
                        "WT.pagetitle", "套餐余量",});
                finish();
            }
            break;
            case R.id.tvDeductionRecord: {
                // Opens bill query when a view with this ID is clicked and sends the click here.
                openBillQuery();
            }
            break;
            // 组头的隐藏类单击区域点击事件
            case R.id.vPreventTransmission: {
                collapseAllGroups();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each DAO is cleared only if it was created. The adapter is used without a null check, so
        // it must have been built in onCreate.
        if (packagesRequest != null) {
            packagesRequest.clear();
        }
        if (surveyRequest != null) {
            surveyRequest.clear();
        }
        if (productDetailRequest != null) {
            productDetailRequest.clear();
        }
        adapter.cancelTimers();
    }

    /**
     * Starts the bill-query action through IntentRouter, passing this page's header title as the
     * next screen's back title.
     */
    private void openBillQuery() {
        Intent intent = new Intent();
        intent.putExtra("back_title", headerTitle);
        intent.setAction("com.welveren.gmcchh.BILL_QUERY");
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    // ---------------------------------- 各种套餐的查询 ----------------------------------
    @Override
    public void onPackageAction(PackagesUseBean2New packageBean) {
        // Routes by package type. Type "1" makes a JS-style jump to the 4G main package. Type "2"
        // chooses a target by card type. Type "3" makes a jump to the data page when hasMore is
        // "1" or empty, and opens the CalleRen action when hasMore is "0". Types "4" and "5" open
        // browser page "049".
        String packageType = packageBean.getPackageType();
        String hasMore = packageBean.getHasMore();

        Intent intent = new Intent();
        intent.putExtra("back_title", "套餐余量");
        // The JS-jump branches return early, so only the intent branches reach startGuardedIntent
        // at the end.
        if (TextUtils.equals(packageType, "1")) {
            Bundle bundle = new Bundle();
            bundle.putString("js_jump_func_code_key", "GMCCAPP_002_010");
            bundle.putString("js_jump_func_id_key", "4G主套餐");
            bundle.putString("js_jump_back_title_key", "套餐余量");
            IntentRouter.getInstance().handleJsJump(context, bundle, null);
            return;
        } else if (TextUtils.equals(packageType, "2")) {
            // 查询卡类型
            String mobileType = GmcchhApplication.getInstance().getUserInfo().getCardtype();
            // A card type containing "动感" opens browser page "050", one containing "神州" opens
            // product NEW_SMS_PACKAGE1, and any other opens NEW_SMS_PACKAGE2.
            if (mobileType.contains("动感")) {
                intent.setAction("com.welveren.gmcchh.BrowserActivity");
                intent.putExtra("wap_url_code", "050");
                intent.putExtra("func_code", "GMCCAPP_002_011");
                intent.putExtra("header_title", "3G网聊卡套餐");
            } else if (mobileType.contains("神州")) {
                ProductAreaOptimizationSubBean optBean = new ProductAreaOptimizationSubBean();
                optBean.setCode("NEW_SMS_PACKAGE1");
                intent.setAction("com.welveren.gmcchh.ProductDetailsActivity");
                // Replaces the back title set above, so product-detail screens show "返回".
                intent.putExtra("back_title", "返回");
                intent.putExtra("func_code", "GMCCAPP_002_011");
                intent.putExtra("product_area_optimization_sub_bean_key",
                        optBean);
            } else {
                ProductAreaOptimizationSubBean optBean = new ProductAreaOptimizationSubBean();
                optBean.setCode("NEW_SMS_PACKAGE2");
                intent.setAction("com.welveren.gmcchh.ProductDetailsActivity");
                intent.putExtra("back_title", "返回");
                intent.putExtra("func_code", "GMCCAPP_002_011");
                intent.putExtra("product_area_optimization_sub_bean_key",
                        optBean);
            }
        } else if ((TextUtils.equals(packageType, "3")
                && TextUtils.equals(hasMore, "1"))
                || (TextUtils.equals(packageType, "3") && TextUtils.isEmpty(hasMore))) {

            Bundle bundle = new Bundle();
            bundle.putString("js_jump_func_code_key", "GMCCAPP_002_010");
            bundle.putString("js_jump_func_id_key", "流量上网");
            bundle.putString("js_jump_back_title_key", "套餐余量");
            IntentRouter.getInstance().handleJsJump(context, bundle, null);
            return;
        } else if ((TextUtils.equals(packageType, "3")
                && TextUtils.equals(hasMore, "0"))) {
            intent.setAction("com.welveren.gmcchh.CalleRen");
            intent.putExtra("back_title", "套餐余量");
        } else if (TextUtils.equals(packageType, "4")
                || TextUtils.equals(packageType, "5")) {
            intent.setAction("com.welveren.gmcchh.BrowserActivity");
            intent.putExtra("wap_url_code", "049");
            intent.putExtra("func_code", "GMCCAPP_002_011");
            intent.putExtra("header_title", "WLAN套餐");
        }
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    /**
     * At the top of the list, pull-to-refresh is enabled again and the header shield is hidden.
     */
    @Override
    public void onListTop() {
        refreshLayout.pullEnabled = true;
        preventTransmissionView.setVisibility(View.GONE);
    }

    @Override
    public void onListScrolled() {
        // Once the list has scrolled, pulling is disabled so the drag scrolls the list instead of
        // refreshing it.
        refreshLayout.pullEnabled = false;
    }

    @Override
    public void onSubPackageAction(PackagesUseSubBean subPackage) {
        // A null sub-package is ignored, so no request is made.
        if (subPackage == null) {
            return;
        }
        // 根据Code查请离商品
        loadProductDetail(subPackage.getProdCode());
    }

    /**
     * Registers the DAO with the base activity, then uses the JSON of the parameters ("code" plus
     * entrance "1") both as the cache key and as the request identity.
     */
    private void loadProductDetail(String code) {
        registerDao(productDetailRequest);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", code);
        params.put("entrance", "1");

        productDetailRequest.cacheKey = CommonUtils.toJsonString(params);
        productDetailRequest.loadData(new ProductDetailsCallback(this));
    }

    /**
     * Logged-out users never get popup data, so the back handlers skip the survey for them.
     */
    private void loadSatisfactionPopup() {
        boolean isLogined = GmcchhApplication.getInstance().getUserInfo().isLogined();
        if (isLogined) {
            satisfactionPopup = (SatisfactionSurveyPopupBean) SharedPrefsUtil
                    .getObject(this, "satisfaction_survey_popup_data_key");
        }
    }

    /**
     * Shows the shield view over a pinned header, at full width and at the header's current
     * height, so taps on the header land on the shield and collapse all groups.
     */
    @Override
    public void pinnedHeaderVisible(View v) {
        if (v != null) {
            preventTransmissionView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, v.getHeight());
            preventTransmissionView.setLayoutParams(params);
        }
    }

    @Override
    public void hidePinnedHeader() {
        preventTransmissionView.setVisibility(View.GONE);
    }

    private void showSatisfactionSurvey() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        // The dialog can't be cancelled by touching outside or by the back key, and its right
        // button doesn't close it by itself. It closes only through the button listeners or the
        // submit callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addNotDismissButton(CustomAlertDialog.DialogButtonNotDismiss.RIGHT_BUTTON_NOT_DISMISS);
        dialog.setCancelable(false);
        dialog.setTitle("满意度调查");

        View customView = LayoutInflater.from(this).inflate(
                R.layout.dialog_satisfaction_survey_layout, null);

        MyTextView tvQuestion = (MyTextView) customView.findViewById(R.id.tvQuestion);
        final float defaultTextSize = 14;
        // A 14 dp question text size is converted to pixels for this device.
        tvQuestion.setTextSizePx(DensityUtils.dip2px(this, defaultTextSize));

        RadioGroup rgScore = (RadioGroup) customView.findViewById(R.id.rgScore);
        rgScore.setOnCheckedChangeListener(new PackagesSatisfactionCheckedListener(this, customView));

        dialog.setCustomView(customView);
        dialog.setLeftButton("残忍拒绝", new FinishDialogListener(this, dialog));
        dialog.setRightButton("提交", new PackagesSatisfactionConfirmListener(this, dialog));
        dialog.show();
        // The stored popup data is replaced with null once the dialog is shown, so a later
        // creation of this activity loads no popup.
        SharedPrefsUtil.saveObject(this, "satisfaction_survey_popup_data_key", null);
    }

    /**
     * Reads satisfactionPopup without a null check, so it relies on being reached only from the
     * survey dialog, which is shown only when that field is set. It sends a fixed business value
     * of "5" and the popup's system time as the trigger time.
     */
    void submitSatisfaction(CustomAlertDialog dialog) {
        registerDao(surveyRequest);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("businessValue", "5");
        params.put("triggerTime", satisfactionPopup.getSystemTime());
        params.put("number", phoneNumber);

        surveyRequest.submitQuestionnaire(true, CommonUtils.toJsonString(params),
                new SubmitCallback(this, dialog));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same survey rule as the header back button; returning true
        // consumes the key so the activity stays open under the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isLogined = GmcchhApplication.getInstance().getUserInfo().isLogined();
            if (satisfactionPopup != null && isLogined) {
                boolean isOpen = satisfactionPopup.isOpen();
                boolean hasOpen = satisfactionPopup.isHasOpen();
                if (isOpen && !hasOpen) {
                    // 满意度
                    showSatisfactionSurvey();
                    return true;
                }
            }
            // After finish, the key still goes to the superclass handler.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
