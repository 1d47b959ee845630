/*
 * Shows the details of one promotion. onCreate either takes a Preferential passed in the intent or
 * fetches one by code through PreferentialInfoDao, while LoadingViewHelper switches between the
 * spinner, the content and the no-data layout. showPreferentialDetails fills the header texts, the
 * image, the three web-view tab pages and the category-dependent action button from the shared
 * preferential field, which the click handlers then read. One onClick serves the back button, the
 * action button, the join flow and the share dialog's buttons. Each share button goes through
 * share(), which prepares an icon and hands the data to the handler factory for the chosen
 * service.
 */
package com.welveren.gmcchh.ui.preferential;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.flowrate.ViewListPagerAdapter;
import base.BaseActivity2;
import app.share3.ShareHandlerFactory;
import app.share3.SinaWeiboShareHandler;
import app.share3.WeChatShareHandler;
import app.util.ShareHandler;

import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.bean.ParameterToTencentWeiboBean;
import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.Preferential;
import com.welveren.gmcchh.core.daos.PreferentialInfoDao;
import com.welveren.gmcchh.ui.home.SinaWeiBoActivity;
import com.welveren.gmcchh.ui.home.TencentWeiboWebAuthorizeActivity;
import com.welveren.mobile.util.BitmapUtils;
import com.welveren.mobile.util.Key;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.welveren.gmcchh.util.FileUtil;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.CustomTabHost;
import com.welveren.gmcchh.widget.HtmlWebView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the pager listener so the tab host follows swipes, and the click listener so one
 * method can handle both the page header and the share dialog's buttons.
 */
public class PreferentialInfoActivity extends BaseActivity2
        implements ViewPager.OnPageChangeListener, View.OnClickListener
{

    /**
     * Intent key for a serialized Preferential. When it is present, onCreate uses it and ignores
     * EXTRA_AD_ID.
     */
    public static final String EXTRA_BEAN = "bean";

    /**
     * Boolean intent key read only alongside EXTRA_BEAN. True shows the passed bean at once with
     * no request; false or absent refetches it by its id.
     */
    public static final String EXTRA_NEW_INTERFACE = "new_interface";

    //优惠详情
    Preferential preferential;

    //url,参数名
    public static final String EXTRA_AD_TYPE = "adType";

    /**
     * Intent key for a promotion code string, read only when no bean was passed. It becomes the
     * "code" value of the request body.
     */
    public static final String EXTRA_AD_ID = "adId";
    //图片加载蒙版显示
    private DisplayImageOptions displayImageOptions;

    /**
     * Sends the detail request; the result comes back through a PreferentialLoadCallback that
     * holds this activity.
     */
    private PreferentialInfoDao requestManager = new PreferentialInfoDao();
    //标题
    private TextView titleView;
    //奖品
    private TextView prizeView;
    //品牌
    private TextView brandView;
    //适用城市
    private TextView citiesView;
    //有效日期
    private TextView dateTimeView;
    //优惠图片
    private ImageView preferentialImage;
    //加载进度条
    private View loadingSpinner;
    //无数据布局
    private View noDataLayout;
    //Loading帮手
    LoadingViewHelper loadingController;
    //内容部分
    private LinearLayout contentLayout;
    
    //分享按钮
    private Button shareButton;
    //tab标题
    private CustomTabHost tabHost;
    //tab内容
    private List<View> pages;
    ViewPager tabViewPager;
    //从url中传进来的Id
    String adId;
    /**
     * Shared loader singleton, used for the asynchronous header image and for the synchronous
     * loads done while sharing.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    Handler handler = new PreferentialInfoHandler(this);

    private TextView headerBackText;

    private LinearLayout headerBackButton;

    private TextView headerTitleText;

    //外部跳转传入adId，内部跳转带入preferential
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential_info);
        // Images are cached in memory and on disc, scaled exactly and rotated by EXIF data. The
        // same placeholder covers loading, an empty URL and failure, and loaded images fade in
        // over 300 ms.
        displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
                .showImageOnLoading(R.drawable.prestrain_loading)
                .showImageForEmptyUri(R.drawable.prestrain_loading)
                .showImageOnFail(R.drawable.prestrain_loading)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        // Null when the screen was opened from outside with only a code, which selects the adId
        // branch below.
        preferential = (Preferential) getIntent().getSerializableExtra(EXTRA_BEAN);
        initViews();
        // Must follow initViews, because the helper is built with contentLayout, which initViews
        // assigns; called earlier, the helper would receive null.
        initLoading();
        if (preferential != null)
        {
            isNewInterface = getIntent().getBooleanExtra(EXTRA_NEW_INTERFACE, false);
            // With the new interface, the bean already carries every field showPreferentialDetails
            // reads, so the content is shown at once without a spinner.
            if (isNewInterface)
            {
                loadingController.showContent();
                showPreferentialDetails();
            } else
            {
                // Only the id of the passed bean is used here; the screen shows the spinner until
                // the request for that id completes.
                loadPreferential(preferential.getId());
                Log.i("info", preferential.getId() + "");
            }

            if (preferential != null)
            {
                // Records a view event under the promotion's name with a fixed tag set.
                CalnenixDC.dcTrack(preferential.getName(), new String[]{"WT.rh_cgn", "发现",
                        "WT.ev", "view", "WT.sys", "screen"});
            }

        } else
        {
            adId = getIntent().getStringExtra(EXTRA_AD_ID);
            // A missing or empty code leaves nothing to fetch, so the no-data layout shows a
            // load-failure message at once.
            if (!TextUtils.isEmpty(adId))
            {
                loadPreferential(adId);
            } else
            {
                loadingController.showNoData("数据加载失败", false);
            }
        }
        // Page identifier held by the base class, set on both launch paths.
        pageCode = "GMCCAPP_002_013";
    }

    private void initLoading()
    {
        loadingSpinner = findViewById(R.id.loading_spinner);
        noDataLayout = findViewById(R.id.notDataLlyt);
        // The retry listener receives this activity, so a retry from the no-data layout can reach
        // back into it.
        loadingController = new LoadingViewHelper(contentLayout, noDataLayout, loadingSpinner,
                new PreferentialRetryListener(this));
    }

    private void initViews()
    {
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
        headerTitleText = (TextView) findViewById(R.id.text_header_title);

        shareButton = (Button) findViewById(R.id.shareRecommed);
        // Default label; showPreferentialDetails may hide the button or change its text by
        // category.
        shareButton.setText("分享推荐");
        shareButton.setOnClickListener(this);

        //返回按钮
        String backTitle = getIntent().getStringExtra("back_title");
        // A caller may pass its own back label in "back_title"; otherwise the default promotions
        // label is used.
        if (TextUtils.isEmpty(backTitle))
        {
            headerBackText.setText("优惠");
        } else
        {
            headerBackText.setText(backTitle);
        }
        headerTitleText.setText(R.string.preferential_info);
        headerBackButton.setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.llyt);
        titleView = (TextView) findViewById(R.id.titleTxtview);
        prizeView = (TextView) findViewById(R.id.prizeTxtview);
        brandView = (TextView) findViewById(R.id.brandTxtview);
        citiesView = (TextView) findViewById(R.id.citiesTxtview);
        dateTimeView = (TextView) findViewById(R.id.dateTimeTxtview);
        preferentialImage = (ImageView) findViewById(R.id.preferentialInfoImg);
        tabHost = (CustomTabHost) findViewById(R.id.tabHost);
        tabViewPager = (ViewPager) findViewById(R.id.tabViewpage);

        // Page order matters: loadWebContent fills index 0 with the activity description, 1 with
        // the product description and 2 with the tip, and onResume reads index 0.
        pages = new ArrayList();

        WebView dumpWebV = new HtmlWebView(this);
        dumpWebV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dumpWebV.setBackgroundColor(Color.TRANSPARENT);
        pages.add(dumpWebV);

        WebView articleWebV = new HtmlWebView(this);
        articleWebV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        articleWebV.setBackgroundColor(Color.TRANSPARENT);
        pages.add(articleWebV);

        WebView promotedWebV = new HtmlWebView(this);
        promotedWebV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        promotedWebV.setBackgroundColor(Color.TRANSPARENT);
        pages.add(promotedWebV);

        // The tab host and the pager are kept in step both ways: this activity moves the tab when
        // a page is selected, and PreferentialTabListener handles tab changes.
        tabViewPager.setAdapter(new ViewListPagerAdapter(pages));
        tabViewPager.setOnPageChangeListener(this);
        tabHost.setOnTabChangeListener(new PreferentialTabListener(this));
    }

    /**
     * Expects preferential to be non-null, with non-null brand, city and category strings, since
     * each is split or compared without a check.
     */
    final void showPreferentialDetails()
    {
        titleView.setText(preferential.getName());
        prizeView.setText("奖品：" + preferential.getPredescription());

        String brandtext = "";
        String brands = preferential.getBrand();
        // The brand field is a "~"-separated list of codes. Exactly three entries give the
        // all-brands label; otherwise each code 1, 2, 3 or 0 is mapped to its label and joined
        // with "~". For example, "1~3" becomes the first and third labels joined by "~". Unknown
        // codes add nothing but keep their separator.
        String[] brand = brands.split("~");
        if (brand.length == 3)
        {
            brandtext = "全品牌";
        } else
        {
            for (int i = 0; i < brand.length; i++)
            {
                if (i != 0)
                {
                    brandtext += "~";
                }
                if (brand[i].equals("1"))
                {
                    brandtext += "全球通";
                } else if (brand[i].equals("2"))
                {
                    brandtext += "动感地带";
                } else if (brand[i].equals("3"))
                {
                    brandtext += "神州行";
                } else if (brand[i].equals("0"))
                {
                    brandtext += "全品牌";
                }

            }
        }
        brandView.setText("适用品牌：" + brandtext);

        // Exactly 21 "~"-separated cities are shown as the single province label; any other count
        // shows the raw city string, tildes included.
        String[] comcities = preferential.getComcity().split("~");
        if (comcities.length == 21)
        {
            citiesView.setText("适用地市：" + "广东省");
        } else
        {
            citiesView.setText("适用地市：" + preferential.getComcity());
        }
        dateTimeView.setText(preferential.getStarttime() + "至" + preferential.getEndtime());

        // Loaded asynchronously with the placeholder options built in onCreate.
        imageLoader.displayImage(preferential.getImgurl(), preferentialImage, displayImageOptions);

        loadWebContent();
        // Category "1" hides the action button, "2" shows it with the share-recommend label and
        // "3" with the join-now label. Any other value leaves the button as it was.
        if (preferential.getCategory().equals("1"))
        {
            shareButton.setVisibility(View.GONE);
        } else if (preferential.getCategory().equals("2"))
        {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setText("分享推荐");
        } else if (preferential.getCategory().equals("3"))
        {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setText("马上参加");
        }
    }

    private void loadWebContent()
    {
        // Each tab is loaded from an HTML string with no base URL, so relative links in it have
        // nothing to resolve against.
        try
        {
            WebView dump = (WebView) pages.get(0);
            dump.loadDataWithBaseURL(null, preferential.getAcdescription(), "text/html", "utf-8",
                    null);

            WebView article = (WebView) pages.get(1);
            article.loadDataWithBaseURL(null, preferential.getProdescription(), "text/html",
                    "utf-8", null);

            WebView promoted = (WebView) pages.get(2);
            promoted.loadDataWithBaseURL(null, preferential.getTip(), "text/html", "utf-8", null);
            tabViewPager.getAdapter().notifyDataSetChanged();
        } catch (Exception e)
        {
            if (preferential != null)
            {
                CalnenixDC.dcTrack(preferential.getName(),
                        new String[]{"WT.err_type", e.getMessage(), "WT.sys", "error"});
            }
            e.printStackTrace();
        }

    }

    void loadPreferential(String adId)
    {
        String bodyParams = null;
        // The spinner stays up until the callback passes the result back.
        loadingController.showLoading();
        Map<String, Object> ps = new HashMap();
        ps.put("code", adId);
        // The request body is a JSON object with one key, for example {"code":"123"} for code
        // "123".
        bodyParams = CommonUtils.toJsonString(ps);
        requestManager.loadPreferentialInfo(true, bodyParams, new PreferentialLoadCallback(this));
    }

    /**
     * Set only on the bean path in onCreate; on the code path it stays false.
     */
    private boolean isNewInterface = false;

    @Override
    public void onClick(View v)
    {
        // The share-dialog button ids reach this method because onShareClick registers this
        // activity as their listener.
        switch (v.getId())
        {
            case R.id.txtview_header_right:
                GmcchhApplication app = GmcchhApplication.getInstance();
                if (app.getUserInfo().isLogined())
                {
                    // A substring test: the user's number ascription must appear somewhere inside
                    // the promotion's "~"-separated city string.
                    if (preferential.getComcity().contains(app.getUserInfo().getNumberAscription()))
                    {
                        String errorMessage = checkBrandLimit();
                        // checkBrandLimit returns an empty string when the user's brand is
                        // allowed; any text is the reason for refusing.
                        if (errorMessage.length() > 0)
                        {
                            ToastUtils.showToast(this, errorMessage);
                            return;
                        }
                        //判断本地有记录去刮卡页面,否则去输入卡密页面
                        Intent intent = new Intent();
                        // A local record line of the form "<number>#KP#<promotion id>" marks that
                        // this user has already entered a card for this promotion, so they go
                        // straight to the draw.
                        String info = FileUtil.readFile("info.txt");
                        if (info != null && info.contains(
                                GmcchhApplication.getInstance().getUserInfo().getNumber() + "#KP#" + preferential
                                        .getId()))
                        {
                            intent.setAction("com.welveren.gmcchh.PreferentialLuckyDraw");
                            intent.putExtra("preferentialId", preferential.getId());
                            intent.putExtra("preferentialName", preferential.getName());
                            intent.putExtra("preferentialHint", preferential.getTip());
                        } else
                        {
                            intent.setAction("com.welveren.gmcchh.PrefrerentialUploadInfo");
                            intent.putExtra("preferentialId", preferential.getId());
                            intent.putExtra("preferentialName", preferential.getName());
                            intent.putExtra("preferentialHint", preferential.getTip());
                        }
                        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
                    } else
                    {
                        ToastUtils.showToast(this, "抱歉，该号码所属地市不参与此专享特惠.");
                    }
                } else
                {
                    // A user who is not logged in is sent to the login screen instead, and the
                    // join flow is not resumed here.
                    IntentRouter.getInstance().startGuardedIntent(this, new Intent("com.welveren.gmcchh.LOGIN"), false);
                }
                break;
            case R.id.ivCircleFriends:
                // A missing share URL becomes an empty string, so the shared text never contains
                // "null".
                String url = preferential.getShareUrl() == null ? "" : preferential.getShareUrl();
                // Loads the image synchronously on this thread; with no image URL it is asked for
                // "", and a null result makes share() fall back to the launcher icon.
                Bitmap bitmap = imageLoader
                        .loadImageSync(TextUtils.isEmpty(preferential.getImgurl()) ? "" : preferential
                                .getImgurl());
                // Share type 3 is used for the friends-circle button and 2 for the chat button;
                // both go to the WeChat handler and differ only in the flag share() passes.
                share(3, titleView.getText().toString(), url, bitmap);
                shareDialog.dismiss();

                break;
            case R.id.ivMicroChannel:
                url = preferential.getShareUrl() == null ? "" : preferential.getShareUrl();
                bitmap = imageLoader
                        .loadImageSync(TextUtils.isEmpty(preferential.getImgurl()) ? "" : preferential
                                .getImgurl());
                share(2, titleView.getText().toString(), url, bitmap);
                shareDialog.dismiss();

                break;
            case R.id.ivSina:
                url = preferential.getShareUrl() == null ? "" : preferential.getShareUrl();
                bitmap = imageLoader
                        .loadImageSync(TextUtils.isEmpty(preferential.getImgurl()) ? "" : preferential
                                .getImgurl());
                // The two weibo services get the title followed by a space and the URL as their
                // content, while the WeChat paths get the bare URL.
                share(0, titleView.getText().toString(), titleView.getText().toString() + " " + url, bitmap);
                shareDialog.dismiss();

                break;
            case R.id.ivTencent:
                url = preferential.getShareUrl() == null ? "" : preferential.getShareUrl();
                bitmap = imageLoader
                        .loadImageSync(TextUtils.isEmpty(preferential.getImgurl()) ? "" : preferential
                                .getImgurl());
                share(1, titleView.getText().toString(), titleView.getText().toString() + " " + url, bitmap);
                shareDialog.dismiss();
                break;
            case R.id.ivDuanxin:
                // The SMS body is the title with the share URL appended directly, with no
                // separator between them.
                String title = titleView.getText().toString();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra("sms_body", title + (preferential.getShareUrl() == null ?
                        "" :
                        preferential.getShareUrl()));
                intent.setType("vnd.android-dir/mms-sms");
                startActivity(intent);
                shareDialog.dismiss();

                break;
            case R.id.btn_header_back:
                // The back click is tracked only when a bean exists, since its name is the page
                // title.
                if (preferential != null)
                {
                    CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click", "WT.sys", "button",
                            "WT.pagetitle", preferential.getName()});
                }
                finish();
                break;
            case R.id.shareRecommed:
                // Only categories "2" and "3" act here. Category "3" opens the promotion's web
                // page with its channel, power value, city list and a back label, and asks the web
                // screen to check the user's city against that list.
                if (preferential.getCategory().equals("2"))
                {
                    Intent shareRecommed = new Intent("com.welveren.gmcchh.SHARE_RECOMMEND");
                    IntentRouter.getInstance().startGuardedIntent(this, shareRecommed, true);
                } else if (preferential.getCategory().equals("3"))
                {
                    Intent doReadH5 = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
                    doReadH5.putExtra("wap_url", preferential.getUrl());
                    doReadH5.putExtra("wap_channel_id", preferential.getChannelId());
                    doReadH5.putExtra("wap_power", preferential.getPower());
                    doReadH5.putExtra("need_judge_city", true);
                    doReadH5.putExtra("judge_city", preferential.getComcity());
                    doReadH5.putExtra("back_title", "优惠");
                    IntentRouter.getInstance().startGuardedIntent(this, doReadH5, true);
                }

                break;
        }
    }
    /**
     * Written by share() with the saved icon's path for the two weibo handlers. It keeps the
     * previous value if saving fails.
     */
    private String sharePicPath;
    private CustomAlertDialog shareDialog;
    private ImageView tencentButton;
    private View sinaButton;
    private View circleFriendsButton;
    private View microChannelButton;


    /**
     * 显示分享弹窗
     */
    @Override
    public void onShareClick()
    {
        // A new dialog and layout are built on every call. Each service button and the SMS button
        // are routed to onClick, which closes the dialog after starting the share.
        shareDialog = new CustomAlertDialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.share_layout, null);
        sinaButton = contentView.findViewById(R.id.ivSina);
        circleFriendsButton = contentView.findViewById(R.id.ivCircleFriends);
        microChannelButton = contentView.findViewById(R.id.ivMicroChannel);
        tencentButton = (ImageView) contentView.findViewById(R.id.ivTencent);
        View duanxinView = contentView.findViewById(R.id.ivDuanxin);
        duanxinView.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        circleFriendsButton.setOnClickListener(this);
        microChannelButton.setOnClickListener(this);
        tencentButton.setOnClickListener(this);
        shareDialog.setTitle("分享给周围的小伙伴吧！");
        shareDialog.setCustomView(contentView);
        shareDialog.show();

    }

    /**
     * The type selects the service: 0 Sina Weibo, 1 Tencent Weibo, 2 WeChat with flag false, 3
     * WeChat with flag true. Content is the post text for the weibo services and the web URL for
     * WeChat.
     */
    private void share(int type, String title, String content, Bitmap bitmap)
    {
        Key key = new Key();
        Bitmap shareIcon = null;
        try
        {
            // Without a downloaded image, the launcher icon is blended with white instead, so
            // every share attempt has an icon to save.
            if (bitmap == null)
            {
                shareIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
                shareIcon = BitmapUtils.blendWithWhite(shareIcon);
            } else
            {
                shareIcon = BitmapUtils.blendWithWhite(bitmap);
            }
            sharePicPath = BitmapUtils.saveShareImage(shareIcon, "preferentialInfoPic");
        } catch (Exception e)
        {
            if (preferential != null)
            {
                CalnenixDC.dcTrack(headerBackText.getText().toString(),
                        new String[]{"WT.err_type", e.getMessage(), "WT.sys", "error"});
            }
        }
        // A new Key is created for each share and passed to getInstance.
        ShareHandlerFactory factory = ShareHandlerFactory.getInstance(key);
        switch (type)
        {
            case 0:
                ParameterToSinaWeiboBean parameterBean1 = new ParameterToSinaWeiboBean();
                parameterBean1.setActivity(this);
                parameterBean1.setShareContent(content);
                parameterBean1.setShareTitle(title);
                parameterBean1.setShareImage(shareIcon);
                parameterBean1.setShareImageLocalPath(sharePicPath);
                parameterBean1.setShareClass(SinaWeiBoActivity.class);
                factory.createSinaWeiboHandler(shareResultHandler).sendToSinaWeibo(SinaWeiboShareHandler.TYPE_WEBPAGE, parameterBean1);
                break;
            case 1:
                ParameterToTencentWeiboBean parameterBean2 = new ParameterToTencentWeiboBean();
                parameterBean2.setActivity(this);
                parameterBean2.setShareContent(content);
                parameterBean2.setShareTitle(title);
                // The Tencent path receives the bitmap exactly as loaded, which may be null,
                // instead of the blended icon used by the other services.
                parameterBean2.setShareImage(bitmap);
                parameterBean2.setShareImageLocalPath(sharePicPath);
                parameterBean2.setShareClass(TencentWeiboWebAuthorizeActivity.class);
                factory.createTencentWeiboHandler(shareResultHandler).share(parameterBean2);
                break;

            case 2:
                ParameterToWeiXinBean parameterBean4 = new ParameterToWeiXinBean();
                parameterBean4.setActivity(this);
                parameterBean4.setShareWebUrl(content);
                parameterBean4.setShareTitle(title);
                // The WeChat description reuses the brand and city lines already shown on screen,
                // separated by two tabs.
                parameterBean4.setShareDescription(
                        brandView.getText().toString() + "\t\t" + citiesView.getText().toString());
                parameterBean4.setShareImage(shareIcon);
                factory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, parameterBean4,
                        false);
                break;
            case 3:
                ParameterToWeiXinBean parameterBean5 = new ParameterToWeiXinBean();
                parameterBean5.setActivity(this);
                parameterBean5.setShareWebUrl(content);
                parameterBean5.setShareTitle(title);
                parameterBean5.setShareDescription(
                        brandView.getText().toString() + "\t\t" + citiesView.getText().toString());
                parameterBean5.setShareImage(shareIcon);
                factory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, parameterBean5,
                        true);
                break;
        }
    }

    //品牌限制
    private String checkBrandLimit()
    {
        // Maps the user's card-type text to a brand code by checking the labels in a fixed order,
        // then tests whether the promotion's brand string contains that code. A card type that
        // matches no label leaves the code empty, which every string contains, so the check
        // passes. The refusal message shows the raw brand code string.
        String brand = "";
        String members = GmcchhApplication.getInstance().getUserInfo().getCardtype();
        if (members.contains("全球通"))
        {
            brand = "1";
        } else if (members.contains("神州行"))
        {
            brand = "3";
        } else if (members.contains("动感地带"))
        {
            brand = "2";
        }
        if (!preferential.getBrand().contains(brand))
        {
            return "此优惠只适用" + preferential.getBrand() + "用户";
        } else
        {
            return "";
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Keeps the tab host on the same index as the swiped page, so tab index and page index
        // must stay aligned.
        tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // resumeTimers acts on all WebViews in the process, so resuming through page 0 covers
        // every tab.
        WebView webView = (WebView) pages.get(0);
        if(webView != null){
            webView.resumeTimers();
        }
    }

    //有效日期
    private boolean isInValidPeriod()
    {
        // Both dates are parsed as "yyyy-MM-dd", so each stands for midnight at the start of that
        // day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        boolean isInValid = false;
        try
        {
            Date beginDate = format.parse(preferential.getStarttime());
            Date endDate = format.parse(preferential.getEndtime());

            Calendar begin = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            Calendar now = Calendar.getInstance();

            begin.setTime(beginDate);
            end.setTime(endDate);
            now.setTime(new Date());

            // Strict comparisons: the end date itself counts as outside the period, because any
            // time on that day is after its midnight. A date that fails to parse leaves the result
            // false.
            isInValid = now.after(begin) & now.before(end);
        } catch (ParseException e)
        {
            if (preferential != null)
            {
                CalnenixDC.dcTrack(preferential.getName(),
                        new String[]{"WT.err_type", e.getMessage(), "WT.sys", "error"});
            }
            e.printStackTrace();
        }
        return isInValid;
    }

    /**
     * Receives results from every share handler created in share(). Success and error show a
     * toast, a content message is shown as a toast, and closing is only logged.
     */
    private ShareHandler shareResultHandler = new ShareHandler()
    {

        @Override
        protected void onSuccess()
        {
            ToastUtils.showToast("分享成功！");
        }

        @Override
        protected void onClose(boolean post)
        {
            Log.i("test", "ShareResultHandler:cancel");
        }

        @Override
        protected void onContent(String msg)
        {
            ToastUtils.showToast(msg + " ");
            Log.i("test", "error message:" + msg);
        }

        @Override
        protected void onError(String msg)
        {
            ToastUtils.showToast("分享异常！");
            Log.i("test", "exception message:" + msg);
        }
    };

}
