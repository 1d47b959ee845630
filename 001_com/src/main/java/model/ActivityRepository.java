/*
 * Contract for loading activity details and submitting a lucky draw, with each result or error
 * returned through the given callback.
 */
package model;

import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetActivityInfoResponseBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.LuckdrawResponseBean;

import base.BaseActivity;
import app.callback.Callback;

public interface ActivityRepository {

    void loadActivityInfo(BaseActivity activity, Callback<GetActivityInfoResponseBean> callback);

    /**
     * ActivityRepositoryImpl sends activityId as the JSON request body.
     */
    void loadLuckdraw(BaseActivity activity, Callback<LuckdrawResponseBean> callback, String activityId);

}
