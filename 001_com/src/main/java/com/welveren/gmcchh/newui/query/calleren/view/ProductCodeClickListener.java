/*
 * Name-click handler for one expandable item in the flow info view: it keeps the package product
 * it was built for and, when the name is clicked, asks the activity to load flow info using that
 * product's prodCode.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import com.welveren.gmcchh.newui.query.calleren.data.entity.FlowInfoDataBean;
import com.welveren.gmcchh.widget.FlowInfoView;

class ProductCodeClickListener implements FlowInfoView.ExpandItemView.OnNameClickListener {

    final FlowInfoActivity activity;
    final FlowInfoDataBean.FlowTotalInfo.FlowInfoByPackageDetail.ProductInfoByPackage productInfo;

    ProductCodeClickListener(FlowInfoActivity activity,
            FlowInfoDataBean.FlowTotalInfo.FlowInfoByPackageDetail.ProductInfoByPackage productInfo) {
        this.activity = activity;
        this.productInfo = productInfo;
    }

    @Override
    public void onNameClick() {
        activity.loadFlowInfo(productInfo.prodCode);
    }
}
