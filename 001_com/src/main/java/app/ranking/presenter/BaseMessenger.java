/*
 * Gives presenters one way to wrap an object and an optional Bundle in a Message and hand it
 * straight to a Handler.
 */
package app.ranking.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 消息处理基类
 */
public class BaseMessenger {

    protected void sendMessage(Object obj, Bundle bundle, Handler handler) {
        Message message = handler.obtainMessage();
        message.obj = obj;
        message.setData(bundle);
        // dispatchMessage runs the handler's code at once on the calling thread, rather than
        // queuing it for the handler's looper.
        handler.dispatchMessage(message);
    }

    protected void sendMessage(Object obj, Handler handler) {
        sendMessage(obj, null, handler);
    }

    protected void sendEmptyMessage(Handler handler) {
        sendMessage(null, null, handler);
    }

}
