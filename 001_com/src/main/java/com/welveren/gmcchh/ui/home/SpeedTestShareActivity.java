/*
 * Shows a finished speed test received as intent extras and lets the user share it. The share
 * button captures the result layout as a bitmap, builds a promotional text from the average, unit
 * and percentage, and opens a dialog of four platform icons while locking the page behind a mask.
 * Each icon calls shareToPlatform with a platform code 0–3, which derives a compressed thumbnail,
 * saves both images to files whose paths are held in static fields, and hands a bean to the
 * matching handler from ShareHandlerFactory. shareResultHandler reports the outcome with toasts,
 * and the back and restart controls finish the activity.
 */
package com.welveren.gmcchh.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.bean.ParameterToTencentWeiboBean;
import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.gmcchh.R;
import base.BaseActivity;
import com.welveren.mobile.util.BitmapUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.Key;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.DialogBuilder;
import app.share3.ShareHandlerFactory;
import app.share3.SinaWeiboShareHandler;
import app.share3.WeChatShareHandler;
import app.util.ShareHandler;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 网络测速分享
 * 
 */
public class SpeedTestShareActivity extends BaseActivity implements OnClickListener {
    private LinearLayout shotLayout;
    private TextView backText;
    private LinearLayout backButton;
    private TextView maxText;
    private TextView aveText;
    private TextView typeText;
    private TextView maxUnitText;
    private TextView aveUnitText;
    private TextView percentText;
    private TextView restartText;
    private TextView blackMask;
    private int screenWidth;
    private int screenHeight;
    private Button startButton;
    private Intent intent;
    /**
     * Static, so the last saved paths are shared by every instance and keep their old values when
     * a later save throws.
     */
    private static String thumbnailPath = null;
    private static String fullImagePath = null;
    /**
     * Rebuilt on each share tap and read by the icon listeners when they call shareToPlatform.
     */
    String shareText = "";

    /**
     * Receives outcomes from each platform handler created in shareToPlatform: success and failure
     * show toasts, content messages are echoed as a toast, and a close is only logged.
     */
    private ShareHandler shareResultHandler = new ShareHandler() {

        @Override
        protected void onSuccess() {
            ToastUtils.showToast("分享成功！");
        }

        @Override
        protected void onError(String exception) {
            ToastUtils.showToast("分享失败！");
            LogUtils.debug("test", "exception message:" + exception);
        }

        @Override
        protected void onContent(String error) {
            ToastUtils.showToast(error + " ");
            LogUtils.debug("test", "error message:" + error);
        }

        @Override
        protected void onClose(boolean isCancel) {
            Log.e("test", "ShareResultHandler:cancel");
        }
    };

    /**
     * Renders a view into a separate bitmap through its drawing cache: caching is forced on with a
     * fixed background color, the cache is rebuilt, copied with Bitmap.createBitmap so the copy
     * outlives destroyDrawingCache, and the view's cache settings are restored. It returns null
     * for a null view or when no cache bitmap is produced.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            view.clearFocus();
            view.setPressed(false);

            boolean willNotCache = view.willNotCacheDrawing();
            view.setWillNotCacheDrawing(false);
            int color = view.getDrawingCacheBackgroundColor();
            view.setDrawingCacheBackgroundColor(Color.parseColor("#1874C9"));
            // When an earlier background color was set, the old cache is dropped so
            // buildDrawingCache redraws with the new color.
            if (color != 0) view.destroyDrawingCache();
            view.buildDrawingCache();
            Bitmap cacheBitmap = view.getDrawingCache();
            if (cacheBitmap != null) {
                bitmap = Bitmap.createBitmap(cacheBitmap);
                view.destroyDrawingCache();
                view.setWillNotCacheDrawing(willNotCache);
                view.setDrawingCacheBackgroundColor(color);
            }
        }
        return bitmap;
    }

    /**
     * Captured each time the share dialog opens and read by the icon listeners.
     */
    Bitmap screenshot;

    /**
     * lock or unlock user controls.
     * 
     * @param enabled
     *            enable or disable
     */
    final void setControlsEnabled(boolean enabled) {
        this.backButton.setEnabled(enabled);
        this.restartText.setEnabled(enabled);
        // The mask is visible exactly while the controls are disabled.
        if (enabled)
            blackMask.setVisibility(View.GONE);
        else
            blackMask.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        int[] screenSize = DeviceInfo.getScreenSize(this);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];

        blackMask = (TextView)findViewById(R.id.imageview_aaa_black);
        backText = (TextView)findViewById(R.id.text_header_back);
        backButton = (LinearLayout)findViewById(R.id.btn_header_back);
        // text
        maxText = (TextView)findViewById(R.id.speedTestMax);
        aveText = (TextView)findViewById(R.id.speedTestAve);
        typeText = (TextView)findViewById(R.id.speedTestType);
        maxUnitText = (TextView)findViewById(R.id.speedTestMaxUnit);
        aveUnitText = (TextView)findViewById(R.id.speedTestAveUnit);
        percentText = (TextView)findViewById(R.id.textview_speed_precent);

        restartText = (TextView)findViewById(R.id.textview_speedshare_Restart);
        shotLayout = (LinearLayout)findViewById(R.id.shotView);
        startButton = (Button)findViewById(R.id.speedTestStart);

        // The share button is 0.8625 of the width at a 1104:168 ratio, so 1080 px gives 931×141.
        LayoutParams params = new LayoutParams((int)(screenWidth * 0.8625f), (int)(screenWidth * 0.8625f
                * 168f / 1104f));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        startButton.setLayoutParams(params);

        // 接收从上个页面（网络测速）传递过来的参数
        intent = getIntent();
        // These keys must match the ones SpeedTestActivity.openResultShare writes.
        typeText.setText(intent.getStringExtra("speedTestType"));
        aveText.setText(intent.getStringExtra("speedTestAve"));
        maxText.setText(intent.getStringExtra("speedTestMax"));
        aveUnitText.setText(intent.getStringExtra("speedTestAveUnit"));
        maxUnitText.setText(intent.getStringExtra("speedTestMaxUnit"));
        percentText.setText(intent.getStringExtra("SpeedPrecent"));

        // header
        ((TextView)findViewById(R.id.text_header_title)).setText("网络测速");
        ((TextView)findViewById(R.id.text_header_title)).setEnabled(false);
        backText.setText("返回");
        backButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        restartText.setOnClickListener(this);
    }

    private void shareSpeedTestResult() {
        // The average and unit come from the intent, but the percentage is read back from
        // percentText, which was set from the "SpeedPrecent" extra.
        shareText = "我刚刚使用“星河通讯”进行了网络测速，网速竟然达到" + intent.getStringExtra("speedTestAve")
                + intent.getStringExtra("speedTestAveUnit") + ",打败了广东"
                + percentText.getText().toString()
                + "%的用户耶。我想你肯定比我慢，不信你下载试试 :地址 http://app.example/download/";

        // Captured before the dialog is shown, so the image holds only the result layout at this
        // moment.
        screenshot = captureView(shotLayout);
        final DialogBuilder builder = new DialogBuilder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.share_layout, null);
        ImageView shareSinaBtn = (ImageView)view.findViewById(R.id.ivSina);
        ImageView shareCirclefriendsBtn = (ImageView)view.findViewById(R.id.ivCircleFriends);
        ImageView shareMicroChannelBtn = (ImageView)view.findViewById(R.id.ivMicroChannel);
        ImageView shareTencentBtn = (ImageView)view.findViewById(R.id.ivTencent);
        // Icons map to codes as ivSina 2, ivCircleFriends 1, ivMicroChannel 0, ivTencent 3; each
        // listener shares first and then dismisses the dialog.
        shareSinaBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareToPlatform(SpeedTestShareActivity.this, 2, "星河通讯", shareText, screenshot);
                builder.dismiss();
            }
        });
        shareCirclefriendsBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareToPlatform(SpeedTestShareActivity.this, 1, "星河通讯", shareText, screenshot);
                builder.dismiss();
            }
        });
        shareMicroChannelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareToPlatform(SpeedTestShareActivity.this, 0, "星河通讯", shareText, screenshot);
                builder.dismiss();
            }
        });
        shareTencentBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareToPlatform(SpeedTestShareActivity.this, 3, "星河通讯", shareText, screenshot);
                builder.dismiss();
            }
        });

        // Every way of closing the dialog, whether an icon tap, an outside tap or back, triggers
        // this and re-enables the controls locked below.
        builder.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                setControlsEnabled(true);
            }
        });
        builder.setCanceledOnTouchOutside(true);
        builder.setCancelable(true);
        builder.setTitle("分享给周围的小伙伴吧！");
        builder.setView(view);
        builder.show();
        // 分享对话框显示期间锁定页面操作
        setControlsEnabled(false);
    }

    /**
     * @category 第三方分享
     * @param platformType
     *            分享平台编号（0~3）
     * @param title
     *            标题
     * @param content
     *            分享内容
     * @param screenshot
     *            分享图片
     */
    public void shareToPlatform(Activity activity, int platformType, String title, String content, Bitmap screenshot) {
        Bitmap originalImage = null;
        try {
            // The compressed bitmap is scaled to a thumbnail, or the launcher icon is used when
            // compression returns null; the thumbnail and the full screenshot are then saved to
            // files. Any exception is only reported to analytics, so the switch still runs with
            // whatever originalImage and the static paths hold.
            originalImage = BitmapUtils.compressBitmapToSize(screenshot, false);
            if (originalImage == null) {
                originalImage = BitmapUtils.scaleToThumbnail(BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.ic_launcher));
            } else {
                originalImage = BitmapUtils.scaleToThumbnail(originalImage);
            }

            thumbnailPath = BitmapUtils.saveShareImage(originalImage, "speedTestSharePic");
            fullImagePath = BitmapUtils.saveShareImage(screenshot, "speedTestSharePic");
        } catch (Exception e) {
            CalnenixDC.dcTrack("测速", new String[] {"WT.err_type", e.getMessage(), "WT.sys", "error"});
        }

        // content1 is filled on every call but used only by code 2.
        ShareHandlerFactory shareManager = ShareHandlerFactory.getInstance(new Key());
        ParameterToSinaWeiboBean content1 = new ParameterToSinaWeiboBean();
        content1.setActivity(activity);
        content1.setShareContent(content);
        content1.setShareTitle(title);
        content1.setShareImage(originalImage);
        content1.setShareImageLocalPath(thumbnailPath);
        content1.setShareClass(SinaWeiBoActivity.class);
        switch (platformType) {
        // Codes 0 and 1 both send the webpage type; code 1 swaps title and description and passes
        // true as the last argument, where code 0 passes false.
        case 0:
            ParameterToWeiXinBean weiboBean = new ParameterToWeiXinBean();
            weiboBean.setActivity(activity);
            weiboBean.setShareWebUrl("http://app.example/download/");
            weiboBean.setShareTitle(title);
            weiboBean.setShareDescription(content);
            weiboBean.setShareImage(originalImage);
            shareManager.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, weiboBean, false);
            break;
        case 1:
            ParameterToWeiXinBean circle = new ParameterToWeiXinBean();
            circle.setActivity(activity);
            circle.setShareWebUrl("http://app.example/download/");
            circle.setShareTitle(content);
            circle.setShareDescription(title);
            circle.setShareImage(originalImage);
            shareManager.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, circle, true);
            break;

        case 2:
            shareManager.createSinaWeiboHandler(shareResultHandler).sendToSinaWeibo(SinaWeiboShareHandler.TYPE_IMAGE, content1);
            break;
        case 3:
            // Code 3 sends a fixed download text with the full screenshot and its saved path
            // instead of the thumbnail; codes outside 0–3 share nothing.
            ParameterToTencentWeiboBean bean = new ParameterToTencentWeiboBean();
            bean.setActivity(activity);
            bean.setShareContent("下载地址：" + "http://app.example/download/"
                    + " @星河通讯");
            bean.setShareTitle(title);
            bean.setShareImage(screenshot);// 发送微博的图片
            bean.setShareImageLocalPath(fullImagePath);
            bean.setShareClass(TencentWeiboWebAuthorizeActivity.class);
            shareManager.createTencentWeiboHandler(shareResultHandler).share(bean);
            break;

        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // Back and restart both just finish this activity; the bottom button opens the share
        // dialog.
        switch (view.getId()) {
        case R.id.btn_header_back:
            finish();
            break;
        case R.id.speedTestStart:
            shareSpeedTestResult();
            break;
        case R.id.textview_speedshare_Restart:
            finish();
            break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_test_share_actvity);
        // initViews must follow setContentView because it looks up views from this layout.
        initViews();

    }

}
