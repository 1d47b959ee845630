/*
 * Checks the add form's short number on every text change. It stores the result in shortValid and
 * updates the submit button, the range or duplicate tip and the suggestion.
 */
package app.family;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ShortTextWatcher implements TextWatcher {
    final FamilyShortPresenter presenter;

    ShortTextWatcher(FamilyShortPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change first invalidates the input and clears old tips and suggestions, so submit
        // turns off until a complete, valid number is typed.
        presenter.shortValid = false;
        presenter.refreshButton();
        presenter.manageView.showShortNumTip(View.GONE, "");
        presenter.manageView.showSuggestion("");
        final String shortNumber = presenter.manageView.getShortNumber();
        int length = shortNumber.length();
        if (length == 3) {
            // Three characters are parsed as a number. For example, 551 shows the range tip and
            // keeps submit off, while 560 goes on to the duplicate check.
            int number = Integer.valueOf(shortNumber);
            if (number < 552 || number > 569) {
                presenter.manageView.showShortNumTip(View.VISIBLE, "请输入552-569区域的短号。");
                presenter.shortValid = false;
                return;
            }
            boolean isDuplicate = presenter.isDuplicateMember(shortNumber, "MSHORTTYPE");
            // A free number marks the field valid, but submit also needs mobileValid, since
            // refreshButton checks both flags.
            presenter.shortValid = !isDuplicate;
            presenter.refreshButton();
        } else if (length > 0) {
            presenter.manageView.setShortNumClearVisibility(View.VISIBLE);
        }else if (length == 0){
            presenter.manageView.setShortNumClearVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
