/*
 * Handles a successful booking cancellation for SyleFenDetailNewActivity. It blanks the booking on
 * bookBean and broadcasts the hall and updated booking. It then reloads either the hall details or
 * the remaining numbers, depending on cancelFlag. On error it dismisses the progress dialog and
 * toasts the server message.
 */
package com.welveren.gmcchh.ui.more;

import android.content.Intent;
import android.text.TextUtils;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

class BookingCancelCallback implements ResultCallback<String> {
    final SyleFenDetailNewActivity owner;

    BookingCancelCallback(SyleFenDetailNewActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onSuccess(String data) {
        // Marks the detail screen as not booked, which lets the broadcast below go out.
        this.owner.bookedFlag = "0";
        if (this.owner.bookBean != null) {
            // Under the rule in BookInfoCallback, only "0" shows a booking, so "1" hides it there.
            // The booking number, time, hall, service and sid are emptied.
            owner.bookBean.hallBook.setIsBeSpeak("1");
            this.owner.bookBean.hallBook.setBookingNo("");
            this.owner.bookBean.hallBook.setBookTime("");
            this.owner.bookBean.hallBook.setHallName("");
            this.owner.bookBean.hallBook.setServiceName("");
            this.owner.bookBean.hallBook.setSid("");
        }

        if (TextUtils.equals(this.owner.bookedFlag, "0")) {
            Intent intent = new Intent();
            // The extra keys and the "broadcast" action must match what the receiving side reads,
            // character for character.
            intent.putExtra("SyleFenSubNewBean", this.owner.hallBean);
            intent.setAction("broadcast");
            intent.putExtra("boookBean", this.owner.bookBean);
            this.owner.sendBroadcast(intent);
        }

        // "0" reloads details for branch and rese. "1" re-queries remaining numbers for
        // tomorrowDate and bookingPeriodId. Any other value triggers neither.
        if (TextUtils.equals(this.owner.cancelFlag, "0")) {
            this.owner.loadSyleFenDetails(this.owner.branch, this.owner.rese);
        } else if (TextUtils.equals(this.owner.cancelFlag, "1")) {
            this.owner.queryRemainNumber(this.owner.rese, this.owner.tomorrowDate, this.owner.bookingPeriodId);
        }

    }

    @Override
    public void onError(ErrorBean errorBean) {
        this.owner.progressDialog.dismiss();
        ToastUtils.showToast(errorBean.message);
    }
}
