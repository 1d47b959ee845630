/*
 * Passes a ColonyInfoBean loaded by ColonyInfoController to ColonyInfoListener.onColonyInfo, and
 * an ErrorBean to onError. The bean is handed on as is, with no null check, so a null result
 * reaches the listener.
 */
package app.shortnumber;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ColonyInfoBean;

import app.net.ResultCallback;
import app.shortnumber.api.ColonyInfoListener;

class ColonyInfoCallback implements ResultCallback<ColonyInfoBean> {

    final ColonyInfoController outer;
    final ColonyInfoListener listener;

    ColonyInfoCallback(ColonyInfoController outer, ColonyInfoListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ColonyInfoBean result) {
        listener.onColonyInfo(result);
    }

    @Override
    public void onError(ErrorBean bean) {
        listener.onError(bean);
    }
}
