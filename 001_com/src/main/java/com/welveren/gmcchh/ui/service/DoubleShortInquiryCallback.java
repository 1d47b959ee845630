/*
 * Applies the short number inquiry result to the activity. On success it stores the product code
 * and the user's numbers, switches from the loading and editor views to the content pager, clears
 * earlier editor rows and hands the data to refreshView. On failure it shows the no-data layout
 * with the server message, or a fixed message when no error bean is given. It also passes the same
 * text to the analytics handler's embed call.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.view.View;

import com.welveren.gmcchh.core.beans.DoubleShortInquiryBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

class DoubleShortInquiryCallback implements ResultCallback<DoubleShortInquiryBean> {

    final DoubleShortInquiryActivity activity;

    DoubleShortInquiryCallback(DoubleShortInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoubleShortInquiryBean data) {
        activity.productCode = data.getCode();
        activity.completeButton.setEnabled(true);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.titleBarLayout.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.GONE);
        activity.editorScroll.setVisibility(View.GONE);
        activity.deleteTitleView.setVisibility(View.INVISIBLE);
        activity.contentPager.setVisibility(View.VISIBLE);
        activity.noEditorLayout.setVisibility(View.VISIBLE);
        activity.modificationLayout.setVisibility(View.VISIBLE);
        activity.phoneListView.setVisibility(View.VISIBLE);
        activity.firstEdit = true;
        // Clearing editorPhoneLayout drops any rows left from an earlier load.
        activity.editorPhoneLayout.removeAllViews();
        activity.myShortNumber = data.getMyShortMobileNumber();
        activity.myLongNumber = data.getMyClustersShortNumber();
        // Both flags are reset here, and every branch below calls refreshView with the
        // data.
        activity.familyEnabled = false;
        activity.clustersEnabled = false;
        // 两项功能都开通
        if (data.isHandleFamily() && data.isHandleClusters()) {
            activity.refreshView(data);

        } else if (!data.isHandleFamily() && data.isHandleClusters()) {

            activity.refreshView(data);
        }
        // 家庭网
        else if (data.isHandleFamily() && !data.isHandleClusters()) {

            // This branch and the final one are the only two where isHandleClusters is false. Both
            // hide the family line and disable shortFamilyButton, so the family flag alone does
            // not change the outcome.
            activity.familyLineView.setVisibility(View.GONE);
            activity.shortFamilyButton.setEnabled(false);
            activity.refreshView(data);

        } else {

			/*
             * 两项功能都没开通
			 */
            activity.familyLineView.setVisibility(View.GONE);
            activity.shortFamilyButton.setEnabled(false);
            activity.refreshView(data);
        }
        // Success event with code 99. The failure path reports through the analytics handler
        // instead.
        CalnenixDC.dcTrack("我的短号", new String[]{"WT.si_n",
                "我的短号", "WT.si_x", "99", "WT.ev", "event"});
    }
    @Override
    public void onError(ErrorBean errorBean) {
        // loadingLayout stays visible with its spinner hidden, and notDataLayout is shown.
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
        activity.notDataLayout.setVisibility(View.VISIBLE);
        activity.contentPager.setVisibility(View.GONE);
        activity.describeView.setText(errorBean == null ? "加载失败,请稍候再试!"
                : errorBean.message);
        // Calnenix 错误统计
        EmbedBean pageView = new EmbedBean();
        pageView.setTitle("我的短号");
        // A null errorBean falls back to the same fixed message for both the label and the
        // analytics record.
        pageView.setWtErrType(errorBean == null ? "加载失败,请稍候再试!"
                : errorBean.message);
        CalnenixDCHandler
                .getInstance()
                .embed(EmbedConstant.EMBED_TYPE_EXP, pageView);
    }
}
