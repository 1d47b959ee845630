/*
 * Handles the registration reply. On success it shows the level name and a rounded dialog that
 * carries the response description; on error it sets loading and shows the error message.
 */
package member.presenter;

import android.support.v4.app.FragmentActivity;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.member.data.entity.RegisterResponseBean;
import com.welveren.gmcchh.widget.RoundedDialog;

import app.net.ResultCallback;

class RegisterCallback implements ResultCallback<RegisterResponseBean> {

    final RegisterPresenter presenter;
    final FragmentActivity activity;

    RegisterCallback(RegisterPresenter presenter, FragmentActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onSuccess(RegisterResponseBean registerResponseBean) {
        presenter.view.onLevelName(registerResponseBean.getLevelName());
        // The dialog is built once and kept on the presenter, and later successes only refresh its
        // content. As a result, its dismiss listener keeps the response from the first success.
        if (presenter.dialog == null) {
            presenter.dialog = new RoundedDialog(activity);
            presenter.dialog.setTitleText("申请成功");
            presenter.dialog.setSingleText("启动会员之旅");
            presenter.dialog.setSingleColor("#0085d0");
            presenter.dialog.setContentColor("#000000");
            presenter.dialog.setOnSingleClickListener(new DialogConfirmListener(this));
            presenter.dialog.setOnDismissListener(new DialogDismissListener(this, registerResponseBean));
        }

        // Content is reset before every show so the text matches the current response's
        // description.
        presenter.dialog.centerContent();
        presenter.dialog.setContent(registerResponseBean.getDesc());
        presenter.dialog.show();
    }

    @Override
    public void onError(ErrorBean errorBean) {
        presenter.view.setLoading(true);
        presenter.view.onMessage(errorBean.message);
    }
}
