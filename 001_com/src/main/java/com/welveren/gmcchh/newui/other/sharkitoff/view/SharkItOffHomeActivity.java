/*
 * Runs a shake-to-win screen: a presenter loads the activity data, a turntable spin leads to a
 * draw request, and the replies fill a draw counter, a prize gallery and the wheel. onCreate sizes
 * the wheel and its side image from the screen. initData then builds the presenter, shows the
 * loading state and asks for the activity with REQUEST_LOAD_ACTIVITY. The LuckdrawCallback
 * overrides take the replies and switch among the loading, no-data and content views, and exactly
 * one of these is visible after each call made here. One TimerHandler carries both the end-of-spin
 * message and a self-repeating 4-second gallery scroll, which the lifecycle methods cancel and
 * restart.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.ActivityInfoBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetActivityInfoResponseBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.LuckdrawResponseBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.ShareCountBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.DetialGallery;
import com.welveren.gmcchh.widget.TurntableRelativeLayout;
import app.shark.adapter.PrizeGalleryAdapter;
import callback.LuckdrawCallback;
import app.shark.listener.ActivityDialogListener;
import presenter.LuckdrawPresenter;

/**
 * Extends base.BaseActivity4, whose showLoadingDialog, dismissLoading and progressDialog the draw
 * flow uses.
 */
public class SharkItOffHomeActivity extends base.BaseActivity4 implements LuckdrawCallback {

    /**
     * The binding class assigns these public fields and sets them back to null in its unbind.
     */
    @BindView(R.id.text_header_back)
    public TextView mTvHeadBack;
    @BindView(R.id.text_header_title)
    public TextView mTvHeaderTitle;
    @BindView(R.id.loading_spinner)
    public View mRlLoad;
    @BindView(R.id.notDataLlyt)
    public View mLlNoData;
    @BindView(R.id.ll_sharkItOffCon)
    public View mVSharkIfOffCon;
    @BindView(R.id.tv_sharkLuckDrawCount1)
    public TextView mTvLuckDrawCountv1;
    @BindView(R.id.tv_sharkLuckDrawCount2)
    public TextView mTvLuckDrawCountv2;
    @BindView(R.id.tv_sharkShareCount)
    public TextView mTvShareCount;
    @BindView(R.id.txtview_header_left_second)
    public View mLeftRefresh;
    @BindView(R.id.txt_describe)
    public TextView mTvDescribe;
    @BindView(R.id.trl_sharkItOffLuckDraw)
    public TurntableRelativeLayout mTivTurntalbe;
    @BindView(R.id.iv_sharkItOffLuckDraw)
    public ImageView mIvLuckDraw;
    @BindView(R.id.layoutRl)
    public View mTopView;
    @BindView(R.id.iv_sharkAddLuckDrawCount)
    public ImageView mIvDrawCount;
    @BindView(R.id.gal_sharkIfOffPrize)
    public DetialGallery mGallery;
    @BindView(R.id.rl_sharekIfOffTurntable)
    public RelativeLayout mRlTurntableParent;

    private static final int RETRY_LIMIT = 3;
    /**
     * Action ids passed to the presenter; onLuckdrawError compares against REQUEST_LOAD_ACTIVITY
     * to tell a failed load from a failed draw.
     */
    public static final int REQUEST_LOAD_ACTIVITY = 100;
    public static final int REQUEST_LUCKDRAW = 101;
    /**
     * What codes for TimerHandler: 102 ends a spin and starts the draw, and 103 steps the gallery
     * and reschedules itself after AUTO_SCROLL_DELAY_MS, which is 4000 ms.
     */
    public static final int MSG_START_LUCKDRAW = 102;
    public static final int MSG_AUTO_SCROLL = 103;
    public static final int AUTO_SCROLL_DELAY_MS = 4000;

    /**
     * Holds the LuckdrawPresenter made in initData; load, draw, dialog and toast requests here go
     * through it.
     */
    private ActivityDialogListener presenter;
    /**
     * Null until a load returns activity info; it is replaced on every reload, and its share count
     * is updated after a successful draw.
     */
    private ActivityInfoBean activityInfo;
    /**
     * Null until content loads; scrollGallery does nothing while it is null, so auto-scroll stays
     * idle before the first load.
     */
    private PrizeGalleryAdapter prizeAdapter;
    /**
     * Created in initData, so the lifecycle methods that use it rely on onCreate having run first.
     */
    private TimerHandler timerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shark_it_off_home);
        // Binding must follow setContentView so the annotated views exist, and it must precede
        // initViews, which reads those fields.
        ButterKnife.bind(this);

        initViews();
        initData();
    }

    /**
     * Sizes the wheel to four fifths of the screen width and places the draw-count image beside
     * it, using an offset derived from the radius. With a 1080-pixel screen, sWidth is 864 and
     * radius is 432, and the wheel is relaid out with the full width and that radius.
     */
    private void initViews() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Usable height excludes the title bar; it is a float, so the weight ratio below divides
        // in floating point.
        float height = getWindowManager().getDefaultDisplay().getHeight()
                - getResources().getDimension(R.dimen.title_bar_default_height);

        // Divides before multiplying, so a width not divisible by 5 loses the remainder: 1082
        // gives 216 * 4 = 864.
        int sWidth = width / 5 * 4;
        int radius = sWidth / 2;
        mTivTurntalbe.relayout(width, sWidth / 2);
        RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) mIvDrawCount.getLayoutParams();
        // Integer math: radius 432 gives 186624 / 10 = 18662, whose square root of 136.6 truncates
        // to 136.
        int offsetX = (int) Math.sqrt(radius * radius / 10);
        int dialogRadius = (int) getResources().getDimension(R.dimen.mail_box_dialog_radius);
        // With radius 432 and offsetX 136, imageWidth is 432 - 136 - 10 - dialogRadius.
        int imageWidth = (sWidth / 2 - offsetX - 10 - dialogRadius);
        // Keeps a 201:70 aspect, so an imageWidth of 201 gives an imageHeight of 70.
        int imageHeight = imageWidth * 70 / 201;
        rParams.width = imageWidth;
        rParams.height = imageHeight;
        // The left margin starts offsetX + 10 right of the screen centre. The negative top margin lifts
        // the image by 4/5 of its own height.
        rParams.setMargins(width / 2 + offsetX + 10, -imageHeight / 5 * 4, rParams.rightMargin, rParams.bottomMargin);
        mIvDrawCount.setLayoutParams(rParams);
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mRlTurntableParent.getLayoutParams();
        // The weight is 100 times the share of usable height that the wheel plus the image need:
        // sWidth 864, imageHeight 70 and height 1800 give about 51.9.
        lParams.weight = 100.0F * ((sWidth + imageHeight) / height);
        mRlTurntableParent.setLayoutParams(lParams);

        // Shows the header refresh control, whose click reloads the activity just as a tap on the
        // no-data view does.
        mLeftRefresh.setVisibility(View.VISIBLE); // 点击刷新按钮
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * The presenter must exist before the load request, and the loading state is shown first so it
     * covers the screen until a callback changes the state.
     */
    private void initData() {

        presenter = new LuckdrawPresenter(this);

        String backTitle = getIntent().getStringExtra("back_title");
        // A missing or empty back_title extra falls back to the common back label.
        if (TextUtils.isEmpty(backTitle)) {
            mTvHeadBack.setText(R.string.common_back);
        } else {
            mTvHeadBack.setText(backTitle);
        }
        mTvHeaderTitle.setText(R.string.shark_it_off_title);
        setStateVisibility(View.VISIBLE, View.GONE, View.GONE);

        // Made on the main thread before the load request, because the load reply schedules
        // auto-scroll on this handler.
        timerHandler = new TimerHandler();
        presenter.onShakeResult(this, REQUEST_LOAD_ACTIVITY);
    }

    /**
     * Every bound click arrives here through the binding class's debouncing listeners, and the
     * view id picks the action.
     */
    @OnClick(value = {R.id.notDataLlyt, R.id.btn_header_back, R.id.txtview_header_left_second,
            R.id.iv_shareActivityDescription, R.id.iv_shareWinningQuery, R.id.iv_sharkItOffLuckDraw,
            R.id.iv_sharkAddLuckDrawCount, R.id.iv_sharkItOffHomeUp, R.id.iv_sharkItOffHomeNext})
    public void onClickEvent(final View view) {
        switch (view.getId()) {
            case R.id.btn_header_back:
                onBackPressed();
                break;
            case R.id.notDataLlyt:
            case R.id.txtview_header_left_second:
                // Reload path: back to the loading state, then the same request initData sends.
                setStateVisibility(View.VISIBLE, View.GONE, View.GONE);
                presenter.onShakeResult(this, REQUEST_LOAD_ACTIVITY);
                break;
            case R.id.iv_shareActivityDescription: // 活动说明
                // The description and record screens are opened by action string through
                // IntentRouter with request code 0, and are given activityInfo or its id as set by
                // the load.
                Intent intent = new Intent("com.welveren.gmcchh.SharkActivityExplianActivity");
                intent.putExtra("activityInfo", activityInfo);
                IntentRouter.getInstance().startGuardedIntentForResult(this, intent, 0, true);
                break;
            case R.id.iv_shareWinningQuery: // 中奖记录查询
                Intent recordIntent = new Intent("com.welveren.gmcchh.SharkWinningRecordActivity");
                recordIntent.putExtra("activityId", activityInfo.getActivityId());
                IntentRouter.getInstance().startGuardedIntentForResult(this, recordIntent, 0, true);
                break;
            case R.id.iv_sharkItOffLuckDraw: // 摇一摇
                // The disabled state blocks further taps while the wheel spins; TimerHandler
                // re-enables it when MSG_START_LUCKDRAW arrives, just before the draw request.
                if (mIvLuckDraw.isEnabled()) {
                    mIvLuckDraw.setEnabled(false);
                    mTivTurntalbe.startSpin(timerHandler, MSG_START_LUCKDRAW);
                }
                break;
            case R.id.iv_sharkAddLuckDrawCount: // 增加抽奖次数
                // Passes no draw response, whereas onLuckdrawResult passes the server reply with
                // the same last argument.
                presenter.showLuckdrawResult(this, activityInfo, mTopView, null, 1);
                break;
            case R.id.iv_sharkItOffHomeUp: // 左滚动
                scrollGallery(false);
                break;
            case R.id.iv_sharkItOffHomeNext: // 右滚动
                scrollGallery(true);
                break;
        }
    }

    @Override
    public void onShareClick() {
        presenter.showActivityInfo(this, activityInfo);
    }

    @Override
    public void onActivityInfoLoaded(GetActivityInfoResponseBean result) {
        // Replies that land after finish() are dropped, so no views are touched on a closing
        // screen.
        if (isFinishing()) {
            return;
        }

        // A null result, or one without activity info, shows the no-data view, whose click reloads.
        if (result == null) {
            setStateVisibility(View.GONE, View.VISIBLE, View.GONE);
        } else {
            activityInfo = result.getActivityInfo();
            // Content is shown when info is present and the no-data view otherwise, with the
            // spinner hidden in both cases.
            setStateVisibility(View.GONE, activityInfo == null ? View.VISIBLE : View.GONE,
                    activityInfo == null ? View.GONE : View.VISIBLE);
            if (activityInfo != null) {
                showShareCount(activityInfo.getShareCount());
                // The adapter also takes the chance count the presenter reports; each reload
                // builds a new adapter.
                prizeAdapter = new PrizeGalleryAdapter(activityInfo.getPrizeList(), SharkItOffHomeActivity.this,
                        presenter.getChanceCount(this));
                mGallery.setAdapter(prizeAdapter);
                mGallery.setSelection(99);
                mTivTurntalbe.bindPrizes(activityInfo.getWheelList());
                // Redraws the wheel after its prize list has been swapped.
                mTivTurntalbe.postInvalidate();
                // Removing first keeps a single auto-scroll chain when loads repeat, since each
                // MSG_AUTO_SCROLL reschedules itself.
                timerHandler.removeMessages(MSG_AUTO_SCROLL);
                timerHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY_MS);
            }
        }
    }

    @Override
    public void onLuckdrawResult(LuckdrawResponseBean retMsg) {
        // Closes the dialog TimerHandler opened before the draw request, whatever the result code.
        dismissLoading();
        // Only "000" updates the counts and shows the result; "112" and "113" go to the
        // presenter's toast, and any other code to a plain toast of the description.
        if ("000".equals(retMsg.getResult())) {
            // The stored info keeps its old count when the reply has none, and showShareCount
            // ignores a null.
            if (retMsg.getShareCount() != null) {
                activityInfo.setShareCount(retMsg.getShareCount());
            }
            showShareCount(retMsg.getShareCount());
            presenter.showLuckdrawResult(this, activityInfo, mTopView, retMsg, 1);
        } else if ("113".equals(retMsg.getResult()) || "112".equals(retMsg.getResult())) {
            presenter.showToast(this, retMsg.getDesc());
        } else {
            ToastUtils.showToast(retMsg.getDesc());
        }
    }

    /**
     * Writes today's and share-bonus counts into one label and splits the remaining draw count
     * over two single-character fields. A negative count shows 0 0, 7 shows 0 7, and a count of 10
     * or more shows its first two characters, so "12" shows 1 2. An empty count is treated as 0,
     * while text Integer.parseInt cannot read makes it throw.
     */
    private void showShareCount(ShareCountBean shareCount) {
        if (shareCount != null) {
            mTvShareCount.setText("(今天" + shareCount.getTodayCount() + "次"
                    + "+分享奖励" + shareCount.getShareCount() + "次)");
            int count = 0;
            if (!TextUtils.isEmpty(shareCount.getCount())) {
                count = Integer.parseInt(shareCount.getCount());
            }
            if (count < 0) {
                mTvLuckDrawCountv1.setText("0");
                mTvLuckDrawCountv2.setText("0");
                mTvLuckDrawCountv2.setVisibility(View.VISIBLE);
            } else if (count < 10) {
                mTvLuckDrawCountv1.setText("0");
                mTvLuckDrawCountv2.setText(count + "");
                mTvLuckDrawCountv2.setVisibility(View.VISIBLE);
            } else {
                String countText = shareCount.getCount();
                mTvLuckDrawCountv1.setText(countText.substring(0, 1));
                mTvLuckDrawCountv2.setText(countText.substring(1, 2));
                mTvLuckDrawCountv2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Calls the gallery's own scroll and key handlers with null events: a 4-pixel offset plus a
     * d-pad key in the chosen direction. Does nothing before content has loaded.
     */
    private void scrollGallery(boolean right) {
        if (prizeAdapter != null) {
            if (right) {
                mGallery.onScroll(null, null, 4, 0);
                mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            } else {
                mGallery.onScroll(null, null, -4, 0);
                mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
            }
        }
    }

    @Override
    public void onLuckdrawError(int actionId, ErrorBean error) {
        if (isFinishing()) {
            return;
        }
        if (actionId == REQUEST_LOAD_ACTIVITY) {
            mTvDescribe.setText(error.getErrorMessage());
            setStateVisibility(View.GONE, View.VISIBLE, View.GONE);
        } else {
            dismissLoading();
            ToastUtils.showToast(error.getErrorMessage());
        }
    }

    /**
     * Callers pass View visibility constants for the loading spinner, the no-data view and the
     * content, in that order.
     */
    public void setStateVisibility(int loadingVisibility, int noDataVisibility, int contentVisibility) {
        mRlLoad.setVisibility(loadingVisibility);
        mLlNoData.setVisibility(noDataVisibility);
        mVSharkIfOffCon.setVisibility(contentVisibility);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels only the auto-scroll, so a pending MSG_START_LUCKDRAW still fires.
        timerHandler.removeMessages(MSG_AUTO_SCROLL);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The auto-scroll is removed before rescheduling, so at most one is pending after
        // resuming. A pending end-of-spin message is kept, so the draw still goes out.
        timerHandler.removeMessages(MSG_AUTO_SCROLL);
        timerHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY_MS);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onStop both cancel auto-scroll and onResume restarts it, so scrolling runs
        // only while the screen is in the foreground.
        timerHandler.removeMessages(MSG_AUTO_SCROLL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerHandler != null) {
            // Clears every pending message, including an end-of-spin message, so no draw request
            // is sent after destruction.
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Inner handler created on the main thread, so its messages run there and it reaches the
     * activity's views and presenter directly.
     */
    class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_LUCKDRAW:
                    mIvLuckDraw.setEnabled(true);
                    // The base class's loading dialog is shown before the request and closed by
                    // onLuckdrawResult or onLuckdrawError.
                    showLoadingDialog((BaseDao) null);
                    progressDialog.setMessage("抽奖中...");
                    // Asks the presenter for the draw with REQUEST_LUCKDRAW and the loaded
                    // activity's id.
                    presenter.onShakeMessage(SharkItOffHomeActivity.this, REQUEST_LUCKDRAW, activityInfo.getActivityId());
                    break;
                case MSG_AUTO_SCROLL:
                    scrollGallery(true);
                    // Reschedules itself, so scrolling repeats every 4 seconds until one of the
                    // removeMessages calls breaks the chain.
                    timerHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY_MS);
                    break;
                default:
                    break;
            }
        }
    }
}
