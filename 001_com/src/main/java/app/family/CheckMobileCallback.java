/*
 * Handles the reply of the main-number check started by FamilyShortPresenter.checkMobile. It sets
 * mobileValid, hides the loading icon on both outcomes and recomputes the submit button.
 */
package app.family;

import android.text.TextUtils;
import android.view.View;

import app.shortnumber.api.ShortNumCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;

class CheckMobileCallback implements ShortNumCallback {
    final FamilyShortPresenter presenter;

    CheckMobileCallback(FamilyShortPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String result) {
        presenter.mobileValid = true;
        // On success the number is also looked up in the recommend list to fill in the nickname.
        presenter.prefillFromRecommend(presenter.manageView.getMobileNumber());
        presenter.manageView.showLoadingIcon(false);
        presenter.refreshButton();
    }

    @Override
    public void onError(ErrorBean error) {
        presenter.manageView.showLoadingIcon(false);
        // Only error code "111" marks the number invalid and shows its message as the mobile tip.
        // Any other error still counts the number as valid and enables submit if the short number
        // is valid too.
        if (TextUtils.equals(error.code, "111")) {
            presenter.mobileValid = false;
            presenter.manageView.showMobileTip(View.VISIBLE, error.message);
        } else {
            presenter.mobileValid = true;
        }
        presenter.refreshButton();
    }
}
