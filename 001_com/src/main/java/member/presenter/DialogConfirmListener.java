/*
 * Handles the registration dialog's single button by dismissing the dialog held in the presenter's
 * shared dialog field.
 */
package member.presenter;

import com.welveren.gmcchh.widget.RoundedDialog;

class DialogConfirmListener implements RoundedDialog.OnSingleButtonClickListener {
    final RegisterCallback callback;

    DialogConfirmListener(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick() {
        callback.presenter.dialog.dismiss();
    }
}
