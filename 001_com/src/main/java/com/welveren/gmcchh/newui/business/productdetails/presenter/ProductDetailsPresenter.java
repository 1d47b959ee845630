package com.welveren.gmcchh.newui.business.productdetails.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import app.productpresenter.ProductDetailsRepository;

import com.calnenix.mobile.analytics.CalnenixDC;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.gmcchh.core.beans.QueryRoamingBean;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductHandleBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.RelationshipBean;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.welveren.mobile.util.ShareManager;

import java.util.ArrayList;

import base.BaseFragment;
import contract.ProductDetailsView;

/**
 * 产品详情：加载产品、关联产品、用户状态与漫游信息，处理办理、退订与分享
 */
public class ProductDetailsPresenter implements ProductConstants {

    final ProductDetailsView view;
    private final ProductDetailsRepository repository = new ProductDetailsRepository();
    String productCode;
    ProductDetailsBean.ShareObjBean shareObj;
    /** 统计用标题，取产品名称 */
    String trackTitle;
    boolean reportRelationshipError;
    String owedFeeState;
    String agreementState;
    private ProductDetailsBean.ProductBean product;
    private String headTitle;
    private ArrayList<QueryRoamingBean> roamingList;

    public ProductDetailsPresenter(ProductDetailsView view) {
        this.view = view;
    }

    public void bindFragments(BaseFragment handFragment, BaseFragment detailsFragment) {
        ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
        fragments.add(handFragment);
        fragments.add(detailsFragment);
        view.showPagerFragments(fragments);
    }

    /**
     * 带产品详情时直接显示，否则按产品编码与入口请求
     */
    public void handleIntent(Intent intent) {
        headTitle = intent.getStringExtra("header_title");
        view.setTitle(TextUtils.isEmpty(headTitle) ? "产品详情" : headTitle);
        String backTitle = intent.getStringExtra("back_title");
        view.setBackText(TextUtils.isEmpty(backTitle) ? "返回" : backTitle);
        view.showLoading();
        ProductDetailsBean bean = (ProductDetailsBean) intent.getSerializableExtra(DETAIL_BEAN_KEY);
        if (bean != null) {
            new Handler().post(new ShowProductRunnable(this, bean));
            return;
        }
        ProductAreaOptimizationSubBean subBean = (ProductAreaOptimizationSubBean) intent.getSerializableExtra(SUB_BEAN_KEY);
        if (subBean != null) {
            productCode = subBean.getCode();
        }
        int entrance = intent.getIntExtra(SUB_ENTRANCE, 0);
        repository.queryDetailsByEntrance(productCode, entrance, new ProductDetailsCallback(this, System.currentTimeMillis()));
    }

    void showProduct(ProductDetailsBean.ProductBean product) {
        this.product = product;
        if (TextUtils.isEmpty(productCode)) {
            productCode = product.getCode();
        }
        trackTitle = product.name;
        view.setProductType(product.type);
        view.setProductName(product.name);
        view.setProductDescription(product.desc);
        view.sendHandBroadcast(product.sonproduct, product.name);
        view.sendDetailsBroadcast(product.details, product.name);
        if (product.sonproduct != null && !product.sonproduct.isEmpty()) {
            view.showHandlingTab();
            view.showHandleButtonText("立即办理");
        } else {
            view.showDetailsOnly();
        }
        view.updateHandleVisibility(product.childstatus);
        view.setUnsubscribeVisible(TextUtils.equals("1", product.isAbleCancel));
        view.updateTransferButton(TextUtils.equals(GMCC_APP_TF, product.businessCode));
        if (TextUtils.equals("1", product.isHandle)) {
            view.showHandledState();
        } else {
            view.clearHandledFlag();
        }
        view.delayHideOverlay();
    }

    void loadRelatedData(String code) {
        repository.queryRelationship(code, new RelationshipCallback(this));
        repository.queryUserState(new UserStateCallback(this));
        if (TextUtils.equals(GJMYB_NEW, getBusinessCode())) {
            repository.queryRoaming(new RoamingCallback(this));
        }
    }

    void showRelationship(RelationshipBean relationship) {
        if (TextUtils.isEmpty(relationship.next)) {
            view.showCurrentPackage(relationship.current);
        } else {
            view.showHandleInfo(relationship.currentDesc, relationship.current, relationship.nextDesc, relationship.next, 14);
        }
    }

    void showRoamingList(ArrayList<QueryRoamingBean> beans) {
        roamingList = beans;
    }

    /**
     * 办理后送活动：可分享的活动弹分享框，否则提示查看优惠券
     */
    void showActivity(ProductHandleBean.Activity activity, String desc) {
        if (TextUtils.equals("1", activity.type)) {
            view.showHandleDialog(TextUtils.isEmpty(activity.desc) ? desc : activity.desc);
        } else {
            view.showHandleConfirm(TextUtils.isEmpty(activity.desc) ? desc : activity.desc);
        }
    }

    /**
     * 子产品选定后确认办理；未登录先登录，国际漫游转漫游办理页
     */
    public void setChildProduct(ProductDetailsBean.ProductBean.Sonproduct child) {
        if (product == null) {
            return;
        }
        if (!GmcchhApplication.getInstance().isLoginFlag()) {
            view.openLogin();
        } else if (TextUtils.equals(GJMYB_NEW, product.businessCode)) {
            view.openRoaming();
        } else if (child == null) {
            view.showNameConfirm("您确定要办理" + product.name + "吗？", productCode);
        } else {
            view.showNameConfirm("您确定要办理" + product.name + child.getPrice() + "吗？", child.code);
        }
    }

    public void handle(String code) {
        view.showHandleProgress(repository.getProductHandleDao());
        repository.queryProductHandle(code, new ProductHandleCallback(this, "业务办理-办理", code));
    }

    public void handle(String code, String name) {
        view.showHandleProgress(repository.getProductHandleDao());
        repository.queryProductHandle(code, new ProductHandleCallback(this, "业务办理-" + name, code));
    }

    /**
     * 待办理：重新确认主产品的办理
     */
    public void processTodo() {
        setChildProduct(null);
    }

    public void unsubscribe() {
        view.showUnsubscribeProgress(repository.getPlainDao());
        repository.queryPlain(productCode, new ProductCancelCallback(this, System.currentTimeMillis()));
    }

    /**
     * 界面恢复时刷新用户状态
     */
    public void refreshData() {
        if (product != null) {
            repository.queryUserState(new UserStateCallback(this));
        }
    }

    public void shareTo(int type, Activity activity, RoundedDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (shareObj == null) {
            return;
        }
        ShareDao.ShareBean bean = new ShareDao.ShareBean();
        bean.title = shareObj.getShareTitle();
        bean.description = shareObj.getShareDesc();
        bean.picture = shareObj.getSharePic();
        bean.url = shareObj.getShareUrl();
        ShareManager.getInstance().shareTo(type, bean, activity, null);
    }

    public void jumpOnlineService() {
        CalnenixDC.dcTrack(trackTitle, new String[]{"WT.si_n", "在线客服", "WT.ev", "click", "WT.sys", "button"});
    }

    public ProductDetailsBean.ShareObjBean getShareObj() {
        return shareObj;
    }

    public String getHeadTitle() {
        return TextUtils.isEmpty(headTitle) ? trackTitle : headTitle;
    }

    public ArrayList<QueryRoamingBean> getRoamingInfo() {
        return roamingList;
    }

    public String getBusinessCode() {
        return product == null ? null : product.businessCode;
    }

    public void release() {
        repository.release();
    }
}
