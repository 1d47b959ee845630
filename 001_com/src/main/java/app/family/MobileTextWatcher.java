/*
 * Checks the add form's mobile number on every text change. It resets mobileValid and the tip,
 * then starts the server check once 11 characters are entered.
 */
package app.family;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MobileTextWatcher implements TextWatcher {
    final FamilyShortPresenter presenter;

    MobileTextWatcher(FamilyShortPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        presenter.manageView.setMobileClearVisibility(View.VISIBLE);
        // Every edit makes the number invalid until the check finishes, so submit turns off
        // immediately.
        presenter.mobileValid = false;
        presenter.refreshButton();
        presenter.manageView.showMobileTip(View.GONE, "");
        final String mobileNumber = presenter.manageView.getMobileNumber();
        int length = mobileNumber.length();

        if (length == 11) {
            // A number already in the family keeps mobileValid false and shows the member tip
            // without a server call. Otherwise checkMobile runs, and CheckMobileCallback decides
            // validity.
            if (!presenter.isDuplicateMember(mobileNumber, "MMAINTYPE")) {
                presenter.checkMobile(mobileNumber);
            } else {
                presenter.mobileValid = false;
            }
        } else if (length > 0) {
            presenter.manageView.setMobileClearVisibility(View.VISIBLE);
        }else if (length == 0){
            presenter.manageView.setMobileClearVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
