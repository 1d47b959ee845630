/*
 * Relays a package query's outcome to the presenter's view: a MyPackageBean goes to onResult and
 * an ErrorBean goes to onError, through the view field of the presenter it was built with.
 */
package app.packages.local;

import com.welveren.gmcchh.core.beans.MyPackageBean;
import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;

import app.callback.Callback;

class LocalPackageCallback extends Callback<MyPackageBean> {
    final LocalPackagePresenter outer;

    LocalPackageCallback(LocalPackagePresenter presenter) {
        outer = presenter;
    }

    @Override
    public void onSuccess(MyPackageBean bean) {
        outer.view.onResult(bean);
    }

    @Override
    public void onError(ErrorBean error) {
        outer.view.onError(error);
    }
}
