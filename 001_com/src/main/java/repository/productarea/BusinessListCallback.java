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
    BusinessListCallback(BusinessListRepository r,IndexedListListener l,int i,String t) {
        owner = r;
        listener =l;
        index = i;
        title = t;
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
