/*
 * Runs a screen for moving part of the user's mobile data allowance to another phone number,
 * priced per tier. At startup it loads the transferable amount, the fixed grades shown in a grid,
 * the price tiers and the explanations, and offers recently used numbers from a per-user cache.
 * The user picks a grade or types an amount, enters a number and an SMS code. The submit button is
 * enabled only when three flags agree: numberValid (from the verification lookup), costValid (from
 * checkTransferAmount) and codeFilled (from the code field). Submitting shows a confirmation
 * dialog first. A 60-second background countdown after requesting a code reports each second
 * through a broadcast that this activity receives itself.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowShiftBean;
import com.welveren.gmcchh.core.beans.RecommendBean;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.NumberVerifyDao;
import com.welveren.gmcchh.core.daos.ProductFlowExchangeDao;
import com.welveren.gmcchh.core.daos.ServiceDescriptionDao;
import com.welveren.gmcchh.ui.store.MobileContactsActivity;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.CleanableEditText;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.welveren.gmcchh.widget.SimpleMessageDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

import base.BaseActivity;
import adapter.FlowProductAdapter;
import adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量转移
 */

@SuppressLint("ClickableViewAccessibility")
public class ProductAreaOptimizationFlowShift extends BaseActivity implements View.OnClickListener {

    /**
     * Marks the part of the success message that gets a SelsaZoRecordSpan in showSuccessDialog.
     * Success messages are expected to contain this exact text.
     */
    private static final String transferDetailKeyword = "转移明细";

    /** 头部标题 */
    private TextView headerTitle;
    private TextView headerBackText;
    private TextView headerSecondaryText;
    private View headerDivider;
    private LinearLayout headerBackButton;

    /**
     * Both dialogs are created on first use and then reused, so their listeners are attached only
     * once.
     */
    RoundedDialog successDialog;
    SimpleMessageDialog detailDialog;

    /**
     * Request code for the contacts picker started from onClick. onActivityResult only accepts
     * results that carry this code.
     */
    private static final int REQUEST_CODE_CONTACT = 13401;

    /** 流量信息加载中 */
    private FrameLayout loadingContainer;
    /** 重新加载布局 */
    private LinearLayout reloadLayout;
    /** 错误信息 */
    private TextView reloadMessage;

    /**
     * Holds the fixed transfer grades. Its selection is cleared whenever the user types an amount
     * by hand.
     */
    private FlowProductAdapter transferGridAdapter;
    private RecommendAdapter recommendAdapter;

    /**
     * flowShiftService both loads the transfer info and submits the transfer. numberQueryService
     * checks the target number. smsCodeService is created anew for each code request. onDestroy
     * clears any of them that exist.
     */
    private ProductFlowExchangeDao flowShiftService;
    private NumberVerifyDao numberQueryService;
    private ServiceDescriptionDao smsCodeService;

    /** 输入处理用的临时缓冲 */
    private StringBuffer costBuffer;
    /** 最大转移值的位数，用于输入只可为整数，没有小数 */
    private int amountDigits = 1;

    private boolean costCursorShift = false;
    /**
     * Scratch buffer that formatMobileInput rebuilds from the mobile field on every change.
     */
    private StringBuffer mobileBuffer;
    /**
     * The last full 13-character number seen. When the same number arrives again,
     * onMobileNumberChanged reuses canTransfer instead of treating it as new.
     */
    private StringBuffer lastMobileBuffer;
    /**
     * Set by showRecommendList when cached recent numbers exist. MobileTouchListener reads it to
     * decide whether the list may appear.
     */
    private boolean recommendListVisible = false;
    /**
     * Transfer info read by the cost watcher, the grid listener and the hint dialog. It must be
     * set before any of them run, because they dereference it without a null check.
     */
    FlowShiftBean flowShiftInfo = null;

    /** 推荐号码列表 */
    private List<RecommendBean> recommendList;

    /** 是否可以转移流量 */
    private boolean canTransfer = false;
    /** 号码是否有效 */
    private boolean numberValid = false;
    /** 流量转移值是否有效 */
    private boolean costValid = false;
    /** 验证码是否已填 */
    private boolean codeFilled = false;
    /** 转移的值 */
    private String transferAmount;
    /** 转移的费用值 */
    private int transferCost;

    /**
     * The receiver is registered in onCreate and unregistered in onDestroy. It receives the
     * per-second "dynamic_login_second" broadcasts sent by CountdownTask.
     */
    CountdownTask countdownTask;
    BroadcastReceiver dynamicLoginReceiver = new SecondCountdownReceiver(this);

    private AlertDialog.Builder alertBuilder = null;

    /** 停止短信发送倒计时 */
    boolean countdownStopped = false;

    /**
     * The cache file name gets the logged-in user's number appended, so each account keeps its own
     * list of recent numbers.
     */
    private static final String CACHE_FILE_NAME = "ProductAreaOptimizationFlowShift";

    /**
     * Matches exactly 11 digits: a 1, then a digit from 3 to 8, then nine more digits. For
     * example, 13812345678 matches and 12812345678 does not.
     */
    public static Pattern PHONE_PATTERN = Pattern.compile("[1][3-8]\\d{9}");

    RelativeLayout contentLayout;
    RelativeLayout handleLayout;

    /**
     * The order matters. The receiver must exist before any countdown can broadcast. initViews
     * binds every view that initListeners and observeLayout then use, and it also starts loading
     * the transfer info.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_area_optimization_flow_shift);
        registerLoginReceiver();
        initViews();
        initListeners();
        observeLayout();
    }

    /**
     * Listens only for the countdown action that CountdownTask broadcasts. It must stay paired
     * with the unregisterReceiver call in onDestroy.
     */
    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dynamic_login_second");
        this.registerReceiver(dynamicLoginReceiver, intentFilter);
    }

    /** 初始化界面 */
    private void initViews() {
        // Recommended numbers are filtered first. bindContentViews must run before initData,
        // because showRecommendList there uses recommendListView and recommendAdapter.
        loadRecommendList();
        bindHeaderViews();
        bindContentViews();
        initHeaderTexts();
        initData();
    }

    private void bindHeaderViews() {
        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
        headerDivider = findViewById(R.id.line_header_right);
        headerSecondaryText = (TextView) findViewById(R.id.txtview_header_left_second);
    }

    /**
     * 绑定中间界面上的控件
     */
    private void bindContentViews() {

        // 流量转移提示
        TextView flowHintText = (TextView) findViewById(R.id.flowHintTv);
        flowHintText.setOnClickListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.relativeContent);
        handleLayout = (RelativeLayout) findViewById(R.id.rlHandle);
        // 流量转移提示详情
        TextView hintDetailText = (TextView) findViewById(R.id.flowDetialTv);
        hintDetailText.setOnClickListener(this);

        // 通讯录选择按钮与清除按钮
        contactButton = (ImageView) findViewById(R.id.photoNumberIv);
        contactButton.setOnClickListener(this);
        clearMobileButton = (ImageView) findViewById(R.id.numberDelete);
        clearMobileButton.setOnClickListener(this);

        // 提交按钮
        submitButton = (TextView) findViewById(R.id.btnHandle);
        submitButton.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Tapping anywhere on the scroll area hides the recent-number list and the keyboard.
        scrollView.setOnTouchListener(new ScrollTouchListener());


        loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
        reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
        reloadLayout.setOnClickListener(this);
        reloadMessage = (TextView) findViewById(R.id.reload_message);

        // The loading overlay stays up until hideLoading. showLoadError keeps it and adds the
        // reload row.
        loadingContainer.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);

        flowAmountText = (TextView) findViewById(R.id.folwShiftTv);
        descriptionText = (TextView) findViewById(R.id.descriptionTv);

        hintText = (TextView) findViewById(R.id.hintTv);
        hintText.setVisibility(View.GONE);
        overLimitText = (TextView) findViewById(R.id.flowSizeTv);
        overLimitText.setVisibility(View.GONE);

        costEdit = (CleanableEditText) findViewById(R.id.costEd);
        // The cost watcher limits the amount to amountDigits characters, rejects a lone "0" and
        // revalidates the cost on every edit.
        costEdit.addTextChangedListener(new CostTextWatcher());
        costEdit.setOnTouchListener(new CostTouchListener());

        mobileEdit = (CleanableEditText) findViewById(R.id.mobileEd);
        mobileEdit.addTextChangedListener(new MobileTextWatcher());
        mobileEdit.setOnTouchListener(new MobileTouchListener());
        // 13 characters is an 11-digit number plus the two spaces that formatMobileInput inserts,
        // as in "138 1234 5678".
        mobileEdit.setmTextLength(13);

        recommendAdapter = new RecommendAdapter(this);
        recommendListView = (ListView) findViewById(R.id.listView);
        recommendListView.setVisibility(View.VISIBLE);
        recommendListView.setAdapter(recommendAdapter);
        recommendListView.setOnItemClickListener(new RecommendItemClickListener());

        gridView = (GridView) findViewById(R.id.gridView);
        transferGridAdapter = new FlowProductAdapter(this);
        gridView.setAdapter(transferGridAdapter);
        // The grid consumes its own move gestures so that dragging scrolls the outer ScrollView
        // instead. showFlowShiftInfo sizes the grid to show all of its rows.
        gridView.setOnTouchListener(new GridTouchListener());
        gridView.setOnItemClickListener(new GridItemClickListener());

        passwordEdit = (CleanableEditText) findViewById(R.id.edit_dymic_password);
        // The code field drives codeFilled, the third flag that updateSubmitButton needs.
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(passwordEdit));
        smsButton = (TextView) findViewById(R.id.getSmsPwd);
        smsButton.setOnClickListener(this);

    }

    /**
     * Labels come from the "back_title" and "header_title" intent extras. Empty or missing values
     * fall back to the built-in Chinese defaults.
     */
    private void initHeaderTexts() {
        Intent intent = getIntent();
        String backText = intent.getStringExtra("back_title");
        if (TextUtils.isEmpty(backText)) {
            backText = "返回";
        }
        this.headerBackText.setText(backText);
        // 设置 HeaderBar 标题
        String title = intent.getStringExtra("header_title");
        if (TextUtils.isEmpty(title)) {
            title = "流量转移";
        }
        this.headerTitle.setText(title);
        // pageCode is an inherited field that this screen sets to its own page code.
        pageCode = "GMCCAPP_001_026";
        this.headerSecondaryText.setVisibility(View.GONE);
        this.headerSecondaryText.setText("已办业务");
    }

    /**
     * The buffers must exist before any watcher fires. showRecommendList fills the list adapter
     * from the cache, and the transfer-info request starts last, after its DAO is created.
     */
    private void initData() {
        costBuffer = new StringBuffer();
        mobileBuffer = new StringBuffer();
        lastMobileBuffer = new StringBuffer();
        showRecommendList();
        flowShiftService = new ProductFlowExchangeDao();
        numberQueryService = new NumberVerifyDao();
        // The load is asynchronous. The loading overlay set up in bindContentViews stays visible
        // until hideLoading or showLoadError changes it.
        loadFlowShiftInfo();
    }

    private void initListeners() {
        bindHeaderListeners();
    }

    /** 绑定标题栏上的监听器 */
    private void bindHeaderListeners() {
        headerBackButton.setOnClickListener(this);
        headerSecondaryText.setOnClickListener(this);
    }

    /**
     * Every clickable view registered in this class is routed here by view id. Ids not listed are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_header_back:
                onBackPressed();
                break;

            case R.id.txtview_header_left_second:
                openBusinessActivity();
                break;
            case R.id.txt_reload:
                // 重新加载流量信息
                retryLoad();
                break;
            case R.id.btnHandle:
                // 提交按钮
                confirmTransfer();
                break;
            case R.id.flowHintTv:
                // 流量转移提示
                showFlowHintDialog();
                break;
            case R.id.flowDetialTv:
                // 流量转移提示详情->流量明细
                openFlowDetail();
                break;
            case R.id.photoNumberIv:
                // 从通讯录选择号码
                startActivityForResult(new Intent(getApplicationContext(), MobileContactsActivity.class), REQUEST_CODE_CONTACT);
                break;
            case R.id.numberDelete:
                // 清除已输入的手机号码
                clearMobileNumber();
                break;
            case R.id.getSmsPwd:
                requestVerifyCode();
                break;
            default:
                break;
        }
    }

    /** 清除已经输入的手机号码 */
    private void clearMobileNumber() {
        // Clearing the text runs the mobile watcher with an empty string, which resets numberValid
        // and the hint, then disables submit.
        this.mobileEdit.setText("");
        clearMobileButton.setVisibility(View.GONE);
    }

    /**
     * Opens the business screen through IntentRouter's guarded start with a fixed back label. The
     * header item that triggers this is hidden in initHeaderTexts.
     */
    private void openBusinessActivity() {
        Intent intent = new Intent("com.welveren.gmcchh.NEW_BUSINESS_ACTIVITY");
        intent.putExtra("back_title", "返回");
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    /**
     * Shows the list only when showRecommendList found cached recent numbers.
     */
    private void updateRecommendVisibility() {
        if (this.recommendListVisible) {
            recommendListView.setVisibility(View.VISIBLE);
        } else {
            recommendListView.setVisibility(View.GONE);
        }
    }

    SimpleMessageDialog hintDialog;
    private ScrollView scrollView;

    /**
     * The dialog is built once and reused. Its message is refreshed on every call from
     * flowShiftInfo.hint, so flowShiftInfo must already be loaded.
     */
    private void showFlowHintDialog() {
        if (hintDialog == null) {
            hintDialog = new SimpleMessageDialog(this);
            hintDialog.setListener(new FlowShiftDialogListener(this));
        }
        hintDialog.setMessage(flowShiftInfo.hint);
        hintDialog.setCancelText("我知道了");
        hintDialog.hideButtons();
        hintDialog.show();
    }

    /**
     * Opens the flow-detail screen with funcId "1" through the same guarded route used for the
     * business screen.
     */
    private void openFlowDetail() {
        Intent intent = new Intent("com.welveren.gmcchh.FlowInfoByPackage");
        intent.putExtra("funcId", "1");
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    /**
     * Setting the text runs MobileTextWatcher, so the number is formatted and verified as if
     * typed. The cursor is then moved to the end.
     */
    private void setMobileNumber(String phone) {
        this.mobileEdit.setText(phone);
        this.mobileEdit.setSelection(mobileEdit.getText().length());
    }

    /**
     * Returns false on every event, so the ScrollView still scrolls normally after the list is
     * hidden.
     */
    class ScrollTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                recommendListView.setVisibility(View.GONE);
                hideKeyboard(ProductAreaOptimizationFlowShift.this);
            }

            return false;
        }

    }

    /**
     * Does nothing when no view has focus, because there is then no window token to hide the
     * keyboard from.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 格式化手机号输入
     */
    private void formatMobileInput(CharSequence text, int start, int before, int count) {

        // Formats the mobile field in place as groups of 3-4-4 digits. It keeps every non-space
        // character, plus whatever sits at input index 3 or 8, and inserts a space when the buffer
        // reaches length 4 or 9 without one. For example, typing the fourth digit of "1381" gives
        // "138 1". If the result differs from the text, setText calls this watcher again; the
        // second pass finds the text already formatted and stops, which is what prevents endless
        // recursion.
        if (text != null && text.length() != 0) {
            mobileBuffer.delete(0, mobileBuffer.length());
            for (int i = 0; i < text.length(); i++) {
                // Keeping index 3 and 8 regardless of content preserves existing separator spaces,
                // while spaces anywhere else are dropped.
                if (i == 3 || i == 8 || text.charAt(i) != ' ') {
                    mobileBuffer.append(text.charAt(i));
                    if ((mobileBuffer.length() == 4 || mobileBuffer.length() == 9)
                            && mobileBuffer.charAt(mobileBuffer.length() - 1) != ' ') {
                        mobileBuffer.insert(mobileBuffer.length() - 1, ' ');
                    }
                }
            }

            // 格式化后的文本与输入不同时，重新设置文本并调整光标位置

            if (!mobileBuffer.toString().equals(text.toString())) {
                costCursorShift = false;
                // Places the cursor after the edited character. For example, inserting the fourth
                // digit has start 3 and before 0; buffer[3] is the new space, so index becomes 5,
                // just after "138 1". On a deletion that lands on a space, the cursor steps back
                // one position instead.
                int index = start + 1;
                if (mobileBuffer.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                        costCursorShift = true;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }
                // This setText runs the watcher again, and that nested pass sees the text already
                // formatted.
                mobileEdit.setText(mobileBuffer.toString());
                mobileEdit.setSelection(index);

            }
        }
    }

    /**
     * A complete 13-character number or an empty field shows the contacts button. Any partial
     * number shows the clear button instead. Any non-empty text also hides the recent-number list.
     */
    private void updateClearButtons(String number) {
        if (number.length() == 13 || number.length() == 0) {
            clearMobileButton.setVisibility(View.GONE);
            contactButton.setVisibility(View.VISIBLE);
        } else {
            contactButton.setVisibility(View.GONE);
            clearMobileButton.setVisibility(View.VISIBLE);
        }

        if (number.length() > 0) {
            recommendListView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the number at the front of the per-user recent list, which keeps at most three
     * entries. Numbers shorter than 11 characters are ignored. The number is normalised to "138
     * 1234 5678" form so that duplicates compare equal.
     */
    void saveRecentNumber(String number) {

        if (number == null || number.length() < 11) {
            return;
        }
        // Borrows costBuffer as scratch space. Dashes and whitespace are stripped before spaces
        // are inserted at 3 and 8, so "138-1234-5678" becomes "138 1234 5678".
        costBuffer.delete(0, costBuffer.length());
        costBuffer.append(number.replaceAll("\\-|\\s", ""));
        costBuffer.insert(3, " ");
        costBuffer.insert(8, " ");
        number = costBuffer.toString();
        RecommendBean bean = new RecommendBean();
        if (recommendList == null && recommendList.size() == 0) {
            return;
        }
        // code holds the label shown for a number not taken from contacts, and name holds the
        // formatted number.
        bean.code = "不在通讯录";
        bean.name = number;

        ArrayList<RecommendBean> recentNumbers = loadRecentNumbers();

        // Removes only the first entry with the same formatted number, so re-saving a number moves
        // it to the front instead of duplicating it.
        for (int i = 0; i < recentNumbers.size(); i++) {
            if (recentNumbers.get(i).name.equals(bean.name)) {
                recentNumbers.remove(i);
                break;
            }

        }
        recentNumbers.add(0, bean);
        JSONArray arr = new JSONArray();
        JSONObject jsObj = new JSONObject();
        // Only the first three entries are written, so the oldest one drops off when a fourth
        // distinct number is saved.
        for (int i = 0; i < recentNumbers.size() && i < 3; i++) {
            JSONObject json = new JSONObject();
            try {
                // The JSON keys are crossed on purpose relative to the bean: "name" holds code and
                // "phone" holds the number. loadRecentNumbers reads them back the same crossed
                // way, so both methods must change together.
                json.put("name", recentNumbers.get(i).code);
                json.put("phone", recentNumbers.get(i).name);
                
                arr.put(json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsObj.put("data", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing is written unless the user is logged in with a non-empty number, because the
        // cache file name depends on that number.
        String alias = GmcchhApplication.getInstance().getUserInfo().getNumber();
        if (GmcchhApplication.getInstance().getUserInfo().isLogined() && !TextUtils.isEmpty(alias)) {
            CacheManager.getInstance().saveValue(CACHE_FILE_NAME + alias, "Mobile_flow_info", jsObj.toString());
        }
    }

    /**
     * Returns the cached recent numbers in saved order, newest first. The list is empty when the
     * user is not logged in, when there is no cached value, or when the JSON fails to parse. A bad
     * entry stops reading at that point but keeps the entries already read.
     */
    private ArrayList<RecommendBean> loadRecentNumbers() {
        String cachedJson = null;
        String alias = GmcchhApplication.getInstance().getUserInfo().getNumber();
        if (GmcchhApplication.getInstance().getUserInfo().isLogined() && !TextUtils.isEmpty(alias)) {
            cachedJson = CacheManager.getInstance().getValueOrEmpty(CACHE_FILE_NAME + alias, "Mobile_flow_info");
        }
        ArrayList<RecommendBean> recentNumbers = new ArrayList<RecommendBean>();
        if (cachedJson != null) {
            JSONObject json;
            try {
                json = new JSONObject(cachedJson);

                JSONArray array = json.getJSONArray("data");
                try {
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            RecommendBean user = new RecommendBean();
                            user.code = entry.getString("name");
                            user.name = entry.getString("phone");
                            recentNumbers.add(user);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        return recentNumbers;
    }

    /**
     * Keeps only entries whose number, after removing spaces and keeping the last 11 characters,
     * matches PHONE_PATTERN. For example, "+86 138 1234 5678" becomes "13812345678". Each kept
     * entry's name is rewritten in place to "138 1234 5678" form, and later entries with the same
     * formatted number are dropped.
     */
    private List<RecommendBean> filterRecommendList(List<RecommendBean> list) {
        List<RecommendBean> filteredList = new ArrayList<RecommendBean>();
        List<String> cache = new ArrayList<String>();

        for (RecommendBean p : list) {
            String phone = p.name.trim().replaceAll(" ", "");
            if (phone.length() >= 11) {
                phone = phone.substring(phone.length() - 11);
            }

            if (PHONE_PATTERN.matcher(phone).matches()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < phone.length(); i++) {
                    if (i == 3 || i == 8 || phone.charAt(i) != ' ') {
                        sb.append(phone.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)
                                && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                p.name = sb.toString();
                // Deduplication compares the formatted strings, so spacing differences in the
                // source do not create duplicates.
                if (!cache.contains(p.name)) {
                    cache.add(p.name);
                    filteredList.add(p);
                }
            }
        }
        return filteredList;
    }

    /**
     * Filtering runs only on a non-empty list. A null or empty list is stored as it is.
     */
    private void loadRecommendList() {
        this.recommendList = GmcchhApplication.getInstance().getRecommendList();
        if (this.recommendList != null && this.recommendList.size() > 0) {
            this.recommendList = filterRecommendList(this.recommendList);
        }
    }

    /**
     * Fills the list adapter from cached recent numbers but leaves the list hidden. It only sets
     * recommendListVisible, so that a later touch on the mobile field can show it.
     */
    final void showRecommendList() {
        ArrayList<RecommendBean> recentList = loadRecentNumbers();

        if (recentList != null && recentList.size() > 0) {
            // The list becomes (n + 1) times its layout height, where n is the number of recent
            // numbers. With a 50-pixel height and 3 numbers that is 200 pixels. This relies on the
            // layout giving the list a fixed pixel height.
            recommendListView.getLayoutParams().height = recommendListView.getLayoutParams().height
                    * recentList.size() + recommendListView.getLayoutParams().height;
            recommendAdapter.setItems(recentList);
            recommendListView.setVisibility(View.GONE);
            this.recommendListVisible = true;
        } else {
            recommendListView.setVisibility(View.GONE);
            this.recommendListVisible = false;
        }
    }

    /**
     * The true argument is passed through to the DAO's query. FlowShiftCallback receives the
     * result for this activity.
     */
    private void loadFlowShiftInfo() {
        flowShiftService.queryTransferInfo(true, new FlowShiftCallback(this));
    }

    /**
     * Any pending verification is cleared before the new one starts, so results arrive only for
     * the latest number.
     */
    private void queryNumberInfo(String number) {
        // Clearing the DAO first discards the previous number's pending request.
        numberQueryService.clear();
        numberQueryService.verifyNumber(number, new NumberVerifyCallback(this));
    }

    /**
     * 设置是否允许转移的标志
     * 
     * @param canTransfer
     */
    void setCanTransfer(boolean canTransfer) {
        // The verification result sets both flags. canTransfer is remembered so a repeat of the
        // same number can reuse it without waiting for a new lookup.
        this.canTransfer = canTransfer;
        this.numberValid = canTransfer;
        updateSubmitButton();
    }

    TextView smsButton;
    private CleanableEditText passwordEdit;

    /**
     * Runs on every mobile-field change. numberValid starts false and becomes true only when a
     * repeated full number already has canTransfer set. Every full 13-character number also
     * triggers a new lookup with the spaces removed.
     */
    private void onMobileNumberChanged(String number) {
        numberValid = false;
        if (number.length() == 13) {
            // A new full number hides the warning and is remembered. Its validity is left to the
            // lookup that follows.
            if (!TextUtils.equals(lastMobileBuffer.toString(), number)) {
                showHint(View.GONE, "");
                lastMobileBuffer.delete(0, lastMobileBuffer.length());
                lastMobileBuffer.append(number);
            } else {
                // The same number again: the stored result decides. If the number cannot receive a
                // transfer, the hint asks the user to use a normally working Guangdong Mobile
                // number.
                if (canTransfer) {
                    showHint(View.GONE, "");
                    numberValid = true;
                } else {
                    showHint(View.VISIBLE, "请转移至正常使用的广东移动号码");
                    numberValid = false;
                }
            }
            // The lookup gets digits only, for example "13812345678" from "138 1234 5678".
            queryNumberInfo(mobileEdit.getText().toString().replaceAll("\\-|\\s", ""));
        } else if (number.length() < 13) {
            showHint(View.GONE, "");
        }
        updateSubmitButton();
    }

    void showHint(int visibility, String hint) {
        hintText.setText(hint);
        hintText.setVisibility(visibility);
    }

    /** 重新加载流量信息 */
    final void retryLoad() {
        // The overlay stays up while the request reloads, and the reload row is hidden until
        // another failure shows it.
        loadingContainer.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        loadFlowShiftInfo();
    }

    /** 隐藏加载中的提示框 */
    final void hideLoading() {
        // Only the overlay is hidden, which reveals the form underneath.
        loadingContainer.setVisibility(View.GONE);
    }

    /** 显示加载流量信息失败 */
    void showLoadError(ErrorBean error) {
        // The overlay stays visible so the form cannot be used, and the reload row sits on top of
        // it. The message text is replaced only when the error carries one; otherwise the previous
        // text stays.
        loadingContainer.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.VISIBLE);
        if (error != null && !TextUtils.isEmpty(error.message)) {
            reloadMessage.setText(error.message);
        }
    }

    /** 显示流量信息 */
    void showFlowShiftInfo(FlowShiftBean data) {
        // A null argument leaves the screen unchanged. Clearing costEdit runs CostTextWatcher,
        // which reads flowShiftInfo.myTransfer, so flowShiftInfo must be assigned before this
        // call.
        if (data != null) {
            costEdit.setText("");
            if (!TextUtils.isEmpty(data.myTransfer)) {
                flowAmountText.setText(data.myTransfer + "M");
            } else {
                flowAmountText.setText("--M");
            }
            if (data.transferableGrade != null && data.transferableGrade.size() > 0) {
                // The grid is grown to one layout height per row of four grades. For example, 6
                // grades give ceil(6 / 4.0) = 2 rows, so the grid becomes twice its layout height.
                gridView.getLayoutParams().height = gridView.getLayoutParams().height
                        * (int) (Math.ceil(data.transferableGrade.size() / 4.0));
                transferGridAdapter.setItems(data.transferableGrade);
            } else {
                gridView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.explains)) {
                descriptionText.setText(Html.fromHtml(data.explains));
            } else {
                descriptionText.setVisibility(View.GONE);

            }

            double value = 0;
            try {
                value = Double.parseDouble(data.myTransfer);
            } catch (Exception e) {
            }
            // amountDigits is the number of digits in the integer part of the available amount.
            // "1536.5" gives 4, so no typed amount can be longer than the balance. An unparsable
            // value leaves 0, which gives 1.
            this.amountDigits = ("" + (int) value).length();

        }
    }

    /**
     * Stretches the description to fill leftover screen height. available = screen height − status
     * bar top − header height. For example, 1920 − 60 − 120 = 1740. If the module is measured at
     * 1500 pixels, the description grows by 240 pixels.
     */
    @SuppressLint("NewApi")
    private void adjustDescriptionHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int realHeight = getScreenHeight();
        RelativeLayout transferHeader = (RelativeLayout) findViewById(R.id.layoutRl);
        RelativeLayout moduleLayout = (RelativeLayout) findViewById(R.id.RelativeLayout0);
        int originalHeight = transferHeader.getLayoutParams().height;
        int fixedHeight = moduleLayout.getMeasuredHeight();
        int available = realHeight - statusBarHeight - originalHeight;
        if (available > fixedHeight) {
            descriptionText.getLayoutParams().height = (available - fixedHeight)
                    + descriptionText.getMeasuredHeight();
        }
    }

    /**
     * Returns the default display's height in pixels as reported by Display.getSize.
     */
    @SuppressLint("NewApi")
    private int getScreenHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;

    }

    /**
     * Only a successful contacts pick with non-null data fills the field. Setting the text runs
     * the mobile watcher, so the number is formatted and verified like typed input.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_CONTACT && resultCode == RESULT_OK) {
            if (data != null) {
                String phoneNumber = data.getStringExtra("PHONE_NUMBER");
                mobileEdit.setText(phoneNumber);
                mobileEdit.setSelection(mobileEdit.getText().length());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private ImageView contactButton;
    private ImageView clearMobileButton;

    /** "流量转移"的流量总值显示 */
    private TextView flowAmountText;
    private TextView descriptionText;
    private TextView hintText;
    private TextView overLimitText;

    /** 手机号码输入框 */
    CleanableEditText mobileEdit;
    /** 转移费用的编辑框 */
    private CleanableEditText costEdit;
    private ListView recommendListView;
    private GridView gridView;
    private TextView submitButton;

    /**
     * Clearing the DAOs stops their pending callbacks from reaching a destroyed activity. The
     * receiver is unregistered to match its registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flowShiftService != null) {
            flowShiftService.clear();
        }
        if (numberQueryService != null) {
            numberQueryService.clear();
        }
        if (smsCodeService != null) {
            smsCodeService.clear();
        }
        this.unregisterReceiver(dynamicLoginReceiver);
    }

    /**
     * 获取转移“amount”M的流量的费用
     * 
     * @param amount
     * @param data
     * @return 对应的费用，没有时返回-1
     */
    private int findTransferCost(String amount, FlowShiftBean data) {
        // Records the amount even when no price is found, because confirmTransfer and
        // buildTransferParams read transferAmount. Returns the count of the first tier whose type
        // is below the amount and whose value is at least the amount. For example, with a tier of
        // type 0, value 100 and count 3, "50" costs 3. transferCost changes only on a match.
        transferAmount = amount;
        if (data == null || data.costInfo == null || data.costInfo.size() <= 0) {
            return -1;
        }
        int value = -1;
        try {
            // A non-integer amount such as "" or "1.5" leaves value at -1, so no tier matches and
            // the result is -1.
            value = Integer.parseInt(amount);
        } catch (Exception e) {
        }
        if (value > 0) {
            for (int i = 0; i < data.costInfo.size(); i++) {
                if (value > data.costInfo.get(i).type) {
                    if (value <= data.costInfo.get(i).value) {
                        transferCost = data.costInfo.get(i).count;
                        return transferCost;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 转移量是否不超过手机上可用的流量值
     * 
     * @param myTransfer
     *            可用流量总量
     * @param amount
     *            转移量
     */
    private boolean isAmountEnough(String myTransfer, String amount) {
        // Returns true when the available amount is at least the requested amount. If either value
        // fails to parse, the available amount becomes -1, so the result is false for any amount
        // of 0 or more. For example, "500" against "600" gives false, and "500" against "" gives
        // false.
        double myTransferValue = -1;
        double amountValue = 0;
        try {
            myTransferValue = Double.parseDouble(myTransfer);
            amountValue = Double.parseDouble(amount);
        } catch (Exception e) {
            myTransferValue = -1;
        }
        return myTransferValue >= amountValue;
    }

    /**
     * 检查转移量是否有对应的费用值
     * 
     * @param myTransfer
     *            可用流量总量
     * @param amount
     *            转移量
     */
    private void checkTransferAmount(String myTransfer, String amount) {
        // Null inputs change nothing. When the amount fits and is priced, the button shows the fee
        // and costValid becomes true. Otherwise costValid becomes false and the button text resets
        // to "我要转移".
        if (myTransfer != null && amount != null) {
            if (isAmountEnough(myTransfer, amount)) {
                int cost = findTransferCost(amount, flowShiftInfo);
                if (cost > 0) {
                    submitButton.setText("确定支付：" + cost + "元功能费");
                    costValid = true;
                    // Once costValid is true, the submit state is refreshed only if the number is
                    // also valid. Without a valid number the button stays disabled anyway.
                    if (numberValid && costValid) {
                        updateSubmitButton();
                    }
                } else {
                    costValid = false;
                    submitButton.setText("我要转移");
                    updateSubmitButton();
                }
            } else {
                // An amount above the balance shows the over-limit text. updateWarning may hide it
                // again for empty input.
                costValid = false;
                overLimitText.setVisibility(View.VISIBLE);
                submitButton.setText("我要转移");
                updateSubmitButton();
            }
        }

    }

    /** 设置提交按钮的状态 */
    private void updateSubmitButton() {
        // All three flags must hold: a verified number, a priced amount and a filled code. Any one
        // missing greys out and disables the button.
        if (!(numberValid && costValid && codeFilled)) {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.btn_gray_bg);
        } else {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.btn_blue_bg);
        }
    }

    /** 更改转移值时的文本内容有效性处理 */
    private void updateWarning(String amount) {
        // The over-limit text follows isAmountEnough, but an empty amount always hides it. Without
        // that rule, clearing the field would show the warning, because "" fails to parse.
        if (isAmountEnough(this.flowShiftInfo.myTransfer, amount)) {
            overLimitText.setVisibility(View.GONE);
        } else {
            overLimitText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(amount)) {
            overLimitText.setVisibility(View.GONE);
        }
    }

    /**
     * 根据grid上选中的转移值更新超出提示
     * 
     * @param position
     *            转移值在grid上的位置
     */
    private void updateItemWarning(int position) {
        // Same check as updateWarning, but for the grade at that grid position. position must be a
        // valid index into the adapter's items.
        if (isAmountEnough(this.flowShiftInfo.myTransfer,
                ((FlowShiftBean.TransferableGradeBean) transferGridAdapter.getItems().get(position)).grade)) {
            overLimitText.setVisibility(View.GONE);
        } else {
            overLimitText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates and styles the success dialog once. Each call replaces only its content, with the
     * keyword span applied over transferDetailKeyword's exact range within the message.
     */
    final void showSuccessDialog(String message) {
        if (successDialog == null) {
            successDialog = new RoundedDialog(this);
            successDialog.setTitleText("转移成功").centerContent().setSingleText("确认")
                    .setOnSingleClickListener(new SuccessDialogDismissListener(this)).setSingleColor("#0085d0");
        }
        SpannableString span = new SpannableString(message);
        // The span starts at the keyword's first occurrence and ends after its length.
        int startPos = message.indexOf(transferDetailKeyword);
        int endPos = startPos + transferDetailKeyword.length();
        span.setSpan(new SelsaZoRecordSpan(this), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        successDialog.setRichContent(span).show();
    }

    /**
     * Built once with ConfirmDialogListener attached. Later calls only replace the message and
     * show the dialog again.
     */
    private void showConfirmDialog(String message) {
        if (detailDialog == null) {
            detailDialog = new SimpleMessageDialog(this);
            detailDialog.setListener(new ConfirmDialogListener(this));
        }
        // The two leading spaces indent the message text.
        detailDialog.setMessage("  " + message);
        detailDialog.show();
    }

    /**
     * Serialises the three request fields as JSON. The mobile number is sent as bare digits, for
     * example "13812345678", and transferAmount is the last amount priced by findTransferCost.
     */
    private String buildTransferParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("transferNum", transferAmount);
        params.put("mobileNumber", mobileEdit.getText().toString().replaceAll("\\-|\\s", ""));
        params.put("verifyCode", passwordEdit.getText().toString());
        return CommonUtils.toJsonString(params);
    }

    /** 提交服务，转移流量 */
    final void submitTransfer() {
        // Logs the submit event with CalnenixDC before sending the request. The result goes to
        // TransferSubmitCallback.
        CalnenixDC.dcTrack("流量转移-我要转移", new String[] { "WT.si_n", "流量转移-我要转移", "WT.si_x", "1",
                "WT.ev", "event" });
        registerDao((BaseDao) null);
        this.flowShiftService.queryParamInfo(buildTransferParams(), new TransferSubmitCallback(this));
    }

    /**
     * Empties the code field, which clears codeFilled through its watcher, and asks any running
     * countdown to stop.
     */
    final void clearPasswordInput() {
        passwordEdit.setText("");
        cancelCountdown();
    }

    /** 转移流量前的确认 */
    private void confirmTransfer() {
        // Shows the confirmation only when an amount was priced, the number has exactly 11 digits
        // and transferCost is not negative. Otherwise the tap does nothing. The message states the
        // amount, the target number, the fee and a 30-day validity.
        String number = mobileEdit.getText().toString().replaceAll("\\-|\\s", "");
        if (!TextUtils.isEmpty(transferAmount) && number != null && number.length() == 11 && transferCost >= 0) {
            CalnenixDC.dcTrack("我要转移", new String[] { "WT.pagetitle", "流量转移办理", "WT.ev",
                    "click", "WT.sys", "button" });
            showConfirmDialog("您申请将" + transferAmount + "M流量转移到" + number + "，一次性支付" + transferCost + "元功能费，转移流量有效期为30天，是否确定转移？");
        }
    }

    /**
     * Attaches KeyboardVisibilityListener to contentLayout's global layout events. contentLayout
     * must already be bound, which is why this runs last in onCreate.
     */
    private void observeLayout() {
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
    }

    /**
     * Disables the code button first so that repeated taps cannot start parallel requests. A fresh
     * DAO is created and registered with the base activity, and forceRefresh is set before
     * loading.
     */
    private void requestVerifyCode() {
        smsButton.setEnabled(false);
        smsCodeService = new ServiceDescriptionDao();
        registerDao(smsCodeService);
        smsCodeService.cacheKey = "";
        smsCodeService.forceRefresh = true;
        smsCodeService.loadData(new VerifyCodeCallback(this));
    }

    /**
     * Only sets the flag. CountdownTask checks it before each tick, so at most one more broadcast
     * can follow.
     */
    private void cancelCountdown() {
        countdownStopped = true;
    }

    /** 开始倒计时 */
    final void startCountdown() {
        // Each call starts a new task. onPostExecute re-enables the code button and resets
        // countdownStopped afterwards.
        countdownTask = new CountdownTask();
        countdownTask.execute();
    }

    /**
     * Counts down on a background thread, broadcasting the remaining seconds every second. The
     * broadcast lets the registered receiver update the UI.
     */
    class CountdownTask extends AsyncTask<Void, Short, Void> {

        private short secondsLeft = 60;
        Intent intent = new Intent("dynamic_login_second");

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            secondsLeft = 60;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The loop runs from 60 down to 0 inclusive, so a full run sends 61 broadcasts over
            // about 61 seconds. countdownStopped is checked before each sleep and ends the loop
            // early.
            for (short second = secondsLeft; second >= 0 && !countdownStopped; second--) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    CalnenixDC.dcTrack("登录", new String[] { "WT.err_type", e.getMessage(), "WT.sys",
                            "error" });
                    e.printStackTrace();
                }
                // Each broadcast carries the current second under the "second" extra, as a short.
                intent.putExtra("second", second);
                sendBroadcast(intent);

                secondsLeft--;
            }

            intent.putExtra("second", 0);
            return null;
        }

        /**
         * Runs on the UI thread whether the countdown finished or was stopped. It restores the
         * button label to "点击获取" and clears countdownStopped so the next countdown can run.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            smsButton.setText("点击获取");
            smsButton.setEnabled(true);
            secondsLeft = 60;
            countdownStopped = false;
        }

    }

    /**
     * Tracks whether the SMS code field has any text and refreshes the submit button on every
     * edit.
     */
    private class PasswordTextWatcher implements TextWatcher {

        private CleanableEditText editText;

        public PasswordTextWatcher(CleanableEditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean btnEnable = true;

            if (editText.getText().toString().length() < 1) {
                btnEnable = false;
            }
            editText.setClearDrawableVisible(btnEnable);
            // Any single character counts as filled, because the code's format is not checked
            // here.
            codeFilled = btnEnable;
            updateSubmitButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }

    /**
     * Validates typed amounts on every edit. A lone "0" is cleared. Input longer than amountDigits
     * loses its last character. Anything else clears the grid selection and revalidates price and
     * limit.
     */
    class CostTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String input = s.toString();
            // setText("") runs this watcher again with an empty string, which resets the
            // validation.
            if (input.equals("0")) {
                costEdit.setText("");
            }
            if (s.length() > 0) {
                costEdit.setClearDrawableVisible(true);
            } else {
                costEdit.setClearDrawableVisible(false);
            }
            // Trimming calls setText, which runs this watcher again with the shorter text, and
            // that pass does the validation. With amountDigits 3, typing "1234" leaves "123".
            if (s.length() > amountDigits) {

                costBuffer.delete(0, costBuffer.length());
                costBuffer.append(s.toString());
                costBuffer.delete(costBuffer.length() - 1, costBuffer.length());
                costEdit.setText(costBuffer.toString());

                costEdit.setSelection(costEdit.getText().toString().length());
            } else {

                // 当手动更改选中的流量值之后，把选中的流量值去掉
                if (transferGridAdapter != null) {
                    // Passing -1 deselects any grid grade, so a typed amount and a selected grade
                    // never both count.
                    if (transferGridAdapter.toggleSelection(-1)) {

                    }

                }
                // flowShiftInfo must be loaded here. Pricing sets costValid, and updateWarning
                // then decides the over-limit text.
                checkTransferAmount(flowShiftInfo.myTransfer, s.toString());
                updateWarning(s.toString());
            }
        }

    }

    /**
     * Formatting and validation run in onTextChanged. The text passed to the later calls is the
     * field content at that time.
     */
    class MobileTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Formatting may call setText on the field, which runs this method again with the
            // formatted text before the following calls run.
            formatMobileInput(s, start, before, count);
            updateClearButtons(s.toString());

            onMobileNumberChanged(s.toString());

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /** mobileEdit的焦点触摸监听器 */
    class MobileTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // On touch, the recent list appears only if showRecommendList found cached
                // numbers, and a non-empty field swaps in the clear button. Returning false lets
                // the field take focus as usual.
                updateRecommendVisibility();
                if (mobileEdit.getText().toString().length() > 0) {
                    contactButton.setVisibility(View.GONE);
                    clearMobileButton.setVisibility(View.VISIBLE);
                }

            }
            return false;
        }

    }

    /** costEdit的触摸事件监听器 */
    class CostTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching the amount field puts the mobile field's contacts button back and hides its
            // clear button. The event is not consumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                contactButton.setVisibility(View.VISIBLE);
                clearMobileButton.setVisibility(View.GONE);
            }
            return false;
        }

    }

    /**
     * Returns true only for ACTION_MOVE, so the grid never scrolls itself while taps still reach
     * it.
     */
    class GridTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (MotionEvent.ACTION_MOVE == action) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * gridView的点击事件监听器。
     * 清空costEdit，并检查点击到的Grade值是否有效。
     * 
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clearing the typed amount first runs CostTextWatcher, which deselects the grid,
            // before the new selection is applied. The length check avoids running that watcher
            // when the field is already empty.
            if (costEdit.length() > 0) {
                costEdit.setText("");
            }

            // When toggleSelection reports true, the chosen grade is priced and limit-checked, and
            // the keyboard is hidden.
            if (transferGridAdapter.toggleSelection(position)) {
                checkTransferAmount(flowShiftInfo.myTransfer,
                        ((FlowShiftBean.TransferableGradeBean) transferGridAdapter.getItems().get(position)).grade);
                updateItemWarning(position);
                hideKeyboard(ProductAreaOptimizationFlowShift.this);
            } else {
                // Passing "0" as the available amount makes any positive grade fail
                // isAmountEnough, which clears costValid and resets the button text.
                // updateWarning("-1") then hides the over-limit text that this call showed, as
                // long as myTransfer parses to -1 or more.
                checkTransferAmount("0", ((FlowShiftBean.TransferableGradeBean) transferGridAdapter.getItems().get(position)).grade);
                updateWarning("-1");
            }
        }
    }

    /**
     * Fills the mobile field from a tapped recent number and hides the list.
     */
    class RecommendItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only rows above 0 fill the number. A tap on row 0 leaves the field and the list
            // unchanged.
            if (position > 0) {
                setMobileNumber(((RecommendBean) recommendAdapter.getItems().get(position)).name);
                recommendListView.setVisibility(View.GONE);
            } else if (recommendAdapter.getItems().size() == position + 1) {
                if (position > 0 && recommendAdapter.getItems().size() != position + 1) {
                    setMobileNumber(((RecommendBean) recommendAdapter.getItems().get(position)).name);
                    recommendListView.setVisibility(View.GONE);
                } else if (recommendAdapter.getItems().size() == position + 1) {

                }
            }
        }
    }
}
