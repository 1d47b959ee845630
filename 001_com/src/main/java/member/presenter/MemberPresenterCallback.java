/*
 * Relays the outcome of the member info request to the MemberPresenter's view: a parsed response
 * goes to onMemberInfo and an ErrorBean goes to onError, with no handling of its own.
 */
package member.presenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.member.data.entity.GetMerberInfoResponseBean;

import app.net.ResultCallback;

class MemberPresenterCallback implements ResultCallback<GetMerberInfoResponseBean> {
    final MemberPresenter presenter;

    MemberPresenterCallback(MemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(GetMerberInfoResponseBean response) {
        presenter.view.onMemberInfo(response);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        presenter.view.onError(errorBean);
    }
}
