/*
 * Applies the result of an appointment-capacity query to SyleFenDetailNewActivity. The result
 * string is stored in reservationFlag and drives the capacity label and the background of the
 * reservation button, with "0" meaning no places left. When the activity's cancelFlag is "1", both
 * success and error also reset the content and reservation panels according to enableBeSpeak, and
 * in that case an error is not toasted.
 */
package com.welveren.gmcchh.ui.more;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

class SyleFenCountCallback implements ResultCallback<String> {

	final SyleFenDetailNewActivity activity;

	SyleFenCountCallback(SyleFenDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.progressDialog.dismiss();
		// The raw count is kept on the activity as reservationFlag whatever its value, before any
		// branch below runs.
		activity.reservationFlag = result;
		if(TextUtils.equals(result,"0")){
			activity.reservationText.setText("预约已满，请选择其他时段");
			activity.reservationText.setTextColor(Color.parseColor("#ff0000"));
			activity.myReservationText.setBackgroundResource(R.drawable.service_hall_not_reservation_bg);
		}else{
			// Any value other than "0" is shown as a count, e.g. a result of "5" gives 可预约5人 in
			// blue.
			activity.reservationText.setText("可预约"+result+"人");
			activity.reservationText.setTextColor(Color.parseColor("#0085d0"));
			// The button gets the active background only when both timeSelected and
			// serviceSelected equal "0"; otherwise, even with free places, it keeps the disabled
			// look.
			if(TextUtils.equals(activity.timeSelected,"0") && TextUtils.equals(activity.serviceSelected,"0")){
				activity.myReservationText.setBackgroundResource(R.drawable.service_hall_reservation_bg);
			}else{
				activity.myReservationText.setBackgroundResource(R.drawable.service_hall_not_reservation_bg);
			}
		}
		// When cancelFlag is "1", the reservation panels are restored by the same enableBeSpeak
		// rules used in SyleFenDetailCallback.
		if(TextUtils.equals(activity.cancelFlag,"1")){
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
		activity.progressDialog.dismiss();
		// With cancelFlag "1" the failure is absorbed without a message and the panels are
		// restored by the same enableBeSpeak rules as onSuccess; any other cancelFlag only shows
		// the error message.
		if(TextUtils.equals(activity.cancelFlag,"1")){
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
		}else{
			ToastUtils.showToast(errorBean.message);
		}
	}

}
