package roaming.ui;

import com.welveren.gmcchh.widget.ConfirmDialog;

class DialogCancelListener implements ConfirmDialog.OnLeftClickListener {

	final RoamingHomePresenter presenter;
	final ConfirmDialog dialog;

	DialogCancelListener(RoamingHomePresenter presenter, ConfirmDialog dialog) {
		this.presenter = presenter;
		this.dialog = dialog;
	}

	/**
	 * Only dismisses the dialog and leaves the presenter's view unchanged.
	 */
	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
