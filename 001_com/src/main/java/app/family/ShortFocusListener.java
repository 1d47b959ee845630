/*
 * Focus listener for the add form's short-number field. It shows the clear control on focus when
 * there is text, hides it on blur, and warns about an incomplete entry.
 */
package app.family;

import android.view.View;

class ShortFocusListener implements View.OnFocusChangeListener {
    final FamilyShortPresenter presenter;

    ShortFocusListener(FamilyShortPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            if (presenter.manageView.getShortNumber().length() > 0){
                presenter.manageView.setShortNumClearVisibility(View.VISIBLE);
            }
        }else {
            presenter.manageView.setShortNumClearVisibility(View.GONE);
            // Only one or two characters warn on blur. Empty input and three-character input,
            // which ShortTextWatcher checks, get no tip here.
            if (presenter.manageView.getShortNumber().length() < 3 && presenter.manageView.getShortNumber().length() > 0){
                presenter.manageView.showShortNumTip(View.VISIBLE,"请输入552-569区域的短号。");
            }
        }
    }
}
