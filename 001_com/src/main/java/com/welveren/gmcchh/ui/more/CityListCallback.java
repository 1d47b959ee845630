/*
 * Stores the city list response on SyleFenNewActivity. It derives the area and street lists for
 * the current cityName, gives the city list to the adapter, and saves the response's last check
 * time under businessCacheKey. Loading ends before the result is inspected: on the first load
 * through onLoadFinished, otherwise by dismissing the loading dialog.
 */
package com.welveren.gmcchh.ui.more;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenCityBean;
import com.welveren.mobile.util.SharedPrefsUtil;

class CityListCallback implements ResultCallback<SyleFenCityBean> {
    final SyleFenNewActivity owner;

    CityListCallback(SyleFenNewActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onSuccess(SyleFenCityBean result) {
        // On the first load, onLoadFinished(true, null) runs even when result is null.
        if (!this.owner.firstLoad) {
            this.owner.dismissLoading();
        } else {
            this.owner.onLoadFinished(true, null);
        }

        if (result == null) {
            return;
        }
        this.owner.cityData = result;
        this.owner.cityList = this.owner.cityData.getCityList();
        // Reads owner.cityName when the response arrives, so areas and streets match the city
        // current at that moment.
        this.owner.areaList = this.owner.filterAreas("", this.owner.cityName, this.owner.cityData);
        this.owner.streetList = this.owner.filterStreets("", this.owner.cityName, this.owner.cityData);
        this.owner.cityAdapter.setDistricts(this.owner.cityList);
        if (result != null) {
            SharedPrefsUtil.saveString(this.owner.context, this.owner.businessCacheKey, result.getLastCheckTime());
        }

    }

    @Override
    public void onError(ErrorBean error) {
        // On the first load the error goes to onLoadFinished for display. Later loads only dismiss
        // the loading dialog.
        if (!this.owner.firstLoad) {
            this.owner.dismissLoading();
        } else {
            this.owner.onLoadFinished(false, error);
        }
    }
}
