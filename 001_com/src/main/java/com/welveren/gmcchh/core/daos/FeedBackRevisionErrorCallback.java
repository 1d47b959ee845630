/*
 * Acts on the repeat-call check after a network error. onSuccess sends the feedback-reply request
 * again with the saved arguments, and onFailure reports the saved ErrorBean to the caller.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FeedBackRevisionErrorCallback implements RepeatCallLimiter.RepeatCallback {

    final FeedBackRevisionErrorListener owner;

    FeedBackRevisionErrorCallback(FeedBackRevisionErrorListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.owner.loadRevision(owner.refresh, owner.body, owner.callback);
    }

    @Override
    public void onFailure(String tips) {
        owner.callback.onError(owner.error);
    }

}
