/*
 * Delivers the member list loaded by ShortNumberController.loadShortNumMembers to
 * ShortNumMemberListener.onMembers, and an ErrorBean to onError. The ShortNumMemberBean is passed
 * on as is, with no null check, so a null result reaches the listener.
 */
package app.shortnumber;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ShortNumMemberBean;

import app.net.ResultCallback;
import app.shortnumber.api.ShortNumMemberListener;

class ShortNumMemberCallback implements ResultCallback<ShortNumMemberBean> {

    final ShortNumberController outer;
    final ShortNumMemberListener listener;

    ShortNumMemberCallback(ShortNumberController outer, ShortNumMemberListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ShortNumMemberBean result) {
        listener.onMembers(result);
    }

    @Override
    public void onError(ErrorBean bean) {
        listener.onError(bean);
    }
}
