/*
 * Contract for loading the winning records of the activity named by activityId, with the result or
 * error delivered through the callback.
 */
package model;

import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetWinningRecordResponseBean;

import base.BaseActivity;
import app.callback.Callback;

public interface WinningRecordRepository {

    void loadWinningRecord(BaseActivity activity, Callback<GetWinningRecordResponseBean> callback, String activityId);

}
