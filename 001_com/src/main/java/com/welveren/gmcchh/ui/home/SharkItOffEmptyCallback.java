package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;

/**
 * Discards both outcomes, so this request's reply never changes the screen.
 */
class SharkItOffEmptyCallback implements ResultCallback<String> {
    final SharkItOffActivity activity;

    SharkItOffEmptyCallback(SharkItOffActivity sharkitoffactivity) {
        activity = sharkitoffactivity;
    }

    @Override
    public void onError(ErrorBean errorbean) {
    }

    @Override
    public void onSuccess(String s) {
    }
}
