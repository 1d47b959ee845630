/*
 * Handles the customer lookup result for ShortcutPresenter. On success it starts loading the
 * shortcut icon, opens the customer URL in the host and hides the overlay. On failure it shows a
 * message, using a fixed text when the error is null, and lets the presenter act on the error
 * code.
 */
package shortcut;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.onlineservice.data.entity.OnlineCustomerBean;

class CustomerCallback implements ResultCallback<OnlineCustomerBean> {

    final ShortcutPresenter presenter;

    CustomerCallback(ShortcutPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onSuccess(OnlineCustomerBean bean) {
        presenter.loadShortcutIcon(bean.getImagerUrl(), bean.getName());
        String url = bean.getUrl();
        presenter.host.handleUrl(url);
        presenter.host.loadUrl(url);
        presenter.host.hideLoadingOverlay();
    }

    @Override
    public void onError(ErrorBean error) {
        String msg = error == null ? "加载失败,请稍候再试!" : error.message;
        presenter.host.showLoadError(msg);
        presenter.handleCustomerError(error);
    }

}
