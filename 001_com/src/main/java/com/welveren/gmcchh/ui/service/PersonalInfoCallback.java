/*
 * Handles the personal info load for the account screen. Success copies the nickname and picture
 * into the application's user info and calls updateUserInfo. Both outcomes post a runnable that
 * ends the list refresh, and the error runnable also records an analytics event.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.os.Handler;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.PersonalInfoBean;

class PersonalInfoCallback implements ResultCallback<PersonalInfoBean> {
    final MyAccountFragment owner;

    PersonalInfoCallback(MyAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(PersonalInfoBean info) {
        // The refresh end is posted, so it runs after the user info updates below have finished.
        new Handler().post(new PersonalInfoRefreshRunnable(this));

        //更新Application中的UserInfo对象
        GmcchhApplication.getInstance().getUserInfo().setNickName(info.getNickName());
        GmcchhApplication.getInstance().getUserInfo().setPicture(info.getPicture());
        owner.updateUserInfo();
    }

    @Override
    public void onError(final ErrorBean e) {
        new Handler().post(new PersonalInfoErrorRunnable(this, e));
    }

}
