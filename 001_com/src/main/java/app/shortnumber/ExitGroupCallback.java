/*
 * Relays ShortNumberController's exit-group outcome to a ShortNumCallback. The result string goes
 * to onResult and an ErrorBean to onError, each passed through as is.
 */
package app.shortnumber;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;
import app.shortnumber.api.ShortNumCallback;

class ExitGroupCallback implements ResultCallback<String> {

    final ShortNumberController outer;
    final ShortNumCallback listener;

    ExitGroupCallback(ShortNumberController outer, ShortNumCallback listener) {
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
