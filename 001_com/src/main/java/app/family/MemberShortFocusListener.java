/*
 * Focus listener for the edit screen's short-number field. It shows the clear control on focus
 * when there is text, hides it on blur, and warns about an incomplete entry.
 */
package app.family;

import android.view.View;

class MemberShortFocusListener implements View.OnFocusChangeListener {
    final MemberEditPresenter presenter;

    MemberShortFocusListener(MemberEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            if (presenter.detailView.getShortNumber().length() > 0){
                presenter.detailView.setShortNumClearVisibility(View.VISIBLE);
            }
        }else {
            presenter.detailView.setShortNumClearVisibility(View.GONE);
            // Only one or two characters warn on blur. Empty input and three-character input,
            // which the text watcher checks, get no tip here.
            if (presenter.detailView.getShortNumber().length() < 3 && presenter.detailView.getShortNumber().length() > 0){
                presenter.detailView.showShortNumTip(View.VISIBLE,"请输入552-569区域的短号。");
            }
        }
    }
}
