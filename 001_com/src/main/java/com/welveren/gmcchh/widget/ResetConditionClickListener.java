/*
 * Returns the condition dialog to its starting state. It writes the same tip text and makes the
 * same visibility call as ConditionDialog.Builder.build, through the builder's package-private
 * fields.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

import com.welveren.mobile.util.ViewUtils;

class ResetConditionClickListener implements View.OnClickListener{
    final ConditionDialog.Builder builder;

    ResetConditionClickListener(ConditionDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.tipsView.setText("亲，您还需满足以下条件后，再回来办理优惠哦~");
        ViewUtils.setOnlyViewVisible(builder.conditionList, builder.officeLayout);
    }
}
