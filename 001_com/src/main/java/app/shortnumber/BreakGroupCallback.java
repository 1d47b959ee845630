/*
 * Forwards the break-group outcome from ShortNumberController to a ShortNumCallback. The result
 * string goes to onResult and any ErrorBean goes to onError, both unchanged.
 */
package app.shortnumber;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;
import app.shortnumber.api.ShortNumCallback;

class BreakGroupCallback implements ResultCallback<String> {

    final ShortNumberController outer;
    final ShortNumCallback listener;

    BreakGroupCallback(ShortNumberController outer, ShortNumCallback listener) {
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
