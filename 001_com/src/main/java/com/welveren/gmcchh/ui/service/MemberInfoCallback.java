/*
 * Fills the member grade label on the account screen. A member with a non-empty level name gets
 * that name in pink with the arrow hidden. A non-member or a null response gets the registration
 * level name in yellow with the arrow shown. Errors change nothing.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.member.data.entity.GetMerberInfoResponseBean;

class MemberInfoCallback implements ResultCallback<GetMerberInfoResponseBean> {
    final MyAccountFragment owner;

    MemberInfoCallback(MyAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(GetMerberInfoResponseBean memberInfo) {
        if (memberInfo != null && memberInfo.isMember()) {
            String levelName = "";
            if (memberInfo.getMemberObj() == null) {
                levelName = "";
            } else {
                levelName = memberInfo.getMemberObj().getLevelName();
            }
            // An empty member level name leaves the label and the arrow as they were.
            if (!TextUtils.isEmpty(levelName)) {
                owner.arrowView.setVisibility(View.GONE);
                owner.setTextWithColor(owner.memberGradeView, levelName, "#f46490");
            }
        } else {
            String levelName = "";
            // A null response or a missing registration object shows an empty level name.
            if (memberInfo == null || memberInfo.getRegistObj() == null) {
                levelName = "";
            } else {
                levelName = memberInfo.getRegistObj().getLevelName();
            }
            owner.setTextWithColor(owner.memberGradeView, levelName, "#ffcc66");
            owner.arrowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(ErrorBean e) {

    }
}
