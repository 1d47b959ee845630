/*
 * Left-button handler for the dialog built in RoamingHomePresenter.showServiceDialog; it only
 * dismisses that dialog and leaves the presenter's view untouched.
 */
package roaming.ui;

import com.welveren.gmcchh.widget.RoundedDialog;

class DialogCancelListener implements RoundedDialog.OnLeftClickListener {

	final RoamingHomePresenter presenter;
	final RoundedDialog dialog;

	DialogCancelListener(RoamingHomePresenter presenter, RoundedDialog dialog) {
		this.presenter = presenter;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
