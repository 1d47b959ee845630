/*
 * Receives the reply to the login request started by loadLoginInfo on the handler's thread. An
 * ErrorBean closes the popup and shows its message. A String reply closes the popup and dialog,
 * hides the right view, and marks the user as authenticated in both the presenter and the
 * application's user info.
 */
package app.presenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;

class AuthHandler extends Handler {

    final SatisfactionSurveyPresenter presenter;

    AuthHandler(SatisfactionSurveyPresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void handleMessage(Message msg) {
        Object result = msg.obj;

        // A message with a null obj, or one of any other type, is ignored and leaves the popup
        // open.
        if (result != null) {
            if (result instanceof ErrorBean) {
                ErrorBean errorBean = (ErrorBean) result;
                this.presenter.view.dismissPopupWindow();
                this.presenter.view.showToast(errorBean == null ?
                        "加载失败,请稍候再试!" : errorBean.message);
            } else if (result instanceof String) {
                this.presenter.view.dismissPopupWindow();
                this.presenter.view.dismissDialog();
                this.presenter.view.setRightVisibility(View.GONE);
                // isAuthenticated returns this flag, so it becomes true only after a String reply;
                // an error reply leaves it unchanged.
                this.presenter.authenticated = true;
                GmcchhApplication.getInstance().getUserInfo().setAuthentication(true);
            }
        }
    }
}
