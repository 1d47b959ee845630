/*
 * Focus listener for the add form's mobile field. It shows the clear control on focus when there
 * is text, hides it on blur, and warns about an incomplete number.
 */
package app.family;

import android.view.View;

class MobileFocusListener implements View.OnFocusChangeListener {
    final FamilyShortPresenter presenter;

    MobileFocusListener(FamilyShortPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            if (presenter.manageView.getMobileNumber().length() > 0){
                presenter.manageView.setMobileClearVisibility(View.VISIBLE);
            }
        }else {
            presenter.manageView.setMobileClearVisibility(View.GONE);
            // Only one to ten characters warn on blur. An empty field or a full 11-digit number
            // gets no tip here.
            if (presenter.manageView.getMobileNumber().length() < 11 && presenter.manageView.getMobileNumber().length() > 0){
                presenter.manageView.showMobileTip(View.VISIBLE,"请输入正确的11位广东移动号码。");
            }
        }
    }
}
