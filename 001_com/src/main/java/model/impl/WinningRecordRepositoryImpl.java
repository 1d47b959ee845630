/*
 * Loads an activity's winning records. A request is taken from the single WinningRecordTask and
 * given the callback, the owning activity and a JSON body holding activityId. It is then executed
 * by that same task, and results arrive only through the callback.
 */
package model.impl;

import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetWinningRecordResponseBean;
import com.welveren.mobile.util.CommonUtils;

import base.BaseActivity;
import app.callback.Callback;
import app.request.NetworkRequest;
import model.WinningRecordRepository;
import network.request.WinningRecordTask;

import java.util.HashMap;
import java.util.Map;

public class WinningRecordRepositoryImpl implements WinningRecordRepository {

    private WinningRecordTask winningRecordTask;

    public WinningRecordRepositoryImpl() {
        winningRecordTask = new WinningRecordTask();
    }

    @Override
    public void loadWinningRecord(BaseActivity activity, Callback<GetWinningRecordResponseBean> callback, String activityId) {
        NetworkRequest request = winningRecordTask.createRequest();
        request.setCallback(callback);
        request.setOwner(activity);
        // Same one-key body as the lucky-draw request, so both calls identify the activity the
        // same way.
        Map<String, Object> reqParamsMap = new HashMap<>();
        reqParamsMap.put("activityId", activityId);
        String requestJsonString = CommonUtils.toJsonString(reqParamsMap);
        request.setBody(requestJsonString);
        winningRecordTask.execute(request);
    }

}
