/*
 * Handles taps on child rows of the business list, but it decides by the product code of the
 * tapped row's group and not by the child.
 */
package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.welveren.gmcchh.core.beans.GroupBusinessInfoBean;

class BusinessChildClickListener implements ExpandableListView.OnChildClickListener {
    final BusinessActivity activity;

    BusinessChildClickListener(BusinessActivity businessActivity) {
        this.activity = businessActivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // TextUtils.isEmpty treats both null and "" as empty, so either value shows the tip dialog
        // and sends no detail request.
        if (TextUtils.isEmpty(((GroupBusinessInfoBean) this.activity.groups.get(groupPosition)).getProdCode())) {
            this.activity.showTipDialog("\u54ce\u5466\uff01\u6682\u65e0\u4ea7\u54c1\u8be6\u60c5\uff0c\u53ef\u4ee5\u95ee\u95ee\u5728\u7ebf\u5ba2\u670d\u54e6~");
        } else {
            this.activity.loadProductDetail(((GroupBusinessInfoBean) this.activity.groups.get(groupPosition)).getProdCode());
        }
        // Returning true marks every child click as handled, so the list does no default handling.
        return true;
    }
}
