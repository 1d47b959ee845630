package com.welveren.gmcchh.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;
import com.welveren.gmcchh.newui.query.calleren.data.entity.HousekeeperIconDataBean;
import com.welveren.mobile.util.BitmapDecoder;

import java.util.List;
import java.util.Map;

/**
 * 一个图标下载结束：成功时把图片存入对应的FuncUnit，结果交给接收器统计
 */
class HousekeeperIconListener implements ImageLoadingListener {
    private final CalleRenNewActivity.HousekeeperIconReceiver receiver;
    private final Context context;
    private final Map<String, Boolean> map;
    private final String areaId;
    private final List<FuncUnit> funcUnits;
    private final HousekeeperIconDataBean iconBean;

    HousekeeperIconListener(CalleRenNewActivity.HousekeeperIconReceiver receiver, Context context, Map<String, Boolean> map,
                            String areaId, List<FuncUnit> funcUnits, HousekeeperIconDataBean iconBean) {
        this.receiver = receiver;
        this.context = context;
        this.map = map;
        this.areaId = areaId;
        this.funcUnits = funcUnits;
        this.iconBean = iconBean;
    }

    private void finish(String imageUri, byte[] data) {
        for (FuncUnit unit : funcUnits) {
            if (TextUtils.equals(unit.picture, imageUri)) {
                unit.picArray = data;
            }
        }
        receiver.onIconDownloaded(context, map, areaId, imageUri, data, funcUnits, iconBean);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        finish(imageUri, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        finish(imageUri, bitmap == null ? null : BitmapDecoder.toByteArray(bitmap));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        finish(imageUri, null);
    }
}
