/*
 * Handles the type-table request result for ProductAreaPresenter. A success goes to
 * applyTableResult, and an error falls back to the table cached under the presenter's
 * login-dependent key. It works directly on the presenter's view, repository and key builders.
 */
package app.business.loader;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessTableBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProdTypeListBean;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import contract.productarea.BusinessTableListener;

import java.util.ArrayList;

 class ProductAreaTableListener implements BusinessTableListener {
  final ProductAreaPresenter presenter;
  ProductAreaTableListener(ProductAreaPresenter presenter) {
     this.presenter = presenter;
  }

  @Override
  public void onSuccess(BusinessTableBean result) {
    // A null result, or one with no type list, is dropped, leaving the view as it was.
    if (result != null) {
      if (result.getProdTypeList() != null) {
        presenter.applyTableResult(result);
      }
    }
  }

  @Override
  public void onError(ErrorBean errorBean) {
    // An empty error code shows the reload message, marks the cache not effective, and clears a
    // cached table that has types. Any other code applies the cached table when there is one, and
    // otherwise shows the reload message.
    String state = errorBean.code;
    BusinessTableBean cacheData = presenter.tableRepo.loadTable(presenter.buildTableCacheKey());
    if (TextUtils.equals("", state)) {
      presenter.view.showReloadMessage(errorBean.message);
      errorBean.isCacheEffective = false;
      if (cacheData != null) {
        ArrayList<ProdTypeListBean> cacheList = cacheData.getProdTypeList();
        if (cacheList != null && cacheList.size() > 0) {
          presenter.tableRepo.refresh(presenter.buildTableCacheKey());
        }
      }
    } else if (TextUtils.equals("", state)) {
      if (cacheData != null && cacheData.getProdTypeList() != null) {
        presenter.applyTableResult(cacheData);
      } else {
        presenter.saveTableCheckTime("");
        presenter.loadTypes();
      }
    } else {
      if (cacheData == null) {
        presenter.view.showReloadMessage(errorBean.message);
      } else {
        presenter.applyTableResult(cacheData);
      }
    }
    // After the branches above, the error is logged to analytics as an exception event carrying
    // the error message.
    EmbedBean embedBean = new EmbedBean();
    embedBean.setTitle("");
    embedBean.setWtErrType(errorBean == null ? "" : errorBean.message);
    CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_EXP, embedBean);
  }
}
