package member.presenter;

import com.welveren.gmcchh.widget.ConfirmDialog;

class DialogConfirmListener implements ConfirmDialog.OnSingleButtonClickListener {
    final RegisterCallback callback;

    DialogConfirmListener(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick() {
        callback.presenter.dialog.dismiss();
    }
}
