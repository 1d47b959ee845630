/*
 * Relays the upgrade-fee load from ShortNumberController.requestUpgradeFee to a ShortNumCallback.
 * The result string goes to onResult and an ErrorBean to onError, unchanged.
 */
package app.shortnumber;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;
import app.shortnumber.api.ShortNumCallback;

class UpgradeFeeCallback implements ResultCallback<String> {

    final ShortNumberController outer;
    final ShortNumCallback listener;

    UpgradeFeeCallback(ShortNumberController outer, ShortNumCallback listener) {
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
