/*
 * Clears the fragment's balanceDialog reference when the dialog is dismissed, so later balance
 * callbacks see no dialog.
 */
package app.home.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final HomeFragment fragment;

    DialogDismissListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.balanceDialog = null;
    }
}
