/*
 * Shows the text returned by a request in the points view, or "--" when the request fails; the
 * fragment uses it for both the points and the unread-mail requests.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;

class PointsCallback implements ResultCallback<String> {
    final RightMenuFragment fragment;

    PointsCallback(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String totalPoints) {
        fragment.pointsText.setText(totalPoints);
    }

    @Override
    public void onError(ErrorBean result) {
        fragment.pointsText.setText("--");
    }
}
