/*
 * Single-button handler for the reminder dialog that closes it by dismissing the dialog stored on
 * LuckdrawPresenter.
 */
package presenter;

import com.welveren.gmcchh.widget.RoundedDialog;

class PrizeDialogListener implements RoundedDialog.OnSingleButtonClickListener {
    final LuckdrawPresenter presenter;

    PrizeDialogListener(LuckdrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        presenter.dialog.dismiss();
    }
}
