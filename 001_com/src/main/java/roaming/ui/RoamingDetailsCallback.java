/*
 * Delivers the detail-page result requested by RoamingDetailsPresenter.loadDetail to the
 * presenter's view.
 */
package roaming.ui;

import app.roaming.callback.RoamingDetailsListener;
import com.welveren.gmcchh.core.beans.ErrorBean;

class RoamingDetailsCallback implements RoamingDetailsListener {

	final RoamingDetailsPresenter presenter;

	RoamingDetailsCallback(RoamingDetailsPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Clears the loading state, then passes the loaded URL to showDetailPage.
	 */
	@Override
	public void onSuccess(String url) {
		presenter.view.hideLoading();
		presenter.view.showDetailPage(url);
	}

	@Override
	public void onError(ErrorBean error) {
		// Failure goes only to showError; hideLoading is not called on this path.
		presenter.view.showError(error);
	}
}
