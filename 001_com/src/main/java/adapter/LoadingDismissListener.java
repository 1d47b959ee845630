/*
 * Runs when the loading dialog closes. It clears the pending request if one was given and sets the
 * owner's loadingDialog to null, so the next showLoading call builds a new dialog.
 */
package adapter;

import android.content.DialogInterface;

import com.welveren.gmcchh.core.daos.BaseDao;

class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final MarkedWordsPagerAdapter owner;
    final BaseDao pendingRequest;

    LoadingDismissListener(MarkedWordsPagerAdapter owner, BaseDao pendingRequest) {
        this.owner = owner;
        this.pendingRequest = pendingRequest;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (pendingRequest != null) {
            pendingRequest.clear();
        }
        owner.loadingDialog = null;
    }
}
