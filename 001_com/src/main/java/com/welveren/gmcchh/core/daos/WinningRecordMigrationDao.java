/*
 * Loads winning records with command GMCCAPP_403_003_001_003, posting userKey as the encoded body.
 * Replies go to WinningRecordResponseListener, which decodes them and passes them to
 * repeatCallLimiter. WinningRecordResultListener then reads the result code and calls parseRecords
 * on "000". Network errors go through WinningErrorListener. The retry and relogin callbacks both
 * re-enter loadRecords, and clear cancels all requests tagged TAG.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyPrizeBean;
import com.welveren.gmcchh.core.beans.UsersWinningHistoryBean;
import com.welveren.gmcchh.core.beans.WinningRecordBean;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * 抽奖记录
 *
 */
public class WinningRecordMigrationDao extends BaseDao {

	/**
	 * Tag on every request queued here, used by clear to cancel them together.
	 */
	private static final String TAG = "WinningRecordMigrationDao";
	private final static String LOG_TAG = LogUtils.getTagFor(WinningRecordMigrationDao.class);

	/**
	 * 加载
	 */
	public void loadRecords(final boolean allowRelogin, final String userKey, final ResultCallback<WinningRecordBean> callback) {

		// This bean is shared with both listeners and the callbacks they create. On an
		// unrecognised result code, its message is replaced by the server's "desc".
		final ErrorBean errorBean = new ErrorBean();
		errorBean.message = "加载失败,请稍候再试!";
		// 报文头参数
		final String url = AppConstants.buildServiceUrl("GMCCAPP_403_003_001_003", "local/");
		// The same id is passed to guardCall by both WinningRecordResponseListener and
		// WinningErrorListener.
		repeatCallLimiter.recordCall("GMCCAPP_403_003_001_003");

		final WinningRecordResponseListener responseListener = new WinningRecordResponseListener(this,allowRelogin, userKey, callback, errorBean);
		Response.ErrorListener errorListener = new WinningErrorListener(this,allowRelogin, userKey, callback, errorBean);

		// userKey becomes the request body; WinningRecordRequest encodes it only when Volley asks
		// for the body.
		WinningRecordRequest request = new WinningRecordRequest(this,TAG, Request.Method.POST, url, responseListener, errorListener, userKey);
		requestQueue.add(request);

	}



	/**
	 * Builds the bean from two arrays, "allRecords" and "myRecords". A JSONException is printed
	 * and the bean returned as it stands, so the result is never null but may lack one or both
	 * lists.
	 */
	final WinningRecordBean parseRecords(String jsonStr) {
		WinningRecordBean bean = new WinningRecordBean();
		try {
			JSONObject obj = new JSONObject(jsonStr);
			//全部记录
			List<UsersWinningHistoryBean> UsersWinningHistoryList = new ArrayList<UsersWinningHistoryBean>();
			// If "allRecords" is missing, getJSONArray throws before either list is set, and the
			// returned bean carries neither list.
			JSONArray allRecords  = obj.getJSONArray("allRecords");
			for (int i = 0; i < allRecords.length(); i++) {
				JSONObject v = allRecords.getJSONObject(i);
				UsersWinningHistoryBean item = new UsersWinningHistoryBean();

				String prizeName = v.getString("prizeName");
				String mobileNumber = v.getString("mobileNumber");
				String createdTime = v.getString("createdTime");
				String getTime = v.getString("getTime");
				// Names differ between the reply and the bean: mobileNumber goes to awardNumber,
				// getTime to awardTime, and createdTime to ernieTime.
				item.setPrizesName(prizeName);
				item.setAwardNumber(mobileNumber);
				item.setAwardTime(getTime);
				item.setErnieTime(createdTime);
				UsersWinningHistoryList.add(item);
			}
			// The first list is stored before "myRecords" is read, so a fault in the second array
			// still leaves the full history list on the bean.
			bean.setUsersWinningHistoryList(UsersWinningHistoryList);
			//我的记录
			List<MyPrizeBean> MyPrizeList = new ArrayList<MyPrizeBean>();
			JSONArray myRecords  = obj.getJSONArray("myRecords");
			for (int i = 0; i < myRecords.length(); i++) {
				MyPrizeBean item = new MyPrizeBean();
				JSONObject v = myRecords.getJSONObject(i);

				String prizeName = v.getString("prizeName");
				String createdTime = v.getString("createdTime");
				String getTime = v.getString("getTime");
				item.setPrizesName(prizeName);
				item.setAwardTime(getTime);
				item.setErnieTime(createdTime);
				MyPrizeList.add(item);
			}
			bean.setMyPrizeList(MyPrizeList);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}



    @Override
    public void clear() {
        // Cancels only this dao's requests, found by TAG.
        requestQueue.cancelAll(TAG);
        if(GmcchhApplication.getInstance().getKeywordList().contains(TAG)){
            GmcchhApplication.getInstance().getKeywordList().remove(TAG);
        }
    }
}
