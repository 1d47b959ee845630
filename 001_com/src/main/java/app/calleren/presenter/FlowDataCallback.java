/*
 * Handles the result of a by-data flow load. On success it clears the flow cards and fills the
 * view with totals, the first function area and one detail row per data entry, then ends the
 * refresh and hides the spinner. On error it acts only when the repository's DAO reports a network
 * failure. It reads the presenter's view and loader fields directly.
 */
package app.calleren.presenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FlowInfoDataBean;

import app.net.ResultCallback;

class FlowDataCallback implements ResultCallback<FlowInfoDataBean> {
    final CalleRenPresenter2 presenter;
    final boolean showCache;

    FlowDataCallback(CalleRenPresenter2 presenter, boolean showCache) {
        this.presenter = presenter;
        this.showCache = showCache;
    }

    @Override
    public void onSuccess(FlowInfoDataBean result) {
        // Old cards go before new ones are added, so a null flows leaves the card area empty.
        presenter.view.clearFlowCards();
        if (result.flows != null) {
            // Only a cached load copies the full total into the Flow summary; a fresh load skips
            // it.
            if (showCache) {
                presenter.showFlowTotal(result.flows);
            }
            presenter.showFuncAreas(result.flows.funcArea);
            // The data view passes false for both toggle flags and no prompt text.
            presenter.view.showToggle(false, false, null);
            presenter.view.showFlowTotal(result.flows.resourcesCount, result.flows.usedresCount, result.flows.leavingsCount);
            // A null or empty list adds no rows; otherwise each entry becomes one detail row in
            // list order.
            if (result.flows.detailByDataInfo != null && result.flows.detailByDataInfo.size() > 0) {
                for (int i = 0; i < result.flows.detailByDataInfo.size(); i++) {
                    FlowInfoDataBean.FlowTotalInfo.FlowInfoByFlowDetail detail = result.flows.detailByDataInfo.get(i);
                    presenter.view.showFlowDetail(detail);
                }
            }
        }
        presenter.view.completeRefresh();
        presenter.view.hideLoading();
    }

    @Override
    public void onError(ErrorBean error) {
        // Any other DAO state leaves the view unchanged.
        if(presenter.loader.getDao().getState() == CommonDao.CommonDaoState.NETWORK_FAILURE) {
            if (!showCache) {
                presenter.view.showLoadError(error.message);
            } else {
                presenter.view.completeRefresh();

                presenter.view.showToast(error.message);
            }
        }
    }
}
