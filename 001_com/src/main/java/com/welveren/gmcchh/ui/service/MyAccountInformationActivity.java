/*
 * Shows the logged-in user's profile: an avatar loaded through the image loader, a display name,
 * and the home region of the phone number. Each row opens another screen. onCreate runs
 * initHeader, initViews, initAvatarAndInfo and bindClicks in that order, because bindClicks needs
 * the views found by the first two. onClick handles the avatar and switch-user rows in place and
 * returns early. The other rows build an action intent and then fall through to the guarded start
 * through IntentRouter.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.mobile.util.IntentRouter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 我的账号信息
 */
public class MyAccountInformationActivity extends base.BaseActivity implements View.OnClickListener {

    private View headerBackView;
    private TextView headerTitleView, headerBackTextView;
    private RelativeLayout avatarLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout starCheckLayout;
    private RelativeLayout myLocationLayout;
    private RelativeLayout switchUserLayout;
    private ImageView avatarView;
    private TextView nameView;
    private TextView cityView;
    private String backTitle;
    private DisplayImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_information);
        initHeader();
        initViews();
        initAvatarAndInfo();
        bindClicks();
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        headerBackView = findViewById(R.id.btn_header_back);
        headerTitleView = (TextView) findViewById(R.id.text_header_title);
        headerTitleView.setText("我的信息");
        headerBackTextView = (TextView) findViewById(R.id.text_header_back);
        backTitle = getIntent().getStringExtra("back_title");
        // Both a missing and an empty extra fall back to the generic back label.
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        headerBackTextView.setText(backTitle);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        avatarLayout = (RelativeLayout) findViewById(R.id.avatar_rl);
        addressLayout = (RelativeLayout) findViewById(R.id.address_rl);
        starCheckLayout = (RelativeLayout) findViewById(R.id.starCheck_rl);
        myLocationLayout = (RelativeLayout) findViewById(R.id.myLocation_rl);
        switchUserLayout = (RelativeLayout) findViewById(R.id.switchUser_rl);

        avatarView = (ImageView) findViewById(R.id.avatar_iv);
        nameView = (TextView) findViewById(R.id.name_tv);
        cityView = (TextView) findViewById(R.id.city_tv);
    }

    /**
     * 加载页面图片与数据
     */
    private void initAvatarAndInfo() {
        this.pageCode = "GMCCAPP_001_032";


        // The same default avatar is shown for an empty URI, while loading, and on failure.
        // RGB_565 uses 2 bytes per pixel instead of 4, and loaded images are cached on disk.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.my_avatar_small_default)
                .showImageOnLoading(R.drawable.my_avatar_small_default).showImageOnFail(R.drawable.my_avatar_small_default).resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();

        String picture = GmcchhApplication.getInstance().getUserInfo().getPicture();
        ImageLoader.getInstance().displayImage(picture, avatarView, imageOptions);
        // 昵称
        String nickName = GmcchhApplication.getInstance().getUserInfo().getNickName();
        // Display-name fallback chain: nickname, then user name, then phone number, then an empty
        // string. For example, with no nickname and user name "abc", the view shows "abc".
        if (TextUtils.isEmpty(nickName)) {
            nickName = GmcchhApplication.getInstance().getUserInfo().getUserName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = GmcchhApplication.getInstance().getUserInfo().getNumber();
                if (TextUtils.isEmpty(nickName)) {
                    nickName = "";
                }
            }
        }
        nameView.setText(nickName);
        // 归属地
        String ascription = GmcchhApplication.getInstance().getUserInfo().getNumberAscription();
        // An empty or null region clears the text rather than leaving any previous value in place.
        if (!TextUtils.isEmpty(ascription)) {
            cityView.setText(ascription);
        } else {
            cityView.setText("");
        }
    }

    /**
     * 绑定点击监听
     */
    private void bindClicks() {
        headerBackView.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        starCheckLayout.setOnClickListener(this);
        myLocationLayout.setOnClickListener(this);
        switchUserLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cases that return handle their own navigation. The rest replace this intent and
        // reach the router call at the end.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_header_back:
                this.onBackPressed();
                break;
            case R.id.avatar_rl:
                startActivity(new Intent(this, BigImageZoomActivity.class));
                // Build.VERSION.SDK is a string, so it is parsed before the comparison with ECLAIR
                // (API level 5).
                if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // Picks the zoom animation by screen width: a 720- or 1080-pixel-wide screen
                    // gets the _1080 variant, and a 480-pixel screen gets the default. Passing 0
                    // as the exit animation means this screen does not animate out.
                    if (dm.widthPixels > 700) {
                        overridePendingTransition(R.anim.image_zoom_int_1080, 0);
                    } else {
                        overridePendingTransition(R.anim.image_zoom_int, 0);
                    }
                }
                return;
            case R.id.address_rl:
                // 联系地址
                intent = new Intent("com.welveren.gmcchh.ShippingAddressActivity");
                break;
            case R.id.starCheck_rl:
                // 星级评定
                intent = new Intent("com.welveren.gmcchh.MY_STAR_ACTIVITY");
                break;
            case R.id.myLocation_rl:
                // 我的归属地
                intent = new Intent("com.welveren.gmcchh.NUMBER_BELONG");
                break;
            case R.id.switchUser_rl:
                // 切换用户
                sendBroadcast(new Intent("loginout_action"));
                finish();
                return;
            default:
                break;
        }
        // 跳转页面
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }
}
