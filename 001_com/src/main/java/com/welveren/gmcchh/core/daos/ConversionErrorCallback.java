/*
 * Decides what follows a failed conversion request: onSuccess submits the same body again through
 * submitConversion, and onFailure reports the listener's ErrorBean, ignoring the response string.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class ConversionErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final ConversionErrorListener owner;

    ConversionErrorCallback(ConversionErrorListener conversionErrorListener) {
        this.owner = conversionErrorListener;
    }

    @Override
    public void onSuccess() {
        this.owner.dao.submitConversion(this.owner.requestBody, this.owner.callback);
    }

    @Override
    public void onFailure(String response) {
        this.owner.callback.onError(this.owner.error);
    }
}
