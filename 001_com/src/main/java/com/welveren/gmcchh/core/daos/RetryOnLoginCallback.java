/*
 * Session callback used when an EsCode migration reply reports 010. A retry reloads the migration
 * with allowRetry set to false, so a second 010 reply goes straight to onError in
 * EsCodeResultCallback. A failure reports the original ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

final class RetryOnLoginCallback implements LoginSessionDao.SessionCallback {
    final EsCodeResultCallback owner;

    RetryOnLoginCallback(
            final EsCodeResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.owner.dao.loadEsCodeMigration(false,
                owner.owner.phone, owner.owner.callback);
    }

    @Override
    public void onFail() {
        owner.owner.callback.onError(owner.owner.errorBean);
    }
}
