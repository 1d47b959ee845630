/*
 * Confirm-button click handler that calls the builder's ConfirmListener with the fixed string "0".
 * A null listener makes the click throw.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

class BuilderConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog.Builder builder;

    BuilderConfirmClickListener(ConfirmDialog.Builder builder) {
        this.builder = builder;
    }

    @Override public void onClick(View v) {
        builder.listener.onConfirm("0");
    }
}
