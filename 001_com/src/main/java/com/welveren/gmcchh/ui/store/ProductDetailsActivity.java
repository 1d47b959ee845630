/*
 * Shows one product's details, loaded either from a ProductBean passed in the intent or from an ad
 * type and ad id, and lets a logged-in user transact one of its sub-products. onCreate reads the
 * extras, wires the views and starts the load. The ProductDao callback fills the header fields,
 * two HTML WebViews, the icon and a sub-product list, then swaps the spinner for the content or
 * for a reload button. A sub-product tap checks login, queries subscription status behind a
 * cancellable progress dialog, then runs the transaction behind a non-cancellable one and reports
 * the result in an alert. onDestroy cancels both kinds of pending request.
 */
package com.welveren.gmcchh.ui.store;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ProductBean;
import com.welveren.gmcchh.core.daos.ProductDao;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.gmcchh.widget.CustomTabHost;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calnenix.mobile.analytics.CalnenixDC;

import adapter.SubProductAdapter;

import java.util.List;

import base.BaseActivity2;

public class ProductDetailsActivity extends BaseActivity2 implements View.OnClickListener, CustomTabHost.OnTabChangeListener {
    public static final String EXTRA_PRODUCT_BEAN = "product_bean";

    public static final String EXTRA_AD_ID = "ad_id";
    public static final String EXTRA_AD_TYPE = "ad_type";
    protected static final String TAG = LogUtils.getTagFor(ProductDetailsActivity.class);
    private View backButtonLayout;
    TextView titleText;
    private TextView backText;
    private String backTitle;
    private String defaultTitle = "产品详情";

    private WebView introWebView;
    private WebView tariffWebView;
    View reloadButton;//重新加载按钮

    private CustomTabHost tabHost;
    View contentLayout; //内容区域
    View loadingSpinner; //加载指示

    private TextView nameView;
    private TextView brandView;//适用品牌
    private TextView cityView;//适用地市
    private TextView tariffView;//资费标准
    private ImageView iconView;
    private TextView reloadMessageView;

    private ListView transactListView;

    private SubProductAdapter transactAdapter;
    private List<ProductBean.SubProduct> subProducts;

    TextView errorMessageView;



    private ViewSwitcher viewSwitcher;
    private DisplayImageOptions imageOptions;

    ProductDao productService;

    /**
     * Holds the intent's bean until a load succeeds, then the loaded bean, whose name the tab
     * tracking reads.
     */
    private ProductBean productBean;
    /**
     * These defaults are replaced in initData by getStringExtra, which yields null when an extra
     * is absent.
     */
    private String adId = "";
    private String adType = "";

    protected boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData sets backTitle and productService before initViews and
        // loadProduct use them, and the views must exist before any load callback touches them.
        setContentView(com.welveren.gmcchh.R.layout.activity_product_details);
        initData();
        initViews();
        registerLoginReceiver();
        loadProduct();
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
    }

    private void initData() {
        // The same placeholder drawable is used while loading, on failure and for an empty URI, so
        // the icon slot is never blank. Images are cached on disk and fade in over 300 ms.
        imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .showImageOnLoading(com.welveren.gmcchh.R.drawable.prestrain_loading)
                .showImageOnFail(com.welveren.gmcchh.R.drawable.prestrain_loading)
                .showImageForEmptyUri(com.welveren.gmcchh.R.drawable.prestrain_loading).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        productService = new ProductDao();

        Intent intent = getIntent();
        backTitle = intent.getStringExtra("back_title");
        backTitle = backTitle == null ? "产品区" : backTitle;
        // Null when the screen is opened from an ad, which later sends loadProduct down the ad
        // path.
        productBean = (ProductBean) intent.getSerializableExtra(EXTRA_PRODUCT_BEAN);
        // 产品详情
        String productName = productBean == null ? null : productBean.name;
        // The tracked page name is the product name, and it is null on the ad path because no bean
        // has been passed yet.
        CalnenixDC.dcTrack(productName, new String[] { "WT.rh_cgn", "商城", "WT.rh_cgs", "业务办理", "WT.si_n",
                productName, "WT.si_x", "20", "WT.ev", "view", "WT.sys", "product" });
        adId = intent.getStringExtra(EXTRA_AD_ID);
        adType = intent.getStringExtra(EXTRA_AD_TYPE);

    }

    private void initViews() {
        titleText = (TextView) findViewById(com.welveren.gmcchh.R.id.text_header_title);
        backText = (TextView) findViewById(com.welveren.gmcchh.R.id.text_header_back);
        backButtonLayout = findViewById(com.welveren.gmcchh.R.id.btn_header_back);
        titleText.setText(defaultTitle);
        backText.setText(backTitle);// 设置返回按钮文字为上一页的标题
        loadingSpinner = findViewById(com.welveren.gmcchh.R.id.loading_spinner);
        contentLayout = findViewById(com.welveren.gmcchh.R.id.layout_content);
        contentLayout.setVisibility(View.GONE);
        reloadButton = findViewById(com.welveren.gmcchh.R.id.txt_reload);
        reloadMessageView = (TextView) findViewById(com.welveren.gmcchh.R.id.reload_message);
        errorMessageView = (TextView) findViewById(com.welveren.gmcchh.R.id.error_message);
        tabHost = (CustomTabHost) findViewById(com.welveren.gmcchh.R.id.tabhost);
        nameView = (TextView) findViewById(com.welveren.gmcchh.R.id.txt_product_name);
        brandView = (TextView) findViewById(com.welveren.gmcchh.R.id.txt_product_brand);
        cityView = (TextView) findViewById(com.welveren.gmcchh.R.id.txt_product_city);
        tariffView = (TextView) findViewById(com.welveren.gmcchh.R.id.txt_product_standardTariff);
        iconView = (ImageView) findViewById(com.welveren.gmcchh.R.id.img_product_icon);
        introWebView = (WebView) findViewById(com.welveren.gmcchh.R.id.web_product_introduction);
        tariffWebView = (WebView) findViewById(com.welveren.gmcchh.R.id.web_product_tariff);
        viewSwitcher = (ViewSwitcher) findViewById(com.welveren.gmcchh.R.id.view_switcher);
        transactListView = (ListView) findViewById(com.welveren.gmcchh.R.id.list_product_transact);


        setupWebView(introWebView);
        setupWebView(tariffWebView);

        // Each setOnlyViewVisible call here and below takes one of a group of mutually exclusive
        // views first, followed by the others of that group. This one sets the initial loading
        // state, with the spinner first and the content hidden, as it was just above.
        ViewUtils.setOnlyViewVisible(viewSwitcher,tariffWebView, introWebView);
        ViewUtils.setOnlyViewVisible(loadingSpinner, contentLayout, reloadButton);
        backButtonLayout.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        tabHost.setOnTabChangeListener(this);

    }

    private void loadProduct() {
        // The bean from the intent takes priority, and the ad extras are consulted only when no
        // bean was passed.
        if(productBean!=null){
            loadProductById();
        } else{
            loadProductByAd();
        }
    }
    /**
     * 获取产品详情
     */
    private void loadProductById() {
        // The existing bean is passed along with its id, and the callback receives the bean to
        // render.
        productService.loadProductDetail(productBean, productBean.id, new ProductDetailsListener() {

            @Override
            public void onSuccess(final ProductBean bean) {
                showProduct(bean);
                ViewUtils.setOnlyViewVisible(contentLayout, loadingSpinner, reloadButton);

            }

            @Override
            public void onFailure(String message) {
                // On failure the reload button leads and the service's message is shown beside it.
                // Tapping it runs reload, which goes back through loadProduct.
                ViewUtils.setOnlyViewVisible(reloadButton, loadingSpinner, contentLayout);
                reloadMessageView.setText(message);
            }

        });
    }
    /**
     * 获取产品详情
     */
    private void loadProductByAd() {
        // The lookup key joins type and id with "#KP#", for example type "2" and id "105" give
        // "2#KP#105". A missing extra is concatenated as the text "null".
        productService.loadProductByAd(adType + "#KP#" + adId, new ProductDetailsListener() {

            @Override
            public void onSuccess(final ProductBean bean) {
                showProduct(bean);
                ViewUtils.setOnlyViewVisible(contentLayout, loadingSpinner, reloadButton);
            }

            @Override
            public void onFailure(String message) {
                ViewUtils.setOnlyViewVisible(reloadButton, loadingSpinner, contentLayout);
                reloadMessageView.setText(message);
            }

        });
    }

    /**
     * Stores the loaded bean and its sub-product list in fields first, because the transact
     * callback and onTabSelected read them after this method returns.
     */
    protected void showProduct(ProductBean product) {
        this.productBean = product;
        this.subProducts = product.subProducts;
        SpannableStringBuilder style = new SpannableStringBuilder();
        // Each of the three labels is a fixed 5-character prefix plus a value, coloured in two
        // spans. With brand "ABC" the text has 8 characters: 0 to 5 is gray and 5 to 8 is blue. A
        // null value is appended as "null".
        String brand = "适用品牌:" + product.brand;
        style.append(brand);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(com.welveren.gmcchh.R.color.global_style_gray)), 0, "适用品牌:".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(com.welveren.gmcchh.R.color.global_style_blue)), "适用品牌:".length(), brand.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        brandView.setText(style);
        SpannableStringBuilder cityStyle = new SpannableStringBuilder();
        String city = "适用地市:" + product.city;
        cityStyle.append(city);
        cityStyle.setSpan(new ForegroundColorSpan(getResources().getColor(com.welveren.gmcchh.R.color.global_style_gray)), 0, "适用地市:".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cityStyle.setSpan(new ForegroundColorSpan(getResources().getColor(com.welveren.gmcchh.R.color.global_style_blue)), "适用地市:".length(), city.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cityView.setText(cityStyle);
        SpannableStringBuilder tariffStyle = new SpannableStringBuilder();
        // The tariff value gets red instead of blue, which sets it apart from brand and city.
        String tariff = "资费标准:" + product.standardTariff;
        tariffStyle.append(tariff);
        tariffStyle.setSpan(new ForegroundColorSpan(getResources().getColor(com.welveren.gmcchh.R.color.global_style_gray)), 0, "资费标准:".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tariffStyle.setSpan(new ForegroundColorSpan(getResources().getColor(com.welveren.gmcchh.R.color.global_style_red)), "资费标准:".length(), tariff.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tariffView.setText(tariffStyle);
        nameView.setText(product.name);
        // The product's HTML strings are loaded directly as UTF-8 with no base URL, not fetched by
        // the WebView.
        introWebView.loadDataWithBaseURL(null, product.introductionHtml, "text/html", "utf-8", null);
        tariffWebView.loadDataWithBaseURL(null, product.chargeStandard, "text/html", "utf-8", null);
        ImageLoader.getInstance().displayImage(product.picture, iconView, imageOptions);

        // The adapter reports a tapped row's position, which indexes the same list the adapter was
        // given, stored in subProducts.
        transactAdapter = new SubProductAdapter(this, product.subProducts, new ITransact() {

            @Override
            public void onTransact(int position) {
                transact(subProducts.get(position));
            }
        });
        transactListView.setAdapter(transactAdapter);
        // "0".equals also covers a null type, so any type other than exactly "0" shows the second
        // child.
        if ("0".equals(product.type)) {
            viewSwitcher.setDisplayedChild(0);
        } else {
            viewSwitcher.setDisplayedChild(1);
        }
        if (GmcchhApplication.getInstance().getUserInfo().isLogined() && GmcchhApplication.getInstance().getUserInfo() != null) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.welveren.gmcchh.R.id.txt_reload:
                reload();
                break;
            case com.welveren.gmcchh.R.id.btn_header_back:
                CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                        "产品详情" });
                finish();
                // 返回
                break;
            default:
                break;
        }
    }

    private void reload() {
        // Switches back to the spinner before reloading so the old error state is not visible
        // while the request runs.
        ViewUtils.setOnlyViewVisible(loadingSpinner, contentLayout, reloadButton);
        loadProduct();
    }

    @Override
    public void onTabSelected(int tabIndex) {

        // Tabs 1 and 2 read productBean.name for tracking, so they assume a load has already
        // completed. Each tab brings a different one of the three views to the front.
        switch (tabIndex) {
            case 0:
                ViewUtils.setOnlyViewVisible(introWebView, tariffWebView, viewSwitcher);
                break;
            case 1:
                CalnenixDC.dcTrack(productBean.name + "资费标准页", new String[] { "WT.rh_cgn", "商城", "WT.rh_cgs", "产品区",
                        "WT.ev", "view", "WT.sys", "screen" });
                ViewUtils.setOnlyViewVisible(tariffWebView, introWebView, viewSwitcher);
                break;
            case 2:
                CalnenixDC
                        .dcTrack(productBean.name + "办理页", new String[] { "WT.rh_cgn", "商城", "WT.rh_cgs", "产品区",
                                "WT.ev", "view", "WT.sys", "screen" });
                ViewUtils.setOnlyViewVisible(viewSwitcher, tariffWebView, introWebView);
                break;
            default:
                break;
        }
    }

    protected void transact(ProductBean.SubProduct subProduct) {
        // 检查是否登陆
        if (GmcchhApplication.getInstance().getUserInfo().isLogined() && GmcchhApplication.getInstance().getUserInfo() != null) {
            checkTransactStatus(subProduct);
        } else {
            Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
            IntentRouter.getInstance().startGuardedIntent(this, intent, false);
        }
    }

    /**
     * 查看是否已经办理过该产品
     */
    private void checkTransactStatus(final ProductBean.SubProduct subProduct) {
        // The progress dialog can be cancelled, and cancelling it calls cancelTransact so the
        // status query stops.
        final ProgressDialogHelper dialog = new ProgressDialogHelper(this);
        dialog.build().setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                productService.cancelTransact();
            }
        });
        dialog.setMessage("加载中...");
        dialog.show();
        productService.querySubscribeStatus(subProduct.value, new HttpListener<String>() {
            @Override
            public void onResult(HttpStatus status, String message) {
                // The dialog may already be gone if the user cancelled it, so it is dismissed only
                // while still showing.
                if (dialog.build().isShowing()) {
                    dialog.dismiss();
                }
                // Only a successful status query moves on to the transaction. Any other status
                // shows the returned message in a toast and stops there.
                if (status == HttpStatus.SUCCESS) {
                    showTransactDialog(subProduct);
                } else {
                    Toast.makeText(ProductDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    private void showTransactDialog(final ProductBean.SubProduct subProduct) {
        // This dialog cannot be cancelled by back or an outside touch, so it stays up until the
        // transaction result arrives.
        final ProgressDialogHelper dialog = new ProgressDialogHelper(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Status 1 chooses the unsubscribing text and also passes true as the first argument to
        // transactProduct. Every other status chooses the transacting text and passes false.
        dialog.setMessage(subProduct.status == 1 ? com.welveren.gmcchh.R.string.progress_unsubscribing
                : com.welveren.gmcchh.R.string.progress_transacting);
        dialog.show();
        // The alert and its tip view are built before the request so the callback only has to fill
        // in the icon and text and show them.
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        final View view = LayoutInflater.from(this).inflate(com.welveren.gmcchh.R.layout.toast_transaction_tips, null);
        final TextView textView = (TextView) view.findViewById(com.welveren.gmcchh.R.id.txt_transaction_tips);
        final ImageView imageView = (ImageView) view.findViewById(com.welveren.gmcchh.R.id.img_transaction_tips);
        CalnenixDC.dcTrack(subProduct.title, new String[] { "WT.rh_cgn", "商城", "WT.rh_cgs", "业务办理", "WT.si_n",
                subProduct.title, "WT.si_x", "1", "WT.ev", "view", "WT.sys", "product" });
        productService.transactProduct(subProduct.status == 1, subProduct.value, new HttpListener<String>() {
            @Override
            public void onResult(HttpStatus status, String message) {
                if (dialog.build().isShowing()) {
                    dialog.dismiss();
                }
                // Success shows a fixed success text, and failure shows the message returned by
                // the service. Both outcomes end in the same alert.
                if (status == HttpStatus.SUCCESS) {
                    imageView.setImageResource(com.welveren.gmcchh.R.drawable.ic_transaction_success);
                    textView.setText("业务办理成功");
                } else {
                    imageView.setImageResource(com.welveren.gmcchh.R.drawable.ic_transaction_failed);
                    textView.setText(message);
                }
                alert.setView(view);
                alert.show();
            }
        });
    }

    @SuppressLint("NewApi")
    private void setupWebView(WebView webView) {
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setInitialScale(100);
        // View.setLayerType only exists from API 11, which is why NewApi is suppressed. On those
        // devices the WebView renders on a software layer.
        if (DeviceInfo.isSdkAtLeast11()) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        DeviceInfo.disableZoomControls(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView itself follow links clicked inside the product
                // HTML.
                return false;
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both request kinds so no callback reaches this activity's views after destroy.
        // The ImageLoader is a shared singleton, so clearing its memory cache affects every screen
        // that uses it.
        productService.cancelLoad();
        productService.cancelTransact();
        ImageLoader.getInstance().clearMemoryCache();
    }

}
