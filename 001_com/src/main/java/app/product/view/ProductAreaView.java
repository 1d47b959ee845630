package app.product.view;

import android.content.Context;

import com.welveren.gmcchh.newui.main.productarea.data.entity.ProdTypeListBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProductListBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.SubProductListBean;

import java.util.ArrayList;

/**
 * Contract for the product area screen. Besides display calls, the view reports state back through
 * getSearchTitle, isRefreshing and getContext, so an implementation has to keep that state
 * itself.
 */
public interface ProductAreaView {
    void showLoading();
    void clearProducts();
    void showProductList(ArrayList<ProductListBean> productList);
    void showSubProductList(ArrayList<SubProductListBean> subProductList);
    void showReloadMessage(String message);
    String getSearchTitle();
    void showError(String errorMessage);
    void showEmpty();
    void setTitle(String key);
    void setSecondPanelVisibility(int visibility);
    boolean isRefreshing();
    void setFirstPanelVisibility(int visibility);
    void startRefresh();
    void stopRefresh();
    void showProdTypeList(ArrayList<ProdTypeListBean> prodTypeList);
    void showSubProducts(ArrayList<SubProductListBean> subProductList);
    Context getContext();
    void showSearchTitle(String title);
    void showMessage(String message);
    void hideLoadingContainer();
}
