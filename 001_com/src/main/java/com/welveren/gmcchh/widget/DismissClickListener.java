/*
 * Click handler that dismisses the PackagesDialog it holds; PackagesDialogBuilder.create attaches
 * it to the confirm button.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    private final PackagesDialog.PackagesDialogBuilder builder;
    private final PackagesDialog dialog;

    DismissClickListener(final PackagesDialog.PackagesDialogBuilder builder,
            PackagesDialog dialog) {
        this.builder = builder;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss(); 
    }
}
