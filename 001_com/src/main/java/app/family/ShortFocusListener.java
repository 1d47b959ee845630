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
            if (presenter.view5.getInputText().length() > 0){
                presenter.view5.setSelectedIndex(0);
            }
        }else {
            presenter.view5.setSelectedIndex(8);
            // On focus loss, a 1- or 2-digit entry shows the range hint. Empty and 3-digit entries
            // get no message here.
            if (presenter.view5.getInputText().length() < 3 && presenter.view5.getInputText().length() > 0){
                presenter.view5.setInputValue(0,"请输入552-569区域的短号。");
            }
        }
    }
}
