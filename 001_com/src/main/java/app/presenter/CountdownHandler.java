/*
 * Handles the reply to requestVerificationCode. Either way it dismisses the survey dialog and
 * toasts a message. On a String reply it also shows the bottom bar, hides the right text and
 * starts a countdown timer that the presenter keeps so it can be cancelled.
 */
package app.presenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;

class CountdownHandler extends Handler{

    final SatisfactionSurveyPresenter presenter;

    CountdownHandler(SatisfactionSurveyPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        Object data = msg.obj;
        if (data != null) {
            if (data instanceof ErrorBean) {
                ErrorBean errorBean = (ErrorBean) data;
                this.presenter.view.dismissSurveyDialog();
                String message = errorBean == null ? "加载失败,请稍候再试!" : errorBean.message;
                this.presenter.view.showToast(message);
            } else if (data instanceof String) {
                String message = (String) data;
                this.presenter.view.dismissSurveyDialog();
                this.presenter.view.showToast(message);
                this.presenter.view.setBottomBarVisibility(View.VISIBLE);
                this.presenter.view.setRightTextVisibility(View.GONE);
                // Cancelling the previous timer before replacing it stops two countdowns from both
                // writing the subtitle when a code is requested again.
                if (this.presenter.countDownTimer != null) {
                    this.presenter.countDownTimer.cancel();
                }
                // 60 * 1000 gives a 60000 ms countdown that ticks every 1000 ms, one subtitle
                // update per second.
                this.presenter.countDownTimer = new SmsCountDownTimer(this, 60 * 1000, 1000);
                this.presenter.countDownTimer.start();
            }
        }
    }
}
