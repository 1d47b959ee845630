package app.family;

import android.text.TextUtils;

import app.shortnumber.api.ColonyInfoListener;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ColonyInfoBean;

class ColonyLoadCallback implements ColonyInfoListener {
    final ColonyPresenter owner;

    ColonyLoadCallback(ColonyPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onColonyInfo(ColonyInfoBean result) {
        // The result must be stored before calling hasNoColony, because that check reads
        // owner.colonyInfo.
        owner.colonyInfo = result;
        if (!owner.hasNoColony()) {
            // Any loaded colony turns swipe editing off, whatever its order state.
            owner.swipeEnabled = false;
            // Order state "0" fills the header, the colony info and the swipe menu. State "1"
            // shows the no-colony panel and guide mode. Other values only hide the loading views.
            if (TextUtils.equals(result.getMyShortInfo().getIsOrder(), "0")) {
                owner.refreshInfo();
                owner.colonyView.showColonyInfo(result);
                owner.initSwipeMenu();
                owner.colonyView.setActivityMode("COLONYNEWMODE", owner.colonyInfo.getCode());
            } else if (TextUtils.equals(result.getMyShortInfo().getIsOrder(), "1")) {
                owner.colonyView.showNoColonyPanel();
                owner.colonyView.setActivityMode("COLONYGUIDEMODE", "");
            }
            owner.colonyView.hideLoadingViews();
        }
    }

    @Override
    public void onError(ErrorBean error) {
        // A load error also turns swipe editing off, and the error message is shown as the reload
        // message.
        owner.swipeEnabled = false;
        owner.colonyView.showReloadMessage(error.message);
    }
}
