package app.business.view;

import android.app.Activity;
import android.content.Context;

import com.welveren.gmcchh.newui.main.productarea.data.entity.ProductListBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.SubProductListBean;

import app.business.adapter.TypeGridAdapter;

/**
 * Presenter contract for the business screen: sub-product selection, navigation, the type grid,
 * the search title, type loading and selection, and list refresh.
 */
public interface BusinessPresenter {
    void updateSubProduct(int position,SubProductListBean bean);

    void setSubProduct(int position,SubProductListBean bean);

    void launchActivity(Activity activity);

    void openProduct(Context context,int position, ProductListBean bean);

    void openType(Context context,TypeGridAdapter adapter,int position);

    void showSearchTitle(String title);

    void loadTypes();

    void selectType(String typeName);

    void cancelTypeRequest();

    void loadSelectedType();

    void refreshList();
}
