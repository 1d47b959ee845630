/*
 * Shows one news article, passed as a serialized bean in the launching intent. The screen either
 * renders the article at once or, when the bean carries only a content id, first requests the full
 * detail through the news data access object. Rendering splits the HTML body at each img tag, then
 * lays out text blocks and images in turn in a vertical container, with images loaded
 * asynchronously. A loading helper switches between the spinner, the no-data view and the scroll
 * view. The header back link closes the screen, and the business button opens the preferential
 * details screen.
 */
package com.welveren.gmcchh.ui.preferential;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity2;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.NewsBean;
import com.welveren.gmcchh.core.beans.Preferential;
import com.welveren.gmcchh.core.daos.NewsDao;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.welveren.mobile.util.CommonUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新闻资讯活动
 */
@Deprecated
public class NewsInfoActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Intent extra key under which the caller puts the serializable NewsBean to show.
     */
    public static final String EXTRA_BEAN = "bean";
    ScrollView scrollView;
    /**
     * Built in initViews; switches between the loading spinner, the no-data layout and the scroll
     * view, and is wired to a reload listener that holds this activity.
     */
    LoadingViewHelper loadingHelper;
    /**
     * Container that fillContent clears and refills with the generated text and image views.
     */
    LinearLayout imgListLayout;
    private Button businessButton;
    private TextView backTextView;
    private LinearLayout backLayout;
    private TextView headerTitleView;
    private TextView titleTextView;
    private TextView timeTextView;
    private NewsDao newsDao = new NewsDao();
    /**
     * Shared image loader instance used for every body image.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener imageLoadingListener;
    private View loadingSpinner;
    private View notDataLayout;
    int screenWidth = 0;
    /**
     * Article being shown; it is null when the intent carried no bean, and then nothing is loaded
     * or filled.
     */
    NewsBean newsBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a page-view event with the analytics tracker before the layout is set.
        CalnenixDC.dcTrack("资讯详情页", new String[]{"WT.rh_cgn", "发现", "WT.ev", "view", "WT.sys", "screen"});

        setContentView(R.layout.activity_news_info);
        newsBean = (NewsBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        // initHeader must run before initViews, because it looks up scrollView, which initViews
        // hands to the loading helper; swapping the calls would give the helper a null content
        // view.
        initHeader();
        initViews();

        if (newsBean == null) {
            return;
        } else {
            String contentId = newsBean.getContentId();
            // A bean with a content id but no id is only a reference, so the content id is copied
            // into id and the full article is fetched; for example, contentId "42" with an empty
            // id requests code "42". Any other bean is treated as complete and rendered directly.
            if (!TextUtils.isEmpty(contentId) && TextUtils.isEmpty(newsBean.getId())) {
                newsBean.setId(newsBean.getContentId());
                loadNews(newsBean.getId());
            } else {
                fillContent();
                // Content is already present, so the scroll view replaces the spinner at once.
                loadingHelper.showContent();
            }
        }
    }

    private void initViews() {
        loadingSpinner = findViewById(R.id.loading_spinner);
        notDataLayout = findViewById(R.id.notDataLlyt);
        loadingHelper = new LoadingViewHelper(scrollView, notDataLayout, loadingSpinner, new NewsReloadListener(this));
    }

    /**
     * 填充新闻内容
     */
    final void fillContent() {
        if (newsBean != null) {
            String newsTitle = null;
            String newsTime = null;
            String newsContent = null;
            // A null title or time falls back to an empty string, so the views show blank text.
            newsTitle = newsBean.getTitle() == null ? "" : newsBean.getTitle();
            newsTime = newsBean.getReleaseTime() == null ? "" : newsBean.getReleaseTime();
            newsContent = newsBean.getContent();
            titleTextView.setText(newsTitle);
            timeTextView.setText(newsTime);

            newsContent = newsContent.replaceAll("</p>", "");
            // The same pattern both cuts the body into text fragments and finds the images, so
            // fragment k is followed by image k in the original body.
            Pattern pattern = Pattern.compile("<(\\s*?)img\\s+[^>]*>");
            String[] textList = pattern.split(newsContent);
            Matcher matcher = pattern.matcher(newsContent);
            List<String> imgList = new LinkedList<String>();
            while (matcher.find()) {
                String imgHeader = matcher.group();
                // The URL is the text between src=" and the next double quote; for <img
                // src="a.jpg" width="10"> this yields a.jpg.
                String imgSrcStr = imgHeader.substring(imgHeader.indexOf("src=\"") + "src=\"".length());
                String imgUrl = imgSrcStr.substring(0, imgSrcStr.indexOf("\""));
                imgList.add(imgUrl);
            }

            String[] imgSrcArray = new String[imgList.size()];
            imgList.toArray(imgSrcArray);
            int imgSrcArrayIndex = 0;
            int imgSrcLengh = imgSrcArray.length;

            // Clearing first means a second call, such as after a reload, replaces the article
            // body instead of appending to it.
            imgListLayout.removeAllViews();
            for (String text : textList) {
                // Whitespace-only fragments, such as the gap between two adjacent img tags, get no
                // TextView, but the image that follows them is still placed.
                if (!TextUtils.isEmpty(text.trim())) {
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView.setTextSize(16.0f);
                    textView.setLineSpacing(5.0f, 1.0f);
                    // Each fragment is parsed as HTML, so its remaining inline tags become styled
                    // text.
                    textView.setText(Html.fromHtml(text));
                    imgListLayout.addView(textView);
                }

                // One image is placed after each fragment, in order, so text and pictures keep
                // their original sequence: "a<img src="x">b" gives text a, image x, text b.
                if (imgSrcArrayIndex < imgSrcLengh) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // The placeholder stays until the loader finishes; displayOptions also shows
                    // it for empty URIs and failed loads.
                    imageView.setImageResource(R.drawable.news_list_loading);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imgListLayout.addView(imageView);
                    imageLoader.displayImage(imgSrcArray[imgSrcArrayIndex], imageView, displayOptions, imageLoadingListener);
                    imgSrcArrayIndex++;
                }
            }
            // Pattern.split drops trailing empty fragments, so a body that ends with img tags has
            // fewer fragments than images; this loop appends the images left over.
            if (imgSrcArrayIndex < imgSrcLengh) {
                for (int i = imgSrcArrayIndex; i < imgSrcLengh; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setImageResource(R.drawable.news_list_loading);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imgListLayout.addView(imageView);
                    imageLoader.displayImage(imgSrcArray[i], imageView, displayOptions, imageLoadingListener);

                }

            }

            // 新闻类型为1时显示业务办理按钮
            if (newsBean.getType() == 1) {
                businessButton.setVisibility(View.VISIBLE);
            } else {
                businessButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void initHeader() {
        backTextView = (TextView) findViewById(R.id.text_header_back);
        backLayout = (LinearLayout) findViewById(R.id.btn_header_back);
        headerTitleView = (TextView) findViewById(R.id.text_header_title);

        headerTitleView.setText(R.string.preferential_news_info);
        // The caller may supply the back label; without one, the default label is shown.
        String backTitle = getIntent().getStringExtra("back_title");
        if (android.text.TextUtils.isEmpty(backTitle))
            backTextView.setText("资讯");
        else
            backTextView.setText(backTitle);
        backLayout.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.titileTxtview);
        timeTextView = (TextView) findViewById(R.id.timeTxtview);
        imgListLayout = (LinearLayout) findViewById(R.id.imgListLlyt);
        businessButton = (Button) findViewById(R.id.businessBtn);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The loading listener and display options are built once here and reused for every image
        // in fillContent.
        imageLoadingListener = new NewsImageLoadListener(this);
        // Images are reset before loading, cached on disk, scaled exactly, turned by their EXIF
        // orientation and faded in over 300 ms.
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true).showImageForEmptyUri(R.drawable.news_list_loading).showImageOnFail(R.drawable.news_list_loading)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();

    }

    /**
     * 根据新闻编号加载新闻详细内容
     */
    public void loadNews(String newsCode) {
        // Switches to the spinner before the request starts; the reply goes to
        // NewsResponseCallback, which holds this activity.
        loadingHelper.showLoading();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("code", newsCode);
        // The request body is a JSON object with a single code field, for example {"code":"42"}.
        String params = CommonUtils.toJsonString(param);
        newsDao.requestNewsDetail(params, new NewsResponseCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_header_back:
                // Logs the back click with the analytics tracker before closing.
                CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "资讯详情"});
                this.finish();
                break;
            case R.id.businessBtn:
                Intent intent = new Intent();
                // Opens the preferential details screen through an implicit action. It passes a
                // Preferential whose id is this article's content id, and a back label for that
                // screen.
                intent.setAction("com.welveren.gmcchh.PREFERENTIAL_DETAILS");
                Preferential preferential = new Preferential();
                preferential.setId(newsBean.getContentId());
                intent.putExtra("bean", preferential);
                intent.putExtra("back_title", "资讯详情");
                startActivity(intent);
                break;
        }
    }


}
