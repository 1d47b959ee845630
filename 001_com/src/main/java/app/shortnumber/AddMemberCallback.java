/*
 * Adapts a String ResultCallback to a ShortNumCallback for ShortNumberQueryController's add-member
 * request. A success string goes to onResult and an ErrorBean goes to onError, both unchanged.
 */
package app.shortnumber;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;
import app.shortnumber.api.ShortNumCallback;

class AddMemberCallback implements ResultCallback<String> {

    final ShortNumberQueryController outer;
    final ShortNumCallback listener;

    AddMemberCallback(ShortNumberQueryController outer, ShortNumCallback listener) {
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
