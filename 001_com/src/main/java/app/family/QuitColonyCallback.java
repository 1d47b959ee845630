package app.family;

import app.shortnumber.api.ShortNumCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;

class QuitColonyCallback implements ShortNumCallback {
    final ColonyPresenter owner;

    QuitColonyCallback(ColonyPresenter owner) {
        this.owner = owner;
    }

    /**
     * Both outcomes finish the screen first. Then the result text is shown, or the error message
     * under the quit-group title.
     */
    @Override
    public void onResult(String result) {
        owner.colonyView.finishScreen();
        owner.colonyView.showDialogTitle(result);
    }

    @Override
    public void onError(ErrorBean error) {
        owner.colonyView.finishScreen();
        owner.colonyView.showPair("退出群组",error.message);
    }
}
