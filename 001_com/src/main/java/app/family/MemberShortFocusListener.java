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
            if (presenter.view8.getPhoneNumber().length() > 0){
                presenter.view8.setSelectedIndex(0);
            }
        }else {
            presenter.view8.setSelectedIndex(8);
            // On focus loss, a 1- or 2-digit short number shows the range hint. Empty and 3-digit
            // entries get no message here.
            if (presenter.view8.getPhoneNumber().length() < 3 && presenter.view8.getPhoneNumber().length() > 0){
                presenter.view8.showLabel(0,"请输入552-569区域的短号。");
            }
        }
    }
}
