/*
 * Relays the exit-group result for ColonyInfoController. A success string goes straight to the
 * ShortNumCallback's onResult and an ErrorBean to its onError, with no checks or changes.
 */
package app.shortnumber;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;
import app.shortnumber.api.ShortNumCallback;

class ColonyExitGroupCallback implements ResultCallback<String> {

    final ColonyInfoController outer;
    final ShortNumCallback listener;

    ColonyExitGroupCallback(ColonyInfoController outer, ShortNumCallback listener) {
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
