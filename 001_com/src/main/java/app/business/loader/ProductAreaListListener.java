/*
 * Handles the outcome of one product-list request for the type at an index of the presenter's
 * prodTypes, writing into the presenter's state and view. On success with a product, the bean is
 * cached under a key built from the type name and the key, then applied. On error, the code
 * decides how the cached list is used. Both paths end with flushPendingRefresh, and an error also
 * sends an analytics event carrying the message.
 */
package app.business.loader;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessListBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProdTypeListBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProductListBean;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import contract.productarea.IndexedListListener;

import java.util.ArrayList;

class ProductAreaListListener implements IndexedListListener {

    final ProductAreaPresenter presenter;

    ProductAreaListListener(ProductAreaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BusinessListBean listBean, int position, String key) {
        // position must index prodTypes. The name becomes part of the cache key and also the list
        // title.
        String prodName = presenter.prodTypes.get(position).getName();
        // A null bean, or one without a product, only leads to flushPendingRefresh; nothing is
        // saved or shown.
        if (listBean != null && listBean.getProduct() != null) {
            presenter.listRepo.saveList(listBean, presenter.buildListCacheKey(prodName, key));
            presenter.applyListResult(listBean, prodName, position, key);
        }
        presenter.flushPendingRefresh();
    }

    @Override
    public void onError(ErrorBean err, int position, String key) {
        String prodName = presenter.prodTypes.get(position).getName();
        String errCode = err.code;
        // The cache is read before branching, so each error code below can fall back to it.
        BusinessListBean cached = presenter.listRepo.loadList(presenter.buildListCacheKey(prodName, key));
        // For code "011", the list at this index is marked first-entry with the server message and
        // the type title. If cached products exist, that cache entry is refreshed through
        // listRepo.refresh.
        if (TextUtils.equals("011", errCode)) {
            BusinessListBean listBean = presenter.listAt(position);
            if (cached != null) {
                ArrayList<ProductListBean> cacheProducts = cached.getProduct().getProdInfoList();
                if (cacheProducts != null && cacheProducts.size() > 0) {
                    presenter.listRepo.refresh(presenter.buildListCacheKey(prodName, key));
                }
            }
            listBean.setListFirstInto(true);
            listBean.setStateDesc(err.message);
            listBean.setListTitle(prodName);
            // The view shows the title and the error only when the failed index is the selected
            // one; other indexes just update their bean.
            if (position == presenter.selectedIndex) {
                if (!TextUtils.isEmpty(prodName)) {
                    presenter.view.showSearchTitle(listBean.getListTitle());
                }
                presenter.view.showError(err.message);
            }
        } else if (TextUtils.equals("101", errCode)) {
            // For code "101", a cached product list is applied as the result. Without one, the
            // stored check time for this type and key is set to "0" and the list is requested
            // again with true.
            if (cached != null && cached.getProduct() != null) {
                presenter.applyListResult(cached, prodName, position, key);
            } else {
                presenter.saveListCheckTime("0", prodName, key);
                presenter.requestListData(true);
            }
        } else if (cached == null) {
            // Any other code with nothing cached is treated like "011", but with a fixed failure
            // message instead of the server's.
            BusinessListBean listBean = presenter.listAt(position);
            listBean.setListFirstInto(true);
            listBean.setStateDesc("加载失败,请稍候再试!");
            listBean.setListTitle(prodName);
            if (position == presenter.selectedIndex) {
                if (!TextUtils.isEmpty(prodName)) {
                    presenter.view.showSearchTitle(listBean.getListTitle());
                }
                presenter.view.showError("加载失败,请稍候再试!");
            }
        } else {
            // Any other code with a cached list shows that cache as if the request had succeeded,
            // without saving it again.
            presenter.applyListResult(cached, prodName, position, key);
        }
        presenter.flushPendingRefresh();
        // Sent for every error, with a fixed title and the error message.
        EmbedBean eb = new EmbedBean();
        eb.setTitle("上网");
        eb.setWtErrType(err == null ? "加载失败,请稍候再试!" : err.message);
        CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_EXP, eb);
    }
}
