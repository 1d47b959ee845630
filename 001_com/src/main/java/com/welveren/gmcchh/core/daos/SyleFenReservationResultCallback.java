/*
 * Reads a guarded reservation response: onSuccess repeats loadReservation, and onFailure builds a
 * bean from bookingNo and sid on "000", handles an expired session on "010", and otherwise reports
 * desc.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.SyleFenNewReservationBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class SyleFenReservationResultCallback implements RepeatCallLimiter.RepeatCallback {

	final SyleFenReservationResponseListener listener;

	SyleFenReservationResultCallback(SyleFenReservationResponseListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		listener.dao.loadReservation(listener.isRefresh, listener.body,
				listener.callback);
	}

	@Override
	public void onFailure(String strResponse) {
		try {
			// 解析数据体
			JSONObject jsonObject = new JSONObject(strResponse);
			String result = jsonObject.getString("result");
			String desc = jsonObject.getString("desc");

			if (TextUtils.equals("000", result)) {
				// bookingNo and sid are read with getString, so a success reply missing either one
				// throws into the catch, which reports the error bean instead of delivering a
				// partial bean.
				SyleFenNewReservationBean reservationBean = new SyleFenNewReservationBean();
				String bookingNo = jsonObject.getString("bookingNo");
				String sid = jsonObject.getString("sid");
				reservationBean.setBookingNo(bookingNo);
				reservationBean.setSid(sid);
				listener.callback.onSuccess(reservationBean);
			} else if (TextUtils.equals("010", result)) { // session过期
				// desc is stored before the branch, so the caller sees the server's text both on
				// the immediate error and when the later session check fails.
				listener.errorBean.message = desc;
				if (!listener.isRefresh) {
					listener.callback.onError(listener.errorBean);
				} else {
					LoginSessionDao loginSessionDao = new LoginSessionDao();
					loginSessionDao
							.checkSession(new SyleFenReservationRetryCallback(this));
				}
			} else {
				listener.errorBean.message = desc;
				listener.callback.onError(listener.errorBean);
			}
		} catch (Exception ex) {
			listener.callback.onError(listener.errorBean);
		}
	}
}
