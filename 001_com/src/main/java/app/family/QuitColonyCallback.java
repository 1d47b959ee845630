package app.family;

import app.shortnumber.api.ShortNumCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;

class QuitColonyCallback implements ShortNumCallback {
    final ColonyPresenter owner;

    QuitColonyCallback(ColonyPresenter owner) {
        this.owner = owner;
    }

    /**
     * Both outcomes refresh the tabs first. Then the result text is shown, or the error message
     * under the quit-group title.
     */
    @Override
    public void onResult(String result) {
        owner.colonyView.refreshTabState();
        owner.colonyView.showQuitGroupResult(result);
    }

    @Override
    public void onError(ErrorBean error) {
        owner.colonyView.refreshTabState();
        owner.colonyView.showMessageDialog("退出群组",error.message);
    }
}
