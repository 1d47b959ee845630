package presenter;

import com.welveren.gmcchh.widget.ConfirmDialog;

class PrizeDialogListener implements ConfirmDialog.OnSingleButtonClickListener {
    final LuckdrawPresenter presenter;

    PrizeDialogListener(LuckdrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        // Reads presenter.dialog, which showToast assigns before attaching this listener.
        presenter.dialog.dismiss();
    }
}
