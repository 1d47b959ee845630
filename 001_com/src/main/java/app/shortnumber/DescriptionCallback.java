/*
 * Relays the description load started by ShortNumberController.requestDescription to a
 * ShortNumCallback. The loaded string goes to onResult and an ErrorBean to onError, both
 * unchanged.
 */
package app.shortnumber;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;
import app.shortnumber.api.ShortNumCallback;

class DescriptionCallback implements ResultCallback<String> {

    final ShortNumberController outer;
    final ShortNumCallback listener;

    DescriptionCallback(ShortNumberController outer, ShortNumCallback listener) {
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
