/*
 * Builds and sends the network requests behind ActivityRepository. Each method takes a fresh
 * request from its task, attaches the callback and the owning activity, and hands the request back
 * to that same task to execute. The info task is created with the repository. The draw task is
 * created on the first draw call and then reused.
 */
package model.impl;

import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetActivityInfoResponseBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.LuckdrawResponseBean;
import com.welveren.mobile.util.CommonUtils;

import base.BaseActivity;
import app.callback.Callback;
import app.request.NetworkRequest;
import model.ActivityRepository;
import network.request.ActivityInfoTask;
import network.request.LuckdrawTask;

import java.util.HashMap;
import java.util.Map;

public class ActivityRepositoryImpl implements ActivityRepository {
    /**
     * Reused for every activity-info load, and createRequest and execute are always called on this
     * same task.
     */
    private ActivityInfoTask activityInfoTask;
    private LuckdrawTask luckdrawTask;

    public ActivityRepositoryImpl() {
        activityInfoTask = new ActivityInfoTask();
    }

    @Override
    public void loadActivityInfo(BaseActivity activity, Callback<GetActivityInfoResponseBean> callback) {
        NetworkRequest request = activityInfoTask.createRequest();
        request.setCallback(callback);
        request.setOwner(activity);
        activityInfoTask.execute(request);
    }

    @Override
    public void loadLuckdraw(BaseActivity activity, Callback<LuckdrawResponseBean> callback, String activityId) {
        // Created lazily, so a repository used only for info loads never allocates a LuckdrawTask.
        if (luckdrawTask == null) {
            luckdrawTask = new LuckdrawTask();
        }
        NetworkRequest request = luckdrawTask.createRequest();
        request.setCallback(callback);
        request.setOwner(activity);
        // The body is a JSON string built from a one-entry map keyed "activityId", set before
        // execute so it goes out with the request.
        Map<String, Object> reqParamsMap = new HashMap<>();
        reqParamsMap.put("activityId", activityId);
        String requestJsonString = CommonUtils.toJsonString(reqParamsMap);
        request.setBody(requestJsonString);
        luckdrawTask.execute(request);
    }
}
