/*
 * Forwards ShortNumberMemberController's edit-member result to a ShortNumCallback. A success
 * string goes to onResult and an ErrorBean to onError, with no checks or changes.
 */
package app.shortnumber;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;
import app.shortnumber.api.ShortNumCallback;

class EditMemberCallback implements ResultCallback<String> {

    final ShortNumberMemberController outer;
    final ShortNumCallback listener;

    EditMemberCallback(ShortNumberMemberController outer, ShortNumCallback listener) {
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
