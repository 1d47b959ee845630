package app.roaming.model;

import app.roaming.callback.RoamingParticularListener;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingParticulBean;

/**
 * 记下特权信息后交给页面
 */
class ParticularsCallback implements RoamingParticularListener {

	final RoamingHomeModel model;
	final RoamingParticularListener listener;

	ParticularsCallback(RoamingHomeModel model, RoamingParticularListener listener) {
		this.model = model;
		this.listener = listener;
	}

	@Override
	public void onSuccess(RoamingParticulBean data) {
		model.privileges.clear();
		model.privileges.add(data.getIndexInfo().getBaseInfo());
		model.privileges.add(data.getIndexInfo().getPrivilegeInfo());
		listener.onSuccess(data);
	}

	@Override
	public void onError(ErrorBean error) {
		listener.onError(error);
	}
}
