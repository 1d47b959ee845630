/*
 * Checks the edit screen's short number on every text change. It stores the result in the
 * presenter's mobileValid and updates the submit button, the range or duplicate tip and the
 * suggestion.
 */
package app.family;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MemberShortTextWatcher implements TextWatcher {
    final MemberEditPresenter presenter;

    MemberShortTextWatcher(MemberEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change first invalidates the input and clears old tips and suggestions, so the
        // button only re-enables once a complete, valid number is typed.
        presenter.mobileValid = false;
        presenter.refreshButton();
        presenter.detailView.showShortNumTip(View.GONE, "");
        presenter.detailView.showSuggestion("");
        final String shortNumber = presenter.detailView.getShortNumber();
        int length = shortNumber.length();
        if (length == 3) {
            // Three characters are parsed as a number. For example, 570 shows the range tip and
            // leaves submit disabled, while 560 goes on to the duplicate check.
            int number = Integer.valueOf(shortNumber);
            if (number < 552 || number > 569) {
                presenter.detailView.showShortNumTip(View.VISIBLE, "请输入552-569区域的短号。");
                presenter.mobileValid = false;
                return;
            }
            boolean isDuplicate = presenter.isDuplicate(shortNumber);
            // A free number enables submit, and a taken one keeps it disabled with the tip and
            // suggestion from isDuplicate.
            presenter.mobileValid = !isDuplicate;
            presenter.refreshButton();
        } else if (length > 0) {
            presenter.detailView.setShortNumClearVisibility(View.VISIBLE);
        }else if (length == 0){
            presenter.detailView.setShortNumClearVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
