/*
 * Handles the hall list response for SyleFenNewActivity, filtering it by the city, district,
 * business type, keyword and region captured when the request was made. On success it stores
 * hallData and runs filterHalls with those values. It toasts when nothing is left, turns the
 * reservation filter off and saves the last check time under hallCacheKey. Success and error both
 * go through endLoading first, so the loading UI is cleared before any result handling.
 */
package com.welveren.gmcchh.ui.more;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenNewBean;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.ToastUtils;

class HallFilterCallback implements ResultCallback<SyleFenNewBean> {
    final SyleFenNewActivity owner;
    final boolean showProgress;
    /**
     * Fixed at construction, so filterHalls applies this request's criteria even if the selection
     * changed while it was pending.
     */
    final String cityCode;
    final String districtCode;
    final String businessType;
    final String keyword;
    final String regionName;

    HallFilterCallback(SyleFenNewActivity activity, boolean showProgress, String cityCode, String districtCode, String businessType, String keyword, String regionName) {
        this.owner = activity;
        this.showProgress = showProgress;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.businessType = businessType;
        this.keyword = keyword;
        this.regionName = regionName;
    }

    @Override
    public void onSuccess(SyleFenNewBean result) {
        endLoading(true, null);

        this.owner.hallData = result;
        this.owner.filterHalls(result, this.cityCode, this.districtCode, this.businessType, this.keyword, this.regionName);
        // Checked after filtering, so the toast reports an empty filtered list, not an empty
        // response.
        if (this.owner.hallAdapter.getSubHalls().size() == 0) {
            ToastUtils.showToast("没有营业厅");
        }

        // Each successful load resets the reservation filter: its label is greyed to #999999 and
        // reservationFilterOn becomes false.
        this.owner.reservationText.setTextColor(Color.parseColor("#999999"));
        this.owner.reservationFilterOn = false;
        // When a region name was given, the city label shows locationCity.
        if (!TextUtils.isEmpty(this.regionName)) {
            this.owner.cityText.setText(this.owner.locationCity);
        }

        // The last check time is saved only for a non-null response, under hallCacheKey.
        if (result != null) {
            SharedPrefsUtil.saveString(this.owner.context, this.owner.hallCacheKey, result.getLastCheckTime());
        }

    }

    @Override
    public void onError(ErrorBean error) {
        endLoading(false, error);
        // The failure toast is shown after endLoading, which on the first load passes the error to
        // onLoadFinished.
        ToastUtils.showToast("加载失败");
    }

    private void endLoading(boolean success, ErrorBean error) {
        // On the first load, onLoadFinished ends the loading state. Later loads either set the
        // loading container to GONE or call hideLoading, depending on showProgress.
        if (!this.owner.firstLoad) {
            if (this.showProgress) {
                this.owner.loadingContainer.setVisibility(View.GONE);
            } else {
                this.owner.dismissLoading();
            }
        } else {
            this.owner.onLoadFinished(success, error);
        }
    }
}
