/*
 * Stores a successful satisfaction survey popup reply as an object under
 * "satisfaction_survey_popup_data_key". Errors do nothing, so any value stored earlier stays in
 * place.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.mobile.util.SharedPrefsUtil;

class SatisfactionSurveyCallback implements ResultCallback<SatisfactionSurveyPopupBean> {

    final HomeActivity activity;

    SatisfactionSurveyCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SatisfactionSurveyPopupBean satisfactionSurveyPopupBean) {
        SharedPrefsUtil.saveObject(activity, "satisfaction_survey_popup_data_key", satisfactionSurveyPopupBean);
    }

    @Override
    public void onError(ErrorBean errorBean) {
    }
}
