/*
 * Shows the current user's picture full-screen in a ZoomImageView. onCreate binds the view and
 * starts an asynchronous Universal Image Loader request. Both success and failure end in
 * showImage, which substitutes a bundled default avatar, posts ZoomBackgroundRunnable after 500 ms
 * and attaches BigImageTouchListener. When finishing, onPause makes the background transparent and
 * picks an exit animation by screen width. Back first returns a zoomed image to normal before
 * finishing.
 */
package com.welveren.gmcchh.ui.service;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.ZoomImageView;

public class BigImageZoomActivity extends Activity {

    /**
     * Package-private, so other classes in this package can reach these fields.
     */
    ZoomImageView zoomImageView;
    boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_zoom);

        initViews();
        loadImage();
    }

    private void initViews() {
        zoomImageView = (ZoomImageView) findViewById(R.id.zoomImage_iv);
    }

    /**
     * 加载大图
     */
    private void loadImage() {
        String url = GmcchhApplication.getInstance().getUserInfo().getPicture();
        // No target view is given, so the bitmap arrives only through these callbacks.
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                showImage(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Failure passes null so that showImage falls back to the default avatar.
                showImage(null);
            }
        });
    }

    private void showImage(Bitmap bitmap) {
        if(bitmap == null){
            // 使用默认图像
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.my_avatar_big_default);
        }
        zoomImageView.setImageBitmap(bitmap);
        new Handler().postDelayed(new ZoomBackgroundRunnable(this), 500);
        // The touch listener is attached only once a bitmap is set, so touches before loading ends
        // are not routed to it.
        zoomImageView.setOnTouchListener(new BigImageTouchListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Runs only when the activity is really closing, not when another screen covers it.
        if (this.isFinishing()) {
            zoomImageView.setBackgroundColor(Color.parseColor("#00000000"));// 透明黑色
            // overridePendingTransition exists from API level 5 (ECLAIR), hence the version check.
            if (Integer.valueOf(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.ECLAIR) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // 屏幕宽度大于700像素时使用1080分辨率的退出动画
                if (dm.widthPixels > 700) {
                    overridePendingTransition(0, R.anim.image_zoom_out_1080);
                } else {
                    overridePendingTransition(0, R.anim.image_zoom_out);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the status is not normal, it is set to normal and redrawn, and finishing waits
            // 250 ms. Otherwise Back finishes at once.
            if (zoomImageView.getCurrentStatus() != ZoomImageView.STATE_NORMAL) {
                zoomImageView.setStatus(ZoomImageView.STATE_NORMAL);
                zoomImageView.invalidate();
                // The delay leaves time for the reset image to be redrawn before the activity
                // closes.
                new Handler().postDelayed(new FinishActivityRunnable(this), 250);
            } else {
                finish();
            }
        }
        // Returns false for every key, so no key event is reported as consumed.
        return false;
    }
}
