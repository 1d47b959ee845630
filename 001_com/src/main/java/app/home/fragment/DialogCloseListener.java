/*
 * Click handler that dismisses the fragment's balance reminder dialog; it expects balanceDialog to
 * be non-null.
 */
package app.home.fragment;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final HomeFragment fragment;

    DialogCloseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.balanceDialog.dismiss();
    }
}
