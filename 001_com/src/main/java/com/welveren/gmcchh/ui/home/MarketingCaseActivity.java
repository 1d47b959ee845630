/*
 * Shows the offer-handling screen. It requests offer data for the product passed in the launch
 * intent, then loads a local HTML page into a WebView. When the data asks for pre-verification, it
 * opens a dialog listing check items. Page script calls JsBridge, and handleJsMessage routes each
 * message by its servicename: package-list and submit requests become Handler messages, while jump
 * requests go straight to IntentRouter. packageJson is stored when data arrives and later wrapped
 * for the page. serviceName is overwritten by each script call and stamped into the reply.
 */
package com.welveren.gmcchh.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MarketingCaseBean;
import com.welveren.gmcchh.core.beans.StringHolderBean;
import com.welveren.gmcchh.core.daos.MarketingCaseDao;
import com.welveren.gmcchh.core.daos.DescriptionDao2;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ExWebChromeClient;
import com.welveren.gmcchh.widget.ExWebViewClient;
import com.welveren.gmcchh.widget.ScaledDialog;
import com.welveren.gmcchh.widget.WebViewEx;

import app.flowrate.MarketingCaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import base.BaseActivity;

/**
 * 优惠办理Activity
 */
public class MarketingCaseActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener {

    /** 产品ID */
    public static final String KEY_PROD_ID = "prodId";

    /** 代码 */
    public static final String KEY_CODE = "code";

    /** 名称 */
    public static final String KEY_TITLE = "title";

    /** 描述 */
    public static final String KEY_SHORT_INTRODUCTION = "shortIntroduction";

    /** 优惠办理结束时间 */
    public static final String KEY_END_TIME = "endTime";

    /** JS获取包列表消息 */
    static final int MSG_PACKAGE_LIST = 0;

    /** JS提交消息 */
    static final int MSG_SUBMIT = 1;

    /** 预校验 */
    private static final String PRE_VERIFY = "1";

    /** 查看wap */
    private static final String WAP = "2";

    /**
     * Together with the six keys below, this names the fields that buildPackageParams copies from
     * the page's reqData object into the package submission.
     */
    private static final String KEY_DISCOUNT_PACKAGE_CODE = "discountPackageCode";

    private static final String KEY_DISCOUNT_PACKAGE_PROD_ID = "discountPackageProdId";

    private static final String KEY_MAIN_PACKAGE_CODE = "mainPackageCode";

    private static final String KEY_MAIN_PACKAGE_PROD_ID = "mainPackageProdId";

    private static final String KEY_PACKAGE_CODE = "packageCode";

    private static final String KEY_PRODUCT_PACK_ID = "productPackId";

    private static final String KEY_CHANGE_MAIN_PROD_ID = "changeMainProdId";

    /** 头 */
    private View headerView;

    /** 异常 */
    private View loadFailedView;

    /** 跳出框头 */
    private View dialogHeaderView;

    /** 跳出框底 */
    private View dialogFooterView;

    /** 提示没有数据 */
    private View noDataView;

    /** 头标题 */
    TextView titleText;

    /** 头返回 */
    private TextView backText;

    /** 加载失败页面信息 */
    private TextView reloadMessageText;

    /** 跳出框描述 */
    private TextView dialogDescText;

    /** 刷新 */
    private TextView refreshText;

    /** 产品ID */
    private String prodId;

    /** 代码 */
    private String code;

    /** 名称 */
    private String title;

    /** 短小描述 */
    private String shortIntroduction;

    /** 优惠办理结束时间 */
    private String endTime;

    /** js当前发出服务名 */
    private String serviceName;

    /** 包名返回值 */
    private String packageJson;

    /** 加载 */
    ProgressBar progressBar;

    /** 重新加载 */
    private LinearLayout reloadLayout;

    /** 内容 */
    private FrameLayout contentLayout;

    /** js页面 */
    WebViewEx webView;

    /** 上下文 */
    private Context context;

    /** 跳转 */
    private Intent intent;

    /** 屏幕宽度 */
    private int screenWidth;

    /** 网络接口 */
    private MarketingCaseDao marketingCaseDao;

    /**
     * Sends the package submission; its cacheKey is replaced with freshly built parameters before
     * each loadData call in submitPackage.
     */
    private DescriptionDao2 packageDao;

    /** 校验详细适配器 */
    private MarketingCaseAdapter adapter;

    /** 预校验描述 */
    private List<MarketingCaseBean.PreVerifyDesc> preVerifyDescs;

    /** 提示框 */
    private ScaledDialog dialog;

    /**
     * Receives the MSG_PACKAGE_LIST and MSG_SUBMIT messages posted from script calls; onDestroy
     * drops any still queued.
     */
    private Handler handler = new MarketingCaseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the init steps, which find views by id. initViews runs
        // first because initData writes to those views and starts the request through the DAO that
        // initViews creates.
        setContentView(com.welveren.gmcchh.R.layout.activity_marketingcase);

        // 初始化界面
        initViews();
        // 获取数据
        initData();
        // 设置监听
        initListeners();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // context must be set before initData, because getScreenWidth there and the pre-verify
        // dialog later both use it.
        context = this;
        marketingCaseDao = new MarketingCaseDao();
        packageDao = new DescriptionDao2();
        headerView = findViewById(com.welveren.gmcchh.R.id.inHead);
        titleText = (TextView) headerView.findViewById(com.welveren.gmcchh.R.id.text_header_title);
        backText = (TextView) headerView.findViewById(com.welveren.gmcchh.R.id.text_header_back);
        refreshText = (TextView) headerView.findViewById(com.welveren.gmcchh.R.id.txtview_header_left_second);
        loadFailedView = findViewById(com.welveren.gmcchh.R.id.include_load_failed);
        reloadLayout = (LinearLayout) loadFailedView.findViewById(com.welveren.gmcchh.R.id.txt_reload);
        reloadMessageText = (TextView) loadFailedView.findViewById(com.welveren.gmcchh.R.id.reload_message);
        noDataView = findViewById(com.welveren.gmcchh.R.id.include_load_nodata);
        progressBar = (ProgressBar) findViewById(com.welveren.gmcchh.R.id.progressBar);
        contentLayout = (FrameLayout) findViewById(com.welveren.gmcchh.R.id.fl_content);
        // The dialog header and footer are inflated once without a parent and later attached to
        // the dialog's list as its first and last rows; dialogDescText lives inside the header.
        dialogHeaderView = getLayoutInflater().inflate(com.welveren.gmcchh.R.layout.marketingcasedialog_headview, null);
        dialogDescText = (TextView) dialogHeaderView.findViewById(com.welveren.gmcchh.R.id.tv_desc);
        dialogFooterView = getLayoutInflater().inflate(com.welveren.gmcchh.R.layout.marketingcasedialog_bottomview, null);
        // Found last because initWebView, called next, configures this view.
        webView = (WebViewEx) findViewById(com.welveren.gmcchh.R.id.webview);
        // 设置webview属性
        initWebView();
    }

    /**
     * 获得参数
     */
    private void initData() {
        titleText.setText("优惠办理");
        backText.setText("返回");
        // Stored once and later reduced by 58 to give the pre-verify dialog's width.
        screenWidth = getScreenWidth();
        refreshText.setVisibility(View.VISIBLE);
        // pageCode is inherited from BaseActivity.
        pageCode = "GMCCAPP_001_041";
        intent = getIntent();
        prodId = intent.getStringExtra(KEY_PROD_ID);
        code = intent.getStringExtra(KEY_CODE);
        title = intent.getStringExtra(KEY_TITLE);
        shortIntroduction = intent.getStringExtra(KEY_SHORT_INTRODUCTION);
        endTime = intent.getStringExtra(KEY_END_TIME);
        // The five extras are sent unchanged; any extra missing from the intent is null.
        requestMarketingCase(prodId, code, title, shortIntroduction, endTime);
    }

    private void initListeners() {
        headerView.findViewById(com.welveren.gmcchh.R.id.btn_header_back).setOnClickListener(this);
        noDataView.findViewById(com.welveren.gmcchh.R.id.tv_customer_service).setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
        refreshText.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Below API 17 the platform WebView registers its own searchBoxJavaBridge_ object, which
        // is removed here; the two accessibility objects are removed on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // setLayerType exists only from API 11, so software rendering is applied only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 软件加速
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        WebSettings settings = webView.getSettings();
        // 设置Java运行在WebView中使用
        settings.setJavaScriptEnabled(true);
        // no cache
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 能缩放
        settings.setSupportZoom(true);
        // 手动缩放
        settings.setBuiltInZoomControls(true);
        // Wide viewport plus overview mode lays the page out at its declared viewport width and
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        // 禁止文件访问
        settings.setAllowFileAccess(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // Page script reaches native code only through welveren.commonServer(message), which
        // routes by the message's servicename.
        webView.addJavascriptInterface(new JsBridge(), "welveren");

        // 设置WebChromeClient
        ExWebChromeClient chromeClient = new MarketingCaseChromeClient(this);
        chromeClient.setWebView(webView);
        webView.setWebChromeClient(chromeClient);

        // 设置WebViewClient
        ExWebViewClient webViewClient = new MarketingCaseWebViewClient(this);
        webViewClient.setWebView(webView);
        webView.setWebViewClient(webViewClient);
    }

    /**
     * 发送查询参数请求
     * @param prodId
     * @param code
     * @param title
     * @param introduction
     * @param endTime
     */
    private void requestMarketingCase(String prodId, String code, String title, String introduction, String endTime) {
        // The loading state is shown first, so any earlier failure or no-data view is hidden while
        // the request runs.
        showLoadingView();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_PROD_ID, prodId);
        params.put(KEY_CODE, code);
        params.put(KEY_TITLE, title);
        params.put(KEY_SHORT_INTRODUCTION, introduction);
        params.put(KEY_END_TIME, endTime);
        // The five values travel to the DAO as one JSON string in cacheKey, and the result comes
        // back through MarketingCaseCallback.
        marketingCaseDao.cacheKey = CommonUtils.toJsonString(params);
        marketingCaseDao.loadData(new MarketingCaseCallback(this));
    }

    /**
     * 发送回调包参数请求
     * @param jsonObject
     */
    void submitPackage(JSONObject jsonObject) {
        // jsonObject must contain a reqData object, because buildPackageParams reads every field
        // from it; the loading dialog is tied to packageDao.
        showLoadingDialog(packageDao);
        packageDao.cacheKey = buildPackageParams(jsonObject);
        packageDao.loadData(new MarketingCaseDataCallback(this));
    }

    /**
     * 成功时处理
     * @param result
     */
    void onSubmitSuccess(StringHolderBean result) {
        // After a successful submission the offer data is requested again with the launch values,
        // and the server's text is shown as a long toast.
        dismissLoading();
        showLoadingView();
        requestMarketingCase(prodId, code, title, shortIntroduction, endTime);
        ToastUtils.showLongToast(result.getValue());
    }

    protected void onLoadError(ErrorBean errorBean) {
        // Error code "011" is treated as having no data: the failure container is hidden and the
        // no-data view is shown. Any other code shows the reload row with the server message.
        if (TextUtils.equals("011", errorBean.code)) {
            loadFailedView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            reloadLayout.setVisibility(View.VISIBLE);
            reloadMessageText.setText(errorBean.message);
        }
    }

    /**
     * 转换成JSON串
     * @param packageInfo
     * @return
     */
    private String buildPackageParams(JSONObject packageInfo) {
        // packageInfo must hold a reqData object. Each key is read with optString, so a missing
        // key becomes an empty string; for example, reqData {"packageCode":"A"} gives packageCode
        // "A" and "" for the other six.
        JSONObject dataObject = packageInfo.optJSONObject("reqData");
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put(KEY_DISCOUNT_PACKAGE_CODE, dataObject.optString(KEY_DISCOUNT_PACKAGE_CODE));
        data.put(KEY_DISCOUNT_PACKAGE_PROD_ID, dataObject.optString(KEY_DISCOUNT_PACKAGE_PROD_ID));
        data.put(KEY_MAIN_PACKAGE_CODE, dataObject.optString(KEY_MAIN_PACKAGE_CODE));
        data.put(KEY_MAIN_PACKAGE_PROD_ID, dataObject.optString(KEY_MAIN_PACKAGE_PROD_ID));
        data.put(KEY_PACKAGE_CODE, dataObject.optString(KEY_PACKAGE_CODE));
        data.put(KEY_PRODUCT_PACK_ID, dataObject.optString(KEY_PRODUCT_PACK_ID));
        data.put(KEY_CHANGE_MAIN_PROD_ID, dataObject.optString(KEY_CHANGE_MAIN_PROD_ID));
        return CommonUtils.toJsonString(data);
    }

    /**
     * 成功获取数据后显示数据
     * @param data
     */
    void showMarketingCase(MarketingCaseBean data) {
        // packageJson is stored before the page starts loading, so it is already set when the page
        // script asks for the package list.
        showContent();
        packageJson = data.getJson();
        webView.loadUrl("file:///android_asset/MarketingCase/index.html");
        if (TextUtils.equals(PRE_VERIFY, data.getPreVerify())) {
            // Only the first entry of this list is used by the dialog, so it must not be empty
            // when preVerify is "1".
            preVerifyDescs = data.getPreVerfiyDesc();
            showPreVerifyDialog();
        }
    }

    /**
     * 显示加载状态
     */
    private void showLoadingView() {
        // The loading state reuses the failure container with its reload row hidden.
        noDataView.setVisibility(View.GONE);
        loadFailedView.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
    }

    /**
     * 显示内容
     */
    private void showContent() {
        loadFailedView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出框
     */
    private void showPreVerifyDialog() {
        // The width is screenWidth minus 58, and the height is 170 plus 40 per check item. With 3
        // items, that gives (screenWidth - 58) by 290.
        View view = View.inflate(context, com.welveren.gmcchh.R.layout.marketingcasedialog, null);
        dialog = new ScaledDialog(context, screenWidth - 58, (170 + preVerifyDescs.get(0).getItems().size() * 40),
                com.welveren.gmcchh.R.layout.marketingcasedialog, com.welveren.gmcchh.R.style.Dialog);
        dialog.setContentView(view);
        // Because the dialog is not cancelable, the user leaves it only through a list row; the
        // footer row also finishes the activity.
        dialog.setCancelable(false);
        dialog.show();
        // The list is filled after show(), from the first entry of preVerifyDescs.
        initPreVerifyList(view);
    }

    @Override
    public void onClick(View view) {
        // The reload row and the header refresh button both repeat the original request with the
        // launch values.
        switch (view.getId()) {
        case com.welveren.gmcchh.R.id.txt_reload:
            requestMarketingCase(prodId, code, title, shortIntroduction, endTime);
            break;
        case com.welveren.gmcchh.R.id.btn_header_back:
            finish();
            break;
        case com.welveren.gmcchh.R.id.txtview_header_left_second:
            requestMarketingCase(prodId, code, title, shortIntroduction, endTime);
            break;
        case com.welveren.gmcchh.R.id.tv_customer_service:
            openOnlineService();
            break;
        default:
            break;
        }
    }

    /**
     * 预校验信息
     * @param view
     */
    private void initPreVerifyList(View view) {
        ListView listview = (ListView) view.findViewById(com.welveren.gmcchh.R.id.lv_data);
        dialogDescText.setText(preVerifyDescs.get(0).getName());
        // Header and footer are added before setAdapter, which older ListView versions require;
        // this shifts item positions by one in onItemClick.
        listview.addHeaderView(dialogHeaderView);
        listview.addFooterView(dialogFooterView);
        adapter = new MarketingCaseAdapter(context, preVerifyDescs.get(0).getItems());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setOnTouchListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header row: 0 is the header, 1 to size are items at index position -
        // 1, and size + 1 is the footer. With 3 items, position 2 opens item index 1 and position
        // 4 closes the dialog and finishes the activity.
        List<MarketingCaseBean.PreVerifyDesc.PreVerifyDetail> items = adapter.getItems();
        if (position == 0) {
            // head view
        } else if (position == items.size() + 1) {
            dialog.dismiss();
            finish();
        } else {
            MarketingCaseBean.PreVerifyDesc.PreVerifyDetail item = items.get(position - 1);
            String status = item.getStatus();
            // Status "1" jumps to an in-app function, "2" opens a web page, and any other status
            // does nothing.
            if (TextUtils.equals(PRE_VERIFY, status)) {
                jumpToFunction(item);
            } else if (TextUtils.equals(WAP, status)) {
                openWapPage(item);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming move events keeps the list from scrolling by drag, while down and up events
        // still reach it, so taps select rows.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }

    /**
     * 打开在线客服
     */
    private void openOnlineService() {
        Intent intent = new Intent();
        // The online service screen is started by action string, with request code "056", through
        // IntentRouter.
        intent.setAction("com.welveren.gmcchh.ONLINE_SERVICE_ACTIVITY");
        intent.putExtra("requestCode", "056");
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    /**
     * 跳转到指定的功能
     * @param item
     */
    private void jumpToFunction(MarketingCaseBean.PreVerifyDesc.PreVerifyDetail item) {
        // The item's value is used as the function code and its type as the function id.
        String funcCode = item.getValue();
        String funcId = item.getType();
        Bundle jsbundle = new Bundle();
        jsbundle.putString("js_jump_func_code_key", funcCode);
        jsbundle.putString("js_jump_func_id_key", funcId);
        IntentRouter.getInstance().handleJsJump(this, jsbundle, null);
    }

    /**
     * 打开wap页面
     */
    private void openWapPage(MarketingCaseBean.PreVerifyDesc.PreVerifyDetail item) {
        Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh.BrowserActivity");
        // The item's name, remark and date are passed as channel, wap_power and wap_url.
        intent.putExtra("channel", item.getName());
        intent.putExtra("wap_power", item.getRemark());
        intent.putExtra("wap_url", item.getDate());
        intent.putExtra("judge_login", true);
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    /**
     * 屏幕宽度
     */
    private int getScreenWidth() {
        // Returns DensityUtils.px2dip of the display width in pixels.
        return DensityUtils.px2dip(context, getWindowManager().getDefaultDisplay().getWidth());
    }

    /**
     * 处理js请求
     * @param message
     * @throws Exception
     */
    public void handleJsMessage(String message) throws Exception {
        // Null or empty messages are ignored. Text that is not JSON makes the JSONObject
        // constructor throw, and commonServer catches that.
        if (message == null || message.isEmpty() || message.length() <= 0 || TextUtils.equals("", message)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(message);
        // Kept in a field because buildJsResponse stamps it into the reply; each call overwrites
        // it. A servicename matching none of the three values is ignored.
        serviceName = jsonObject.optString("servicename");

        if (TextUtils.equals("GMCCJS_430_011_001_001", serviceName)) {
            sendPackageList(jsonObject);
        } else if (TextUtils.equals("GMCCJS_430_011_001_002", serviceName)) {
            sendSubmit(jsonObject);
        } else if (TextUtils.equals("GMCCJS_000_000_000_001", serviceName)) {
            jumpToOtherPage(jsonObject);
        }
    }

    /**
     * js获得包名称列表
     */
    private void sendPackageList(JSONObject jsonObject) {
        // The reply is posted to the handler rather than used here, since JavascriptInterface
        // methods run on a background thread, not the thread the handler serves.
        Message obtain = new Message();
        obtain.what = MSG_PACKAGE_LIST;
        obtain.obj = buildJsResponse(packageJson).toString();
        handler.sendMessage(obtain);
    }

    /**
     * js生成回调
     */
    private void sendSubmit(JSONObject jsonObject) {
        Message obtain = new Message();
        obtain.what = MSG_SUBMIT;
        // The whole message, including its reqData, is posted without parsing.
        obtain.obj = jsonObject;
        handler.sendMessage(obtain);
    }

    /**
     * 跳转到其他界面
     */
    private void jumpToOtherPage(JSONObject jsonObject) {
        // reqData is required. For "GMCCAPP_001_009" the bundle is filled and params get request
        // code "056", the product id and the name. For "GMCCAPP_002_012" only the bundle is
        // filled. Any other code passes an empty bundle and an empty map to handleJsJump.
        JSONObject reqDate = jsonObject.optJSONObject("reqData");
        String code = reqDate.optString(KEY_CODE);
        String id = reqDate.optString("id");
        String title = reqDate.optString("name");
        Bundle jsbundle = new Bundle();
        Map<String, Object> params = new HashMap<String, Object>();
        if (TextUtils.equals(code, "GMCCAPP_001_009")) {
            jsbundle.putString("js_jump_func_code_key", code);
            jsbundle.putString("js_jump_func_id_key", id);
            params.put("requestCode", "056");
            // prodId is the activity field from the launch intent, while code and title here are
            // locals that shadow the fields.
            params.put("code", prodId);
            params.put("name", title);
        } else if (TextUtils.equals(code, "GMCCAPP_002_012")) {
            jsbundle.putString("js_jump_func_code_key", code);
            jsbundle.putString("js_jump_func_id_key", id);
        }
        IntentRouter.getInstance().handleJsJump(this, jsbundle, params);
    }

    /**
     * 获得json串
     * @param data
     * @return
     */
    private String buildJsResponse(String data) {
        // Produces {"servicename":"<name>","respData":{"data":<data>}}. data is inserted as-is, so
        // it must already be JSON text. A null data yields "data":null.
        final StringBuilder sb = new StringBuilder();
        // serviceName is inserted between quotes without escaping. With serviceName "S" and data
        // [1,2], the output is {"servicename":"S","respData":{"data":[1,2]}}.
        sb.append("{");
        sb.append("\"servicename\":" + "\"" + serviceName + "\",");
        sb.append("\"respData\":");
        sb.append("{");
        sb.append("\"data\":" + data);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * 页面关闭
     */
    @Override
    protected void onDestroy() {
        // DAOs are cleared and queued handler messages dropped before super.onDestroy, so no
        // queued script request is handled after the screen closes.
        if (marketingCaseDao != null) {
            marketingCaseDao.clear();
        }
        if (packageDao != null) {
            packageDao.clear();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 提供WebView调用本程序接口
     */
    class JsBridge {

        /**
         * JS调用Java对外暴露接口
         * @param message
         */
        @JavascriptInterface
        public void commonServer(String message) {
            // 过滤Object方法名
            String regex = "getClass|hashCode|notify|notifyAll|equals|toString|wait";
            // deal becomes false only when the whole message equals, ignoring case, one of the
            // seven names in regex; a message that merely contains such a name is still handled.
            boolean deal = true;
            for (String s : regex.split("\\|")) {
                if (message.equalsIgnoreCase(s)) {
                    deal = false;
                    break;
                }
            }
            // 处理API
            if (deal) {
                try {
                    // Parse and routing exceptions are printed and swallowed, so the script call
                    // never receives an error.
                    handleJsMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
