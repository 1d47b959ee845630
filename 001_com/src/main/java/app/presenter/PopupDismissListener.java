package app.presenter;

import android.content.DialogInterface;

class PopupDismissListener implements app.browser.DialogDismissListener{

    final SatisfactionSurveyPresenter presenter;

    PopupDismissListener(SatisfactionSurveyPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing the popup clears requests on the shared business DAO.
        this.presenter.businessService.getDao().clear();
    }
}
