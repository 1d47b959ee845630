/*
 * Final step of RoamingHomePresenter's load chain: on success it shows the particulars and then
 * clears the loading state started in loadHomeData; failures go to showLoadError.
 */
package roaming.ui;

import app.roaming.callback.RoamingParticularListener;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingParticulBean;

class RoamingParticularCallback implements RoamingParticularListener {

	final RoamingHomePresenter presenter;

	RoamingParticularCallback(RoamingHomePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(RoamingParticulBean data) {
		presenter.view.showParticulars(data);
		presenter.view.hideLoading();
	}

	@Override
	public void onError(ErrorBean error) {
		presenter.view.showLoadError(error);
	}
}
