package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FilterOptionBean;
import com.welveren.gmcchh.core.daos.PreferentialTypeDao;

import java.util.List;

import app.net.ResultCallback;

class FirstTypeResponseCallback implements ResultCallback<List<FilterOptionBean>> {
    final PreferentialFiltrateActivity activity;
    final PreferentialTypeDao task;

    FirstTypeResponseCallback(PreferentialFiltrateActivity activity, PreferentialTypeDao task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess(List<FilterOptionBean> types) {
        activity.brandList = types;
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.get(i).getName();
        }
        activity.setTypeEntries(names);
        activity.loader.showContent();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.loader.showError(error.message);
    }
}
