/*
 * Adapts the network ResultCallback for a list request to IndexedListListener, adding the index
 * and title captured when the request was made. Each request gets its own instance, so results
 * from overlapping requests still report their own slot.
 */
package repository.productarea;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessListBean;

import contract.productarea.IndexedListListener;

class BusinessListCallback   implements ResultCallback<BusinessListBean>{
    final BusinessListRepository owner;
    final IndexedListListener listener;
    final int index;
    final String title;
    BusinessListCallback(BusinessListRepository owner,IndexedListListener listener,int index,String title) {
        this.owner = owner;
        this.listener =listener;
        this.index = index;
        this.title = title;
    }
    @Override
    public void onSuccess(BusinessListBean businessListBean) {
        listener.onSuccess(businessListBean,index,title);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        listener.onError(errorBean,index,title);
    }
}
