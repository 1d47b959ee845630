/*
 * Result callback for SharkItOffActivity that acts on neither success nor error, so the response
 * and any failure are dropped without feedback.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;

class SharkItOffEmptyCallback implements ResultCallback<String> {
    final SharkItOffActivity activity;

    SharkItOffEmptyCallback(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorBean error) {
    }

    @Override
    public void onSuccess(String result) {
    }
}
