/*
 * Connects the session check back to the icon load: onRetry reloads with relogin false, so a
 * second "010" fails instead of looping, and onFail reports the shared ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class HomeDynamicIconReloginCallback implements LoginSessionDao.SessionCallback {
    final HomeDynamicIconLoadCallback parent;

    HomeDynamicIconReloginCallback(HomeDynamicIconLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.parent.dao.loadHomeDynamicIcons(false, parent.parent.userKey, parent.parent.callback);
    }

    @Override
    public void onFail() {
        parent.parent.callback.onError(parent.parent.errorBean);
    }
}
