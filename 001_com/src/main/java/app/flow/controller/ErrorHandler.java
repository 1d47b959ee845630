package app.flow.controller;

import android.os.Handler;
import android.os.Message;

import com.welveren.gmcchh.core.beans.ErrorBean;

class ErrorHandler extends Handler {
	final SelsaZoController controller;

	ErrorHandler(SelsaZoController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be an ErrorBean. Its message is shown as the reload message.
		ErrorBean error = (ErrorBean) msg.obj;
		controller.view.showReloadMessage(error.message);
	}
}
