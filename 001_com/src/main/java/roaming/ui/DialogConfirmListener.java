package roaming.ui;

import com.welveren.gmcchh.widget.ConfirmDialog;

class DialogConfirmListener implements ConfirmDialog.OnRightClickListener {

	final RoamingHomePresenter presenter;
	final ConfirmDialog dialog;

	DialogConfirmListener(RoamingHomePresenter presenter, ConfirmDialog dialog) {
		this.presenter = presenter;
		this.dialog = dialog;
	}

	/**
	 * Dismisses the dialog first, then calls hideEmpty through the presenter's package-private
	 * view.
	 */
	@Override
	public void onClick2() {
		dialog.dismiss();
		presenter.view.hideEmpty();
	}
}
