/*
 * Acts on the session check after code "010". onRetry sends the request once more, and onFail
 * reports the saved ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class FeedBackRevisionRetryCallback implements LoginSessionDao.SessionCallback {

    final FeedBackRevisionCallback owner;

    FeedBackRevisionRetryCallback(FeedBackRevisionCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        // Passing refresh false limits the chain to one session check.
        owner.owner.dao.loadRevision(false, owner.owner.body, owner.owner.callback);
    }

    @Override
    public void onFail() {
        owner.owner.callback.onError(owner.owner.error);
    }
}
