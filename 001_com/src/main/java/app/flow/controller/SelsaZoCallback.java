/*
 * Adapts a load result to the controller's two handlers. A SelsaZoRecordBean goes to
 * successHandler and an ErrorBean goes to errorHandler, each through the controller's sendMessage.
 * Handling therefore happens synchronously on whatever thread invokes the callback.
 */
package app.flow.controller;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.selsazo.data.entity.SelsaZoRecordBean;

class SelsaZoCallback implements ResultCallback<SelsaZoRecordBean> {
	final SelsaZoController controller;

	SelsaZoCallback(SelsaZoController controller) {
		this.controller = controller;
	}

	@Override
	public void onSuccess(SelsaZoRecordBean result) {
		controller.sendMessage(result, controller.successHandler);
	}

	@Override
	public void onError(ErrorBean error) {
		controller.sendMessage(error, controller.errorHandler);
	}
}
