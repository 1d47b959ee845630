package com.welveren.gmcchh.ui.store;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.welveren.gmcchh.core.beans.AreaBean;
import com.welveren.gmcchh.core.beans.AreaInfoBean;
import com.welveren.gmcchh.core.daos.CityAreaDao;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地市（第0项为提示）：载入该地市的区县，区县下拉框首项为"请选择区域"
 */
class CitySelectedListener implements AdapterView.OnItemSelectedListener {
    final MobileOrderActivity activity;

    CitySelectedListener(MobileOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedArea = null;
        if (position == 0) {
            activity.selectedCity = null;
            return;
        }
        activity.selectedCity = activity.cityNames[position - 1];
        new CityAreaDao().loadAreas(CommonUtils.nameToCode(activity.selectedCity), new SimpleActivityCallback<List<AreaBean>>() {
            @Override
            public void onSuccess(String message, List<AreaBean> response) {
                activity.areas = new ArrayList<AreaInfoBean>();
                List<String> names = new ArrayList<String>();
                names.add("请选择区域");
                for (AreaBean area : response) {
                    AreaInfoBean info = new AreaInfoBean();
                    info.id = area.areaCode;
                    info.name = area.areaName;
                    activity.areas.add(info);
                    names.add(area.areaName);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                        android.R.layout.simple_spinner_item, names);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.areaSpinner.setAdapter(adapter);
            }

            @Override
            public void onFailure(String message, String response) {
                ToastUtils.showToast(activity, message);
            }

            @Override
            public void onNetworkFailed() {
                ToastUtils.showToast(activity, "网络不可用");
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
