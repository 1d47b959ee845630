/*
 * Handles the recharge-info response for MobileRechargeActivity. On success it dismisses the
 * loading dialog and saves lastCheckTime to shared preferences. It then either fills in the
 * logged-in user's number, or renders the info and starts the offer and balance loads if they have
 * not run yet. With retry set and a non-empty cache, it clears forceRefresh and reloads. On error
 * it shows a reload panel with tracking events, shows a toast, or only sets forceRefresh again.
 */
package com.welveren.gmcchh.ui.store;

import android.view.View;

import app.net.ResultCallback;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.RechargeInfoBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.ViewUtils;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

class RechargeInfoCallback implements ResultCallback<RechargeInfoBean> {
    final MobileRechargeActivity activity;
    /**
     * loginCheck lets success fill in the logged-in number, retry allows one follow-up reload, and
     * showError picks the reload panel over a toast.
     */
    final boolean loginCheck, retry, showError;

    RechargeInfoCallback(MobileRechargeActivity activity,
                         boolean loginCheck, boolean retry, boolean showErrMsg) {
        this.activity = activity;
        this.loginCheck = loginCheck;
        this.retry = retry;
        this.showError = showErrMsg;
    }

    @Override
    public void onSuccess(RechargeInfoBean result) {
        activity.loadingDialog.dismiss();
        ViewUtils.setOnlyViewVisible(activity.preferentialLayout, activity.loadingContainer);
        String time = result.lastCheckTime;
        SharedPrefsUtil.saveString(activity,
                "mobile_recharge_last_update_time_key", time);
        boolean isLogined = GmcchhApplication.getInstance().getUserInfo()
                .isLogined();
        boolean onLoginStatusChanged = false;
        // Filling in the number counts as a login change, so rendering and the follow-up loads are
        // skipped for this response.
        if (loginCheck && isLogined && activity.forceRefresh) {
            // 已登录时填入当前号码
            onLoginStatusChanged = true;
            String number = GmcchhApplication.getInstance().getUserInfo()
                    .getNumber();
            activity.phoneEdit.setNumber( number,false);
        }
        if (!onLoginStatusChanged) {
            activity.showRechargeInfo(result);
            // 显示标题
            activity.showFuncTitles(result);
            if (isLogined && !activity.intervalShown) {
                activity.loadPreferential(false);
            }
            if (isLogined && !activity.balanceShown) {
                activity.loadBalanceInfo();
            }
        }
        // 触发刷新
        if (retry && !activity.emptyCache) {
            // forceRefresh is cleared before the reload, so if the reload fails, onError only sets
            // it back to true instead of showing an error.
            activity.forceRefresh = false;
            activity.loadRechargeDao(true, false, false);
        }
    }

    @Override
    public void onError(ErrorBean error) {
        activity.loadingDialog.dismiss();
        // Error code "101", or forceRefresh being false, shows nothing and only sets forceRefresh
        // back to true.
        if (!"101".equals(error.code) && activity.forceRefresh) {
            if (showError || activity.emptyCache) {
                // When showError or emptyCache applies, the reload panel is shown only if the DAO
                // state is not CACHE_EMPTY; in that state nothing is shown.
                if (activity.rechargeDao.getState() != CommonDao.CommonDaoState.CACHE_EMPTY) {
                    activity.reloadLayout.setVisibility(View.VISIBLE);
                    activity.reloadMessage.setText(error.message);
                    // 页面加载失败信息(统计)
                    CalnenixDC.dcTrack("手机充值", new String[]{
                            "WT.rh_cgn", "我的话费",
                            "WT.rh_cgs", "我的话费",
                            "WT.ev", "view",
                            "WT.sys", "screen", "WT.err_type", error.message});
                    EmbedBean bean = new EmbedBean();
                    bean.setTitle("手机充值");
                    bean.setWtErrType(error == null ? "加载失败,请稍候再试!" : error.message);
                    CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_EXP, bean);
                }
            } else {
                ToastUtils.showToast(error.message);
            }
        } else {
            activity.forceRefresh = true;
        }
    }
}
