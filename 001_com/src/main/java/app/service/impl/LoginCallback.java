/*
 * Relays the login result to the Handler given to LoginServiceImpl.login. The reply String or the
 * ErrorBean is put in a message's obj and sent, and AuthHandler then branches on its type.
 */
package app.service.impl;

import android.os.Handler;
import android.os.Message;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;

class LoginCallback implements ResultCallback<String> {

    final LoginServiceImpl owner;
    final Handler handler;

    LoginCallback(LoginServiceImpl owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String desc) {
        Message msg = this.handler.obtainMessage();
        msg.obj = desc;
        this.handler.sendMessage(msg);
    }

    @Override
    public void onError(ErrorBean errorCode) {
        Message msg = this.handler.obtainMessage();
        msg.obj = errorCode;
        this.handler.sendMessage(msg);
    }
}
