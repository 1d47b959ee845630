package app.selsazo;

import com.welveren.gmcchh.newui.business.selsazo.data.entity.SelsaZoRecordBean;

/**
 * Callbacks that a flow transfer presenter uses to drive the screen: data, error, title and
 * loading state.
 */
public interface SelsaZoCallback {
    void showTransferInfo(SelsaZoRecordBean.TransferInfo response);

    void showError(String message);

    void showTitle(String data);

    void showLoading();

    void hideLoading();
}
