/*
 * Handles the reply to the survey submission sent by sendSurveyTrigger. Both outcomes call
 * onReloadRequested and show a toast. Only a String reply, whose text becomes the toast, also
 * finishes the activity.
 */
package app.presenter;

import android.os.Handler;
import android.os.Message;

import com.welveren.gmcchh.core.beans.ErrorBean;

class CloseHandler extends Handler{

    final SatisfactionSurveyPresenter presenter;

    CloseHandler(SatisfactionSurveyPresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void handleMessage(Message msg) {
        Object body = msg.obj;
        if (body != null) {
            if (body instanceof ErrorBean) {
                ErrorBean errorBean = (ErrorBean) body;
                this.presenter.view.onReloadRequested();
                String message = errorBean == null ? "加载失败,请稍候再试!" : errorBean.message;
                this.presenter.view.showToast(message);
            } else if (body instanceof String) {
                String message = (String) body;
                this.presenter.view.onReloadRequested();
                this.presenter.view.showToast(message);
                this.presenter.view.getActivity().finish();
            }
        }
        // Runs after the branches whatever obj holds, so every message also reaches the base
        // Handler's handling.
        super.handleMessage(msg);
    }
}
