/*
 * Handles loading of a service hall's details for SyleFenDetailNewActivity. On success it stores
 * the bean, renders it, swaps the loading container for the content, and picks between a
 * booked-summary panel and the open-reservation panels from isBeSpeak. A cancelFlag of "0" then
 * overrides that choice with the enableBeSpeak-driven panel set and dismisses the progress dialog.
 * On error the same flag decides between that panel set and a reload screen.
 */
package com.welveren.gmcchh.ui.more;

import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenDetailsBean;

import app.net.ResultCallback;

class SyleFenDetailCallback implements ResultCallback<SyleFenDetailsBean> {

	final SyleFenDetailNewActivity activity;

	SyleFenDetailCallback(SyleFenDetailNewActivity activity) {
		this.activity = activity;
	}
	/**
	 *加载营业厅数据成功
	 */
	@Override
	public void onSuccess(SyleFenDetailsBean result) {
		// The result is stored on the activity first, and the stored field, not the parameter, is
		// what gets rendered.
		activity.syleFenDetails = result;

		activity.showSyleFenDetails(activity.syleFenDetails);

		activity.loadingContainer.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);
		// isBeSpeak "0" is read as an existing booking: only isBookLayout stays visible, filled
		// with bookedTime, bookedHallName and bookedServiceName on the line after 您已预约.
		if(TextUtils.equals(activity.isBeSpeak,"0")){
			activity.notOpenLayout.setVisibility(View.GONE);
			activity.openLayout.setVisibility(View.GONE);
			activity.isBookLayout.setVisibility(View.VISIBLE);
			activity.reservationLayout.setVisibility(View.GONE);
			activity.myReservationLayout.setVisibility(View.GONE);
			String bookInfo = "您已预约\n"+activity.bookedTime +" "+ activity.bookedHallName+" "+ activity.bookedServiceName;
			activity.hasReservationText.setText(bookInfo);
		}else {
			activity.notOpenLayout.setVisibility(View.GONE);
			activity.openLayout.setVisibility(View.VISIBLE);
			activity.isBookLayout.setVisibility(View.GONE);
			activity.reservationLayout.setVisibility(View.GONE);
			activity.myReservationLayout.setVisibility(View.VISIBLE);
		}
		// This block runs after the isBeSpeak branch and overrides it, hiding isBookLayout even
		// when a booking was just shown; the progress dialog is dismissed only on this path.
		if(TextUtils.equals(activity.cancelFlag,"0")){
			activity.progressDialog.dismiss();
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.isBookLayout.setVisibility(View.GONE);
			if(TextUtils.equals(activity.enableBeSpeak,"0")){
				activity.reservationLayout.setVisibility(View.GONE);
				activity.notReservationLayout.setVisibility(View.VISIBLE);
				activity.openLayout.setVisibility(View.VISIBLE);
				activity.myReservationLayout.setVisibility(View.VISIBLE);
			}else{
				activity.notOpenLayout.setVisibility(View.VISIBLE);
				activity.reservationLayout.setVisibility(View.GONE);
				activity.notReservationLayout.setVisibility(View.VISIBLE);
				activity.openLayout.setVisibility(View.GONE);
				activity.myReservationLayout.setVisibility(View.VISIBLE);
				activity.myReservationText.setBackgroundResource(R.drawable.service_hall_not_reservation_bg);
			}
		}
	}

	@Override
	public void onError(ErrorBean errorBean) {
		// A null cancelFlag also takes this branch, since TextUtils.equals(null, "0") is false, so
		// the reload layout is shown rather than the reservation panels.
		if(!TextUtils.equals(activity.cancelFlag,"0")){
			activity.loadingContainer.setVisibility(View.VISIBLE);
			activity.reloadLayout.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.GONE);
		}else{
			activity.progressDialog.dismiss();
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.isBookLayout.setVisibility(View.GONE);
			if(TextUtils.equals(activity.enableBeSpeak,"0")){
				activity.reservationLayout.setVisibility(View.GONE);
				activity.notReservationLayout.setVisibility(View.VISIBLE);
				activity.openLayout.setVisibility(View.VISIBLE);
				activity.myReservationLayout.setVisibility(View.VISIBLE);
			}else{
				activity.notOpenLayout.setVisibility(View.VISIBLE);
				activity.reservationLayout.setVisibility(View.GONE);
				activity.notReservationLayout.setVisibility(View.VISIBLE);
				activity.openLayout.setVisibility(View.GONE);
				activity.myReservationLayout.setVisibility(View.VISIBLE);
				activity.myReservationText.setBackgroundResource(R.drawable.service_hall_not_reservation_bg);
			}
		}
	}

}
