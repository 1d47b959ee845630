/*
 * After a session check, the query is re-run with retry forced to false, so a second "010" reports
 * an error instead of checking again. A failed check reports the stored error.
 */
package com.welveren.gmcchh.core.daos;

class NumBelongPlaceMigrationRetryCallback implements LoginSessionDao.SessionCallback {

    final NumBelongPlaceMigrationResponseCallback parent;

    NumBelongPlaceMigrationRetryCallback(NumBelongPlaceMigrationResponseCallback callback) {
        parent = callback;
    }

    @Override
    public void onRetry() {
        parent.listener.owner.queryNumBelongPlace(false, parent.listener.rawBody, parent.listener.callback);
    }

    @Override
    public void onFail() {
        parent.listener.callback.onError(parent.listener.error);
    }
}
