package app.selsazo;

import com.welveren.gmcchh.newui.business.selsazo.data.entity.SelsaZoRecordBean;

/**
 * Callbacks that a flow transfer presenter uses to drive the screen: data, transfer count, reload
 * message and loading state.
 */
public interface SelsaZoCallback {
    void showTransferInfo(SelsaZoRecordBean.TransferInfo response);

    void showTransferTimes(String times);

    void showReloadMessage(String message);

    void showLoading();

    void hideLoading();
}
