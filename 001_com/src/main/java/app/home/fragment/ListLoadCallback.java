/*
 * Receives the product list result and posts either a ListSuccessTask or a ListErrorTask to a new
 * Handler, so the list view is updated on that Handler's looper.
 */
package app.home.fragment;

import android.os.Handler;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductInfo;

import app.net.ResultCallback;

import java.util.List;

class ListLoadCallback implements ResultCallback<List<ProductInfo>> {
    final HomeFragment fragment;

    ListLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ProductInfo> list) {
        new Handler().post(new ListSuccessTask(this, list));
    }

    @Override
    public void onError(ErrorBean bean) {
        new Handler().post(new ListErrorTask(this));
    }
}
