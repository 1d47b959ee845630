/*
 * Relays the verification code result to a Handler. On success only the bean's description string
 * is sent, which CountdownHandler shows as its toast; on failure the ErrorBean is sent.
 */
package app.service.impl;

import android.os.Handler;
import android.os.Message;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.GetVerificationCodeBean;

import app.net.ResultCallback;

class VerificationCallback implements ResultCallback<GetVerificationCodeBean> {

    final VerificationServiceImpl owner;
    final Handler handler;

    VerificationCallback(VerificationServiceImpl owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onSuccess(GetVerificationCodeBean data) {
        Message msg = this.handler.obtainMessage();
        msg.obj = data.getDesc();
        this.handler.sendMessage(msg);
    }

    @Override
    public void onError(ErrorBean errorCode) {
        Message msg = this.handler.obtainMessage();
        msg.obj = errorCode;
        this.handler.sendMessage(msg);
    }
}
