/*
 * Handles the session request sent by ResponseSubscriber.requestSession. Success applies the new
 * session and re-runs the original request. An error passes its response to the handler's
 * version-update step and, unless the original subscriber was aborted, reports a blank error.
 */
package app.subscriber;

import app.callback.Callback;
import app.request.RequestManager;
import com.welveren.gmcchh.core.beans.SessionBean;
import com.welveren.gmcchh.core.daos.LoginSessionHandler;
import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;

class LoginCallback extends Callback<SessionBean> {
    final ResponseSubscriber subscriber;
    final LoginSessionHandler sessionDao;

    LoginCallback(ResponseSubscriber subscriber, LoginSessionHandler sessionDao) {
        this.subscriber = subscriber;
        this.sessionDao = sessionDao;
    }

    @Override
    public void onSuccess(SessionBean bean) {
        sessionDao.applySession(bean);

        // Auto-retry is off, so a second re-login result on the re-run goes to the caller as an
        // error.
        subscriber.request.setAutoRetry(false);
        subscriber.request.setCachePolicy(null);
        RequestManager.getInstance().execute(subscriber.request, subscriber.cachePolicy);
    }

    @Override
    public void onError(ErrorBean error) {
        String response = error.getResponse();
        sessionDao.handleVersionUpdate(response);

        if (!subscriber.aborted) {
            ErrorBean errorBean = new ErrorBean();
            errorBean.setErrorMessage("");
            subscriber.callback.onError(errorBean);
        }
    }
}
