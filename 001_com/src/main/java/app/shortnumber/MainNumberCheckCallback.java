/*
 * Relays the main-number check started by ShortNumberQueryController to a ShortNumCallback. A
 * success string goes to onResult and an ErrorBean to onError, without change.
 */
package app.shortnumber;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;
import app.shortnumber.api.ShortNumCallback;

class MainNumberCheckCallback implements ResultCallback<String> {

    final ShortNumberQueryController outer;
    final ShortNumCallback listener;

    MainNumberCheckCallback(ShortNumberQueryController outer, ShortNumCallback listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String s) {
        listener.onResult(s);
    }

    @Override
    public void onError(ErrorBean bean) {
        listener.onError(bean);
    }
}
