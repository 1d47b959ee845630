/*
 * Cancel button handler that only dismisses the fragment's versionDialog and starts no download.
 */
package app.home.fragment;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class UpdateCancelListener implements CustomAlertDialog.ButtonClickListener {
    final HomeFragment fragment;

    UpdateCancelListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.versionDialog.dismiss();
    }
}
