package contract;

import app.productdata.PlainResponseDao;
import app.productdata.ProductHandleDao;

import com.welveren.gmcchh.newui.business.productdetails.data.entity.DetailsBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

/**
 * 产品详情页面
 */
public interface ProductDetailsView {

    void setTitle(String title);

    void setBackText(String text);

    void showLoading();

    void dismissLoading();

    void showLoadError(String errorMsg);

    void reloadData();

    void showPagerFragments(ArrayList<BaseFragment> fragments);

    void setProductType(String productType);

    void setProductName(String productName);

    void setProductDescription(String productDesc);

    void setDetailsText(String text);

    void setHandlingText(String text);

    void sendHandBroadcast(List<ProductDetailsBean.ProductBean.Sonproduct> sonList, String productName);

    void sendDetailsBroadcast(List<List<DetailsBean>> data, String productName);

    void showHandlingTab();

    void showDetailsOnly();

    void showDetailsOnlyHidden();

    void showHandleButtonText(String text);

    void hideHandleButton();

    void updateHandleVisibility(String childstatus);

    void setUnsubscribeVisible(boolean isVisible);

    void updateTransferButton(boolean transferIsOpen);

    void showHandledState();

    void clearHandledFlag();

    void reloadHandleState();

    void delayShowOverlay();

    void delayHideOverlay();

    void showCurrentPackage(String text);

    void showHandleInfo(String currentDesc, String current, String nextDesc, String next, int textSize);

    void showHandleDialog(String message);

    void showHandleConfirm(String message);

    void showNameConfirm(String message, String code);

    void sendConfirmName(String confirmName);

    void showConfirmMessage(String message);

    void showOrderDialog(String title, String message, String productCode, String productName);

    void showLoginRequired(String message, String code, String name);

    void showHandleProgress(ProductHandleDao dao);

    void showUnsubscribeProgress(PlainResponseDao dao);

    void showErrorToast(String errorMsg);

    void showCenteredToast(String text);

    void onAgreeStateChanged(String newState);

    void openLogin();

    void openRoaming();

    void openCoupon();

    void openOptimization();
}
