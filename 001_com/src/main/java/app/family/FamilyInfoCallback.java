/*
 * Applies the result of the family member query to MyShortFamilyPresenter: it caches the response,
 * decides which activity mode the screen enters, and fills in the family views when the user is in
 * a new-type family. Errors only show a reload message.
 */
package app.family;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.FamilyTalkingBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ShortNumMemberBean;

import app.shortnumber.api.ShortNumMemberListener;

class FamilyInfoCallback implements ShortNumMemberListener {
    final MyShortFamilyPresenter presenter;

    FamilyInfoCallback(MyShortFamilyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMembers(ShortNumMemberBean bean) {
        // A null response or one without family data returns early, so initialLoad stays true and
        // no loading view is hidden.
        if (bean == null || bean.getFamilyTalking() == null) return;

        presenter.initialLoad = false;
        presenter.shortNumMember = bean;
        FamilyTalkingBean family = bean.getFamilyTalking();

        // familyTalking is stored before bindView and showMenu run because both read it through
        // the presenter.
        if (TextUtils.equals(family.getIsOrder(), "0")) {
            presenter.familyTalking = bean.getFamilyTalking();
            if (TextUtils.equals(presenter.familyTalking.getShortNoType(), "1")) {
                presenter.view.reload();
                String code = presenter.shortNumMember.getCode();
                presenter.view.setActivityMode("FAMILYOWNMODE", code);

            } else if (TextUtils.equals(presenter.familyTalking.getShortNoType(), "0")) {
                presenter.bindView();
                presenter.view.showFamilyTalking(presenter.familyTalking);
                presenter.showMenu();
                String code = presenter.shortNumMember.getCode();
                presenter.view.setActivityMode("FAMILYNEWMODE", code);
            }
            presenter.view.hideLoadingViews();

        } else {
            // Clearing familyTalking makes the presenter's family actions return early until a
            // later query stores one.
            presenter.familyTalking = null;

            String code = presenter.shortNumMember.getCode();
            presenter.view.setActivityMode("FAMILYGUIDEMODE", code);
            presenter.view.showNoFamilyPanel();
        }
    }

    @Override
    public void onError(ErrorBean bean) {
        presenter.view.showReloadMessage(bean.message);

    }
}
