/*
 * Shows a swipeable set of full-screen guide images with a row of indicator dots, and a tap on the
 * last image leaves for the home screen. readIntent stores the incoming extras and picks one of
 * two image sets from DeviceInfo.hasNavigationBarOrKeys, and initPages then builds one ImageView
 * and one dot per image in that set. onPageSelected keeps the disabled dot on the current page,
 * and goHome forwards the stored extras to the home action. onDestroy recycles the bitmaps behind
 * the page images.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.mobile.util.DateUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.WebViewCleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育指导页面
 */
public class GuidanceActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Used when useAltGuidance is false, that is when the device check in readIntent returns
     * false.
     */
    int[] altGuidanceImages = { R.drawable.img_guidance_non_fictitious_1, R.drawable.img_guidance_non_fictitious_2,
            R.drawable.img_guidance_non_fictitious_3, R.drawable.img_guidance_non_fictitious_4,
            R.drawable.img_guidance_non_fictitious_5 };

    /**
     * Used when useAltGuidance is true; both arrays hold five images.
     */
    int[] guidanceImages = { R.drawable.img_guidance_1, R.drawable.img_guidance_2, R.drawable.img_guidance_3,
            R.drawable.img_guidance_4, R.drawable.img_guidance_5, };

    /**
     * Set in readIntent from DeviceInfo.hasNavigationBarOrKeys and read by initPages to choose
     * which array to build pages from.
     */
    boolean useAltGuidance;

    /**
     * System.exit(0) ends the whole process right after finish, so for the back key the super call
     * below is never reached.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击的是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    private ViewPager guidancePager;

    private LinearLayout pointsLayout;

    private TextView textView;

    /**
     * One view per guide image, in the same order as the pager pages and the dots; onDestroy walks
     * it to recycle bitmaps.
     */
    List<ImageView> pageImages;

    /**
     * Index of the page whose dot is currently disabled; it starts at 0 to match the first dot
     * built in initPages.
     */
    int currentPage = 0;

    int screenWidth;

    float swipeStartX = 0;

    boolean swipeStartPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        setGestureEnabled(false);
        readIntent();
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // pageImages is filled in initPages, which onCreate always reaches through initViews.
        for (ImageView imageView : pageImages)
        {
            recycleImage(imageView);
        }
        WebViewCleaner.clearWebViewData();
    }

    /**
     * Recycles the bitmap only when the view shows a BitmapDrawable whose bitmap is not yet
     * recycled; a null view, a null drawable and any other drawable type are skipped.
     */
    public void recycleImage(ImageView imageView)
    {
        if (imageView != null)
        {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }



    private MailBoxItemBean listLocateItem;
    private VersionUpdateBean updateBean;
    private long mailSysTime = 0;

    private int defaultIndex = 0;

    private void readIntent()
    {
        // Each extra is kept only to be forwarded by goHome, and a missing mail_sys_time defaults
        // to the current timestamp.
        defaultIndex = getIntent().getIntExtra("default_index", 0);
        listLocateItem = (MailBoxItemBean) getIntent().getSerializableExtra("list_locate_item_bean_key");
        setGestureEnabled(false);
        Intent intent = getIntent();
        updateBean = (VersionUpdateBean) intent.getSerializableExtra("update_bean");
        mailSysTime = intent.getLongExtra("mail_sys_time",
                DateUtils.currentTimestampNumber());

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        useAltGuidance = DeviceInfo.hasNavigationBarOrKeys(this);
        // An empty or null image set for the chosen mode sends the user home at once; with the
        // five-image arrays as declared this never happens.
        if (useAltGuidance)
        {
            if (guidanceImages == null || guidanceImages.length == 0)
            {
                goHome();
            }
        }
        else
        {
            if (altGuidanceImages == null || altGuidanceImages.length == 0)
            {
                goHome();
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initViews()
    {
        guidancePager = (ViewPager) findViewById(R.id.view_pager);
        pointsLayout = (LinearLayout) findViewById(R.id.layout_points);
        initPages();
        guidancePager.setOnPageChangeListener(this);
        // Starting on page 0 matches the first dot, which initPages leaves disabled.
        guidancePager.setCurrentItem(0);
        guidancePager.setOnTouchListener(new GuidanceTouchListener(this));
    }

    /**
     * Builds an implicit intent for the home action carrying the four extras read in readIntent,
     * starts it only when the application's login flag is false, and finishes this activity in
     * every case.
     */
    final void goHome()
    {
        Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh.HOME");
        intent.putExtra("update_bean", updateBean);
        intent.putExtra("mail_sys_time",
                mailSysTime);
        intent.putExtra("default_index", defaultIndex);
        intent.putExtra("list_locate_item_bean_key", listLocateItem);

        if (!GmcchhApplication.getInstance().isLoginFlag()) {
            startActivity(intent);
        }
        finish();
    }

    /**
     * 初始化页面
     */
    private void initPages()
    {
        pageImages = new ArrayList<ImageView>();
        pointsLayout.removeAllViews();
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int pointSize = (int) getResources().getDimension(R.dimen.point_size);
        int pointMargin = (int) getResources().getDimension(R.dimen.point_margin);
        if (useAltGuidance)
        {
            for (int i = 0; i < guidanceImages.length; i++)
            {
                ImageView imageView = new ImageView(this);
                Glide.with(this).load(Integer.valueOf(guidanceImages[i])).into(imageView);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Only the last page gets the fixed id 4660 and a click listener, which onClick
                // maps to goHome; with five images that is index 4.
                if (i == guidanceImages.length - 1)
                {
                    imageView.setId(4660);
                    imageView.setOnClickListener(this);
                }
                pageImages.add(imageView);
                View point = new View(this);
                point.setBackgroundResource(R.drawable.point_background);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointSize, pointSize);
                layoutParams.setMargins(pointMargin, pointMargin, pointMargin, pointMargin);
                point.setLayoutParams(layoutParams);
                // The disabled dot marks the current page, so only dot 0 starts disabled.
                if (i == 0)
                {
                    point.setEnabled(false);
                }
                else
                {
                    point.setEnabled(true);
                }
                pointsLayout.addView(point);
            }
        }
        else
        {
            for (int i = 0; i < altGuidanceImages.length; i++)
            {
                ImageView imageView = new ImageView(this);
                Glide.with(this).load(Integer.valueOf(altGuidanceImages[i])).into(imageView);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (i == altGuidanceImages.length - 1)
                {
                    imageView.setId(4660);
                    imageView.setOnClickListener(this);
                }
                pageImages.add(imageView);
                View point = new View(this);
                point.setBackgroundResource(R.drawable.point_background);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointSize, pointSize);
                layoutParams.setMargins(pointMargin, pointMargin, pointMargin, pointMargin);
                point.setLayoutParams(layoutParams);
                if (i == 0)
                {
                    point.setEnabled(false);
                }
                else
                {
                    point.setEnabled(true);
                }
                pointsLayout.addView(point);
            }
        }
        // The adapter shares the pageImages list, so its page count equals the number of images
        // built above.
        guidancePager.setAdapter(new ImagePagerAdapter(pageImages));
    }

    /**
     * Serves prebuilt views: instantiateItem adds the stored view and returns that same view as
     * the page key, so isViewFromObject can compare by identity, and destroyItem removes it again.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private List<ImageView> pages;

        public ImagePagerAdapter(List<ImageView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    /**
     * Re-enables the old page's dot, disables the new one and records the new index; moving from
     * page 0 to 1 enables dot 0 and disables dot 1.
     */
    @Override
    public void onPageSelected(int position)
    {
        pointsLayout.getChildAt(currentPage).setEnabled(true);
        pointsLayout.getChildAt(position).setEnabled(false);
        currentPage = position;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Matches the id given to the last guide image in initPages.
            case 4660:
                goHome();
                break;
            default:
                break;
        }
    }

}
