package app.calleren.presenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.query.calleren.data.entity.CalleRenBean;
import com.calnenix.mobile.analytics.CalnenixDC;

import app.net.ResultCallback;

/**
 * Handles the flow summary result. hideLoadingOnError receives forceRefresh from loadFlow.
 */
class CalleRenLoadCallback implements ResultCallback<CalleRenBean> {
    final CalleRenPresenter presenter;
    final boolean hideLoadingOnError;

    CalleRenLoadCallback(CalleRenPresenter presenter, boolean hideLoadingOnError){
        this.presenter = presenter;
        this.hideLoadingOnError = hideLoadingOnError;
    }

    @Override
    public void onSuccess(CalleRenBean data) {
        CalnenixDC.dcTrack("流量管家", new String[]{
            "WT.si_n", "常用流量",
            "WT.si_x", "99",
            "WT.ev", "event"});
        // Posted through the presenter's handler so that view updates run on that handler's thread
        // and cancelRequests can drop them.
        presenter.handler.post(new CalleRenPostTask(this, data));
    }

    @Override
    public void onError(ErrorBean bean) {
        // Only network failures are tracked. A null message is recorded as "null".
        if (presenter.model.getDaoState() == CommonDao.CommonDaoState.NETWORK_FAILURE) {
            CalnenixDC.dcTrack("流量管家", new String[]{
                "WT.si_n", "常用流量",
                "WT.si_x", "-99",
                "WT.ev", "event",
                "WT.err_type", bean.message + ""});
        }
        if(hideLoadingOnError){
            presenter.view.completeRefresh();
        }
    }
}
