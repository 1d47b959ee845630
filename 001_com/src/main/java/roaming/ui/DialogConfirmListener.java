/*
 * Right-button handler for the dialog from RoamingHomePresenter.showServiceDialog: it dismisses
 * the dialog, then calls hideEmpty on the presenter's view.
 */
package roaming.ui;

import com.welveren.gmcchh.widget.RoundedDialog;

class DialogConfirmListener implements RoundedDialog.OnRightClickListener {

	final RoamingHomePresenter presenter;
	final RoundedDialog dialog;

	DialogConfirmListener(RoamingHomePresenter presenter, RoundedDialog dialog) {
		this.presenter = presenter;
		this.dialog = dialog;
	}

	@Override
	public void onRightClick() {
		dialog.dismiss();
		presenter.view.hideEmpty();
	}
}
