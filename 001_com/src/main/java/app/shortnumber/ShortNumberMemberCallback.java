package app.shortnumber;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;
import app.shortnumber.api.ShortNumCallback;

class ShortNumberMemberCallback implements ResultCallback<String> {

    final ShortNumberMemberController outer;
    final ShortNumCallback listener;

    ShortNumberMemberCallback(ShortNumberMemberController outer, ShortNumCallback listener) {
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
