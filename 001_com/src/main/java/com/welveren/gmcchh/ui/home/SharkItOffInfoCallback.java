/*
 * Applies the shake-activity info response to the screen. Success shows the shake panel, stores
 * the bean with its prize and offer lists and loads the images. It then sizes the prize pager by
 * the number of prizes, fills the share data, re-enables shaking and schedules the auto-hide.
 * Failure disables shaking and shows either the activity-ended panel or a reload view, depending
 * on the error code.
 */
package com.welveren.gmcchh.ui.home;

import java.util.ArrayList;

import app.net.ResultCallback;

import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SharkItOffInfoBean;

class SharkItOffInfoCallback implements ResultCallback<SharkItOffInfoBean> {
    private final SharkItOffActivity activity;

    SharkItOffInfoCallback(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SharkItOffInfoBean bean) {
        activity.sharkPanel.setVisibility(View.VISIBLE);
        activity.loadingContainer.setVisibility(View.GONE);
        activity.activityInfo = bean;
        // This cast requires the bean to return an ArrayList or null; any other List type throws
        // ClassCastException here.
        activity.prizeInfoList = (ArrayList<SharkItOffInfoBean.PrizeInfoBean>) bean.getPrizeInfoBeans();
        activity.preferentialInfoList = bean.getPreferentialInfoBean();

        activity.loadImages(activity.activityInfo);

        // A null or empty list shows no pages, and one to three prizes are shown without scrolling or
        // arrows.
        if (activity.prizeInfoList == null || activity.prizeInfoList.isEmpty()) {
            activity.leftArrowButton.setVisibility(View.INVISIBLE);
            activity.rightArrowButton.setVisibility(View.INVISIBLE);
            activity.pagerAdapter.setCount(0);
            activity.viewPager.setScanScroll(false);
        }
        else if (activity.prizeInfoList.size() < 4 && activity.prizeInfoList.size() > 0) {
            // With one to three prizes, the pager count equals the list size, so each prize gets
            // exactly one page.
            int size = activity.prizeInfoList.size();
            activity.leftArrowButton.setVisibility(View.INVISIBLE);
            activity.rightArrowButton.setVisibility(View.INVISIBLE);
            activity.pagerAdapter.setCount(size);
            activity.viewPager.setScanScroll(false);
        }
        else {
            // Four or more prizes get an endless pager with arrows.
            activity.leftArrowButton.setVisibility(View.VISIBLE);
            activity.rightArrowButton.setVisibility(View.VISIBLE);
            // A count of Integer.MAX_VALUE makes the pager feel endless. The start item 1073741820
            // sits near the middle of 2147483647, so it can scroll a very long way in either
            // direction.
            activity.pagerAdapter.setCount(Integer.MAX_VALUE);
            activity.viewPager.setCurrentItem(1073741820);
            activity.viewPager.setScanScroll(true);
        }

        // The list is handed to the adapter in every branch, including the null and empty cases.
        activity.pagerAdapter.setPrizes(activity.prizeInfoList);
        activity.fillShareBean(activity.activityInfo);

        // These resets happen only after a successful load, so shaking stays off until this point.
        activity.shakeEnabled = true;
        activity.resultState = "";
        activity.initialLoad = false;
        activity.scheduleAutoHide();
    }

    @Override
    public void onError(ErrorBean error) {
        // Code "011" hides both the loading container and the shake panel and shows the
        // activity-ended panel.
        if (TextUtils.equals("011", error.code)) {
            activity.shakeEnabled = false;
            activity.loadingContainer.setVisibility(View.GONE);
            activity.sharkPanel.setVisibility(View.GONE);
            activity.activityOutPanel.setVisibility(View.VISIBLE);
        }
        else {
            activity.shakeEnabled = false;
            // Any other error shows the loading container with the reload layout and the server
            // message.
            activity.reloadLayout.setVisibility(View.VISIBLE);
            activity.sharkPanel.setVisibility(View.GONE);
            activity.loadingContainer.setVisibility(View.VISIBLE);
            activity.reloadMessage.setText(error.message);
        }
    }
}
