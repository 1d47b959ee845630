/*
 * Drives the flow query screen. Each load method creates the repository on first use and shows the
 * spinner for a non-cache load. It then hands loadFlowInfo a plan or data callback, which calls
 * back into this presenter's package-private helpers and fields to fill the view. The loader field
 * is shared state: it stays null until the first load, so cancelQuery does nothing before then.
 */
package app.calleren.presenter;

import com.welveren.gmcchh.newui.query.calleren.data.entity.Flow;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FlowInfoDataBean;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncArea;

import app.calleren.view.FlowQueryController;
import calleren.repository.FlowInfoRepository;
import calleren.view.FlowInfoView2;

import java.util.List;

public class CalleRenPresenter2 implements FlowQueryController {
    FlowInfoView2 view;
    /**
     * Created on the first load and reused afterwards; the callbacks read it back to check the DAO
     * state when a load fails.
     */
    FlowInfoRepository loader;

    public CalleRenPresenter2(FlowInfoView2 view) {
        this.view = view;
    }

    /**
     * Only the first area is shown. A null or empty list, or a null first entry, leaves the view
     * untouched, including its function entries.
     */
    void showFuncAreas(List<FuncArea> areas) {
        if (areas != null && areas.size() > 0 && areas.get(0) != null) {
            areas.get(0).sortFuncUnitsByAsc();
            view.clearFuncUnits();
            view.showFuncUnitList(areas.get(0).funcUnits);
        }
    }

    /**
     * Copies the seven total counters and the order flag into a fresh Flow for the summary view;
     * total must not be null, which the callbacks ensure by checking flows first.
     */
    void showFlowTotal(FlowInfoDataBean.FlowTotalInfo total) {
        Flow flow = new Flow();
        flow.averageCount = total.averageCount;
        flow.exceedusedCount = total.exceedusedCount;
        flow.isOrder = total.isOrder;
        flow.percent = total.percent;
        flow.leavingsCount = total.leavingsCount;
        flow.resourcesCount = total.resourcesCount;
        flow.usedresCount = total.usedresCount;

        view.showFlowInfo(flow);
    }


    @Override
    public void loadFlowByPlan(boolean showCache) {
        if (loader == null) {
            loader = new FlowInfoRepository();
        }
        // A non-cache load shows the loading spinner before the request starts.
        if (!showCache) {
            view.showLoading();
        }
        // The callback keeps showCache so its success and error paths can tell a cached refresh
        // from a fresh load.
        loader.loadFlowInfo(showCache, new FlowPlanCallback(this,showCache));
    }

    @Override
    public void loadFlowByData(boolean showCache) {
        if (loader == null) {
            loader = new FlowInfoRepository();
        }
        if (!showCache) {
            view.showLoading();
        }
        // Same repository call as the plan load; only the callback differs, and it decides how the
        // result is laid out.
        loader.loadFlowInfo(showCache, new FlowDataCallback(this,showCache));
    }


    @Override
    public void cancelQuery() {
        if (loader != null) {
            loader.cancelRequest();
        }
    }
}
