/*
 * Runnable that shows the error's message as a long toast; RecommendedRegistrationCallback posts
 * it one second after a failed request.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

class RecommendedErrorToast implements Runnable {
    private final RecommendedRegistrationCallback callback;
    private final ErrorBean error;

    RecommendedErrorToast(RecommendedRegistrationCallback callback, ErrorBean error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        ToastUtils.showLongToast(error.message);
    }
}
