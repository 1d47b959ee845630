/*
 * Forwards the outcome of the roaming DAO's load to a RoamingListener, passing the list of roaming
 * beans or the ErrorBean through unchanged.
 */
package app.productpresenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.QueryRoamingBean;

import app.net.ResultCallback;
import app.productcallback.RoamingListener;

import java.util.ArrayList;

class RoamingAdapterCallback implements ResultCallback<ArrayList<QueryRoamingBean>> {

    final ProductDetailsRepository repository;
    final RoamingListener listener;

    RoamingAdapterCallback(ProductDetailsRepository repository, RoamingListener listener) {
        this.repository = repository;
        this.listener = listener;
    }


    @Override
    public void onSuccess(ArrayList<QueryRoamingBean> data) {
        // The listener receives the same list instance, so changes it makes are seen by anyone
        // else holding that list.
        listener.onSuccess(data);
    }

    @Override
    public void onError(ErrorBean error) {
        listener.onError(error);
    }



}
