/*
 * First step of RoamingHomePresenter's load chain: a successful section query is shown and then
 * triggers loadParticulars, so particulars are requested only after this succeeds; an error stops
 * the chain.
 */
package roaming.ui;

import app.roaming.callback.RoamingQueryListener;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingSectionQueryBean;

class RoamingQueryCallback implements RoamingQueryListener {

	final RoamingHomePresenter presenter;

	RoamingQueryCallback(RoamingHomePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(RoamingSectionQueryBean data) {
		presenter.view.showSectionQuery(data);
		presenter.loadParticulars();
	}

	@Override
	public void onError(ErrorBean error) {
		presenter.view.showError(error);
	}
}
