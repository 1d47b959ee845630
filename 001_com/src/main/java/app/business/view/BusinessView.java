/*
 * UI operations a business screen implements: toggling loading and empty states, opening a
 * product, and restoring saved state.
 */
package app.business.view;

import android.content.Context;
import android.os.Bundle;

import com.welveren.gmcchh.newui.main.productarea.data.entity.ProductListBean;

public interface BusinessView {

    void setLoadingVisible(boolean visible);

    void setEmptyVisible(boolean visible);

    void showLoading();

    void hideLoading();

    void openProduct(Context context,int position,ProductListBean bean);

    void restoreState(Bundle savedInstanceState);
}
