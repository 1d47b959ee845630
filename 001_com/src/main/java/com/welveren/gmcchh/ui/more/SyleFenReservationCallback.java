/*
 * Handles the result of a hall appointment request for SyleFenDetailNewActivity. On success it
 * switches to the reservation-result panel, records the booking in the activity's bookBean, and
 * broadcasts the hall and booking within this app so a registered BookBeanReceiver, such as the
 * one in SyleFenSearchNewActivity, picks it up. On error it only shows the message.
 */
package com.welveren.gmcchh.ui.more;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenNewReservationBean;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

class SyleFenReservationCallback implements ResultCallback<SyleFenNewReservationBean> {

	final SyleFenDetailNewActivity activity;
	final String hallName ;

	SyleFenReservationCallback(SyleFenDetailNewActivity activity,String hallName) {
		this.activity = activity;
		this.hallName = hallName;
	}

	@Override
	public void onSuccess(SyleFenNewReservationBean result) {

		activity.progressDialog.dismiss();
		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.reservationLayout.setVisibility(View.VISIBLE);
		activity.notReservationLayout.setVisibility(View.GONE);
		activity.myReservationLayout.setVisibility(View.GONE);
		activity.isBookLayout.setVisibility(View.GONE);
		// 显示预约结果
		activity.showReservationResult(result);

		activity.bookedFlag = "0";
		String bookTime ;
		// tomorrowDate is parsed with chineseDateFormat and reformatted with dateFormat; if either
		// step throws, the raw tomorrowDate string is kept as the booking date.
		try {
			bookTime = activity.dateFormat.format(activity.chineseDateFormat.parse(activity.tomorrowDate));
		} catch (Exception e) {
			bookTime = activity.tomorrowDate;
		}
		if(activity.bookBean!=null){
			activity.bookBean.hallBook.setIsBeSpeak("0");
			activity.bookBean.hallBook.setBookingNo(activity.bookingNo);
			activity.bookBean.hallBook.setSid(activity.sid);
			// The stored time joins the date and the booking period name with one space.
			activity.bookBean.hallBook.setBookTime(bookTime + " " + activity.bookingPeriodName);
			activity.bookBean.hallBook.setHallName(hallName);
			activity.bookBean.hallBook.setServiceName(activity.serviceName);
		}
		// bookedFlag was set to "0" above, so the broadcast is always sent on success.
		if(TextUtils.equals(activity.bookedFlag,"0")){
			Intent intent = new Intent();
			intent.putExtra("SyleFenSubNewBean",activity.hallBean);
			intent.setAction("broadcast");
			// setPackage limits delivery to receivers in this app.
			intent.setPackage(activity.getPackageName());
			intent.putExtra("boookBean",activity.bookBean);
			activity.sendBroadcast(intent);
		}
	}

	@Override
	public void onError(ErrorBean errorBean) {
		activity.progressDialog.dismiss();
		ToastUtils.showToast(errorBean.message);
	}

}
