/*
 * Handles the result of a by-plan flow load in the same steps as the by-data callback, but shows
 * the plan toggle and package detail rows instead. The warm prompt decides the toggle state, and
 * each entry of detailByPlanInfo becomes one package row in list order. The showCache flag fixed
 * at construction decides whether the full total is copied into the summary and how a network
 * failure is reported.
 */
package app.calleren.presenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FlowInfoDataBean;

import app.net.ResultCallback;

class FlowPlanCallback implements ResultCallback<FlowInfoDataBean> {
    final CalleRenPresenter2 presenter;
    final boolean showCache;

    FlowPlanCallback(CalleRenPresenter2 presenter, boolean showCache) {
        this.presenter = presenter;
        this.showCache = showCache;
    }

    @Override
    public void onSuccess(FlowInfoDataBean result) {
        presenter.view.clearFlowCards();
        if (result.flows != null) {
            if (showCache) {
                presenter.showFlowTotal(result.flows);
            }
            presenter.showFuncAreas(result.flows.funcArea);
            // A missing warm prompt means ordering by flow: a null prompt gives showToggle(true,
            // true, null), while any prompt text gives showToggle(true, false, text).
            boolean isOrderByFlow = result.flows.warmPrompt== null;
            presenter.view.showToggle(true, isOrderByFlow, result.flows.warmPrompt);
            presenter.view.showFlowTotal(result.flows.resourcesCount, result.flows.usedresCount, result.flows.leavingsCount);
            // A null or empty list adds no package rows.
            if (result.flows.detailByPlanInfo != null && result.flows.detailByPlanInfo.size() > 0) {
                for (int i = 0; i < result.flows.detailByPlanInfo.size(); i++) {
                    FlowInfoDataBean.FlowTotalInfo.FlowInfoByPackageDetail detail = result.flows.detailByPlanInfo.get(i);
                    presenter.view.showPackageDetail(detail);
                }
            }
        }
        // Runs even when flows is null, so every success ends the refresh and hides the spinner.
        presenter.view.completeRefresh();
        presenter.view.hideLoading();
    }

    @Override
    public void onError(ErrorBean error) {
        // Only NETWORK_FAILURE reaches the view. A non-cache load gets the reload row, and a cached
        // load ends the pull-to-refresh and shows a toast.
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
