/*
 * Shows an activity's explanation screen. The caller passes an ActivityInfoBean extra: its time,
 * city and name fill the header labels, and its prize list backs a horizontal RecyclerView. A
 * WeakActivityHandler drives an auto-scroll loop in which scheduleNextPrize posts a delayed
 * message, and handling that message scrolls the list and posts the next one. The chain runs until
 * a lifecycle method removes the messages. The second header button shows the loading view and
 * asks the presenter to reload; onActivityInfo then swaps in the new prize list or shows the
 * no-data view.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveren.gmcchh.R;
import base.BaseActivity4;
import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.ActivityInfoBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetActivityInfoResponseBean;
import app.shark.adapter.PrizePagerAdapter;
import callback.ActivityInfoCallback;
import app.shark.listener.ShareCallback;
import presenter.ActivityPresenter;
import ui.decoration.SpaceItemDecoration;

import java.lang.ref.WeakReference;

public class SharkActivityExplianActivity extends BaseActivity4 implements ActivityInfoCallback {
    public static final String ACTIVITY_INFO_EXTRA = "activityInfo";
    /**
     * These fields are public because the binding class assigns them directly.
     */
    @BindView(R.id.text_header_back)
    public TextView mTvHeadBack;
    @BindView(R.id.text_header_title)
    public TextView mTvHeaderTitle;
    @BindView(R.id.tv_sharkActivityTime)
    public TextView mTvTime;
    @BindView(R.id.tv_sharkActivityTarget)
    public TextView mTvTarget;
    @BindView(R.id.tv_sharkActivityPrize)
    public TextView mTvPrize;
    @BindView(R.id.tv_sharkActivityTheme)
    public TextView mTvTheme;
    @BindView(R.id.rv_sharkActivityPrize)
    public RecyclerView mRecycVPrize;
    @BindView(R.id.loading_spinner)
    public View mRlLoad;
    @BindView(R.id.notDataLlyt)
    public View mLlNoData;
    @BindView(R.id.ll_sharkItOffActivityExpailnCon)
    public View mViewCon;
    private ActivityInfoBean activityInfo;
    private PrizePagerAdapter prizeAdapter;
    private ShareCallback presenter;
    private WeakActivityHandler activityHandler;
    public static final int MSG_SCROLL = 100;
    public static final int SCROLL_DELAY_MS = 1000;
    /**
     * prizeCount is the wrap point for currentPrizeIndex and is reset whenever a new prize list
     * arrives.
     */
    private int prizeCount = 0;
    private int currentPrizeIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shark_if_off_activity_dription);
        // Binding must come after setContentView, because the binding looks up its views in the
        // inflated layout.
        ButterKnife.bind(this);
        showSecondLeftButton();
        initViews();
    }

    private void showSecondLeftButton() {
        TextView secondLeftButton = (TextView) findViewById(R.id.txtview_header_left_second);
        secondLeftButton.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        presenter = new ActivityPresenter(this);
        String backTitle = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            mTvHeadBack.setText(R.string.common_back);
        } else {
            mTvHeadBack.setText(backTitle);
        }
        mTvHeaderTitle.setText(R.string.shark_it_off_title);
        // The extra and its prize list must both be non-null, because the lines below use them
        // without checks.
        activityInfo = (ActivityInfoBean) getIntent().getSerializableExtra(ACTIVITY_INFO_EXTRA);
        mTvTime.setText(activityInfo.getBeginTime() + "---" + activityInfo.getEndTime());
        mTvTarget.setText(activityInfo.getCity());
        mTvPrize.setText(activityInfo.getName());
        mTvTheme.setText(activityInfo.getName());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycVPrize.setLayoutManager(manager);
        // This dimension is reused as the gap that SpaceItemDecoration puts between prize items.
        int space = getResources().getDimensionPixelSize(R.dimen.mail_box_dialog_radius);
        mRecycVPrize.addItemDecoration(new SpaceItemDecoration(space));
        prizeCount = activityInfo.getPrizeList().size();
        prizeAdapter = new PrizePagerAdapter(this, activityInfo.getPrizeList());
        mRecycVPrize.setAdapter(prizeAdapter);
        activityHandler = new WeakActivityHandler(this);
        // Starts the loop here. onResume then removes this message and posts its own, so with 3
        // prizes the index goes to 1 and then 2, and the first scroll lands on position 2.
        scheduleNextPrize();
    }

    /**
     * Takes View visibility constants for the loading, no-data and content views, in that order.
     */
    public void setViewVisibility(int loadingVisible, int noDataVisible, int contentVisible) {
        mRlLoad.setVisibility(loadingVisible);
        mLlNoData.setVisibility(noDataVisible);
        mViewCon.setVisibility(contentVisible);
    }


    @Override
    public void onPause() {
        super.onPause();
        activityHandler.removeMessages(MSG_SCROLL);
    }

    private void scheduleNextPrize() {
        Message msg = activityHandler.obtainMessage();
        msg.what = MSG_SCROLL;
        // Advance and wrap: with 3 prizes the index runs 1, 2, 0, 1. With an empty list it wraps
        // to 0 every time, so the loop keeps scrolling to position 0.
        currentPrizeIndex = currentPrizeIndex + 1;
        if (currentPrizeIndex >= prizeCount) {
            currentPrizeIndex = 0;
        }
        msg.arg1 = currentPrizeIndex;
        // arg1 carries the target position, and the message fires after one second; handleMessage
        // reschedules, which keeps the loop going.
        activityHandler.sendMessageDelayed(msg, SCROLL_DELAY_MS);
    }

    @Override
    public void onActivityInfo(GetActivityInfoResponseBean response) {
        // Ignores replies that arrive after finishing has begun. A null response, or one without
        // activity info, shows the empty view.
        if (!isFinishing()) {
            if (response == null || response.getActivityInfo() == null) {
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                return;
            }
            setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
            // Only the prize list and its count are refreshed; the labels keep their values from
            // the extra. The new prizeCount makes the running loop wrap at the new size.
            activityInfo = response.getActivityInfo();
            prizeCount = activityInfo.getPrizeList().size();
            prizeAdapter.setPrizes(activityInfo.getPrizeList());
            prizeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(ErrorBean errorBean) {

    }

    @Override
    public void onStop() {
        super.onStop();
        activityHandler.removeMessages(MSG_SCROLL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityHandler.removeMessages(MSG_SCROLL);
        // removeCallbacksAndMessages(null) clears every pending message and runnable on this
        // handler, not just the scroll messages.
        activityHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps a single scroll chain, since the message queued in onCreate is
        // still pending on the first resume.
        activityHandler.removeMessages(MSG_SCROLL);
        scheduleNextPrize();
    }

    /**
     * The no-arg Handler constructor binds to the looper of the thread that creates it, here the
     * one running onCreate. handleMessage acts only while the weak reference still holds the
     * activity.
     */
    class WeakActivityHandler extends Handler {

        WeakReference<Activity> activityRef;

        WeakActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case MSG_SCROLL:
                        mRecycVPrize.scrollToPosition(msg.arg1);
                        scheduleNextPrize();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @OnClick(value = {R.id.btn_header_back, R.id.txtview_header_left_second})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                onBackPressed();
                break;
            case R.id.txtview_header_left_second:
                // Shows only the loading view before the request; onActivityInfo is the method
                // that switches to content or no-data.
                setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                presenter.onActivityEvent(this);
                break;
            default:
                break;
        }
    }
}
