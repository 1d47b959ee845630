package app.presenter;

import android.content.DialogInterface;

class PopupDismissListener implements app.browser.DialogDismissListener{

    final SatisfactionSurveyPresenter presenter;

    PopupDismissListener(SatisfactionSurveyPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing the popup clears the pending login request that loadLoginInfo started.
        this.presenter.loginService.getDao().clear();
    }
}
