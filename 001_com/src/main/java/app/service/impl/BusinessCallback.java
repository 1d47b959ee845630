/*
 * Turns the survey submission result into a Handler message. On success the String goes in obj, on
 * failure the ErrorBean does, so the receiving handler tells the outcomes apart by type.
 */
package app.service.impl;

import android.os.Handler;
import android.os.Message;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;

class BusinessCallback implements ResultCallback<String> {

    final BusinessServiceImpl owner;
    final Handler handler;

    BusinessCallback(BusinessServiceImpl owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String data) {
        // obtainMessage targets this handler, so the message is delivered on the handler's thread.
        Message msg = this.handler.obtainMessage();
        msg.obj = data;
        this.handler.sendMessage(msg);
    }

    @Override
    public void onError(ErrorBean errorCode) {
        Message msg = this.handler.obtainMessage();
        msg.obj = errorCode;
        this.handler.sendMessage(msg);
    }
}
