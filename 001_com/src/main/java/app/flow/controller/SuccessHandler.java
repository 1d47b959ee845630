/*
 * Casts the message object to a SelsaZoRecordBean, which must be non-null. Only when the bean
 * carries transferInfo does it show the total transfer count and the info and then hide loading.
 * Otherwise no view method is called.
 */
package app.flow.controller;

import android.os.Handler;
import android.os.Message;

import com.welveren.gmcchh.newui.business.selsazo.data.entity.SelsaZoRecordBean;

class SuccessHandler extends Handler {
	final SelsaZoController controller;

	SuccessHandler(SelsaZoController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		SelsaZoRecordBean result = (SelsaZoRecordBean) msg.obj;
		if (result.transferInfo != null) {
			controller.view.showTransferTimes(result.transferInfo.transferTotalTimes);
			controller.view.showTransferInfo(result.transferInfo);
			controller.view.hideLoading();
		}
	}
}
