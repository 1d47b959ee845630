package com.welveren.gmcchh.widget;

import android.view.View;

/**
 * Confirm handler for PackagesDialog.
 */
class DismissClickListener implements View.OnClickListener {

    private final PackagesDialog.PackagesDialogBuilder builder;
    private final PackagesDialog dialog;

    /**
     * @param packagesDialogBuilder
     */
    DismissClickListener(final PackagesDialog.PackagesDialogBuilder packagesDialogBuilder,
            PackagesDialog custom) {
        builder = packagesDialogBuilder;
        dialog=custom;
    }

    /**
     * Only dismisses the dialog; no callback is made.
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss(); 
    }
}
