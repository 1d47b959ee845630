/*
 * Given to the limiter's guardCall when a reply is empty or cannot be handled. onSuccess
 * re-executes the request with the same limiter and policy, and onFailure reports a blank error.
 * Unlike ErrorRetryCallback, it does not complete the subscriber.
 */
package app.subscriber;

import app.request.RequestManager;
import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.mobile.util.RepeatCallLimiter;

class ReloadCallback implements RepeatCallLimiter.RepeatCallback {
    final ResponseSubscriber subscriber;

    ReloadCallback(ResponseSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess() {
        RequestManager.getInstance().execute(subscriber.cacheHelper, subscriber.request,
                subscriber.cachePolicy);
    }

    @Override
    public void onFailure(String response) {
        if (subscriber.callback != null) {
            ErrorBean errorBean = new ErrorBean();
            errorBean.setErrorMessage("");

            subscriber.callback.onError(errorBean);
        }
    }
}
