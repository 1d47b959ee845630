/*
 * Receives the booking-info response for SyleFenNewActivity and writes it into the activity's
 * shared fields. The hall booking goes onto selectedBookBean, the hall onto selectedHallBean, and
 * the whole result into bookBean. The booking's isBeSpeak value then decides whether the
 * reservation details layout and banner are shown. Finally it either finishes the load or shows
 * the reload layout. Errors are ignored.
 */
package com.welveren.gmcchh.ui.more;

import android.text.TextUtils;
import android.view.View;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenBookBean;

class BookInfoCallback implements ResultCallback<SyleFenBookBean> {
    final SyleFenNewActivity owner;
    /**
     * When false, onSuccess dismisses the loading dialog. When true, the final branch may call
     * onLoadFinished if the cache is usable.
     */
    final boolean showProgress;

    BookInfoCallback(SyleFenNewActivity activity, boolean showProgress) {
        this.owner = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void onSuccess(SyleFenBookBean result) {
        // Only non-null parts overwrite the current selection, so a response without a hallBook
        // keeps the earlier booking on selectedBookBean.
        if (result.hallBook != null) {
            this.owner.selectedBookBean.hallBook = result.hallBook;
        }

        if (result.hallSubNew != null) {
            this.owner.selectedHallBean = result.hallSubNew;
        }

        if (!this.showProgress) {
            this.owner.dismissLoading();
        }

        if (result != null) {
            this.owner.bookBean = result;
            String isBeSpeak;
            String hallName;
            String bookTime;
            String serviceName;
            if (result.hallBook != null) {
                isBeSpeak = result.hallBook.getIsBeSpeak();
                hallName = result.hallBook.getHallName();
                bookTime = result.hallBook.getBookTime();
                serviceName = result.hallBook.getServiceName();
                this.owner.bookStatus = isBeSpeak;
                // An isBeSpeak of "0" counts as an active booking. The banner shows a fixed first
                // line, then the booking time, hall name and service name separated by spaces. Any
                // other value, null included, hides the details.
                if (TextUtils.equals(this.owner.bookStatus, "0")) {
                    this.owner.reservationDetailsLayout.setVisibility(View.VISIBLE);
                    this.owner.reservationBanner.setText("您已预约\n" + bookTime + " " + hallName + " " + serviceName);
                } else {
                    this.owner.reservationDetailsLayout.setVisibility(View.GONE);
                }
            } else {
                // Without a hallBook there is no booking to show.
                this.owner.reservationDetailsLayout.setVisibility(View.GONE);
            }
        }

        // onLoadFinished runs only when showProgress is set and the cache is usable. Otherwise the
        // loading container and reload layout are made VISIBLE.
        if (this.showProgress && this.owner.cacheUsable) {
            this.owner.onLoadFinished(true, null);
        } else {
            this.owner.loadingContainer.setVisibility(View.VISIBLE);
            this.owner.reloadLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * An error leaves the activity's fields and loading views unchanged.
     */
    @Override
    public void onError(ErrorBean error) {
    }
}
