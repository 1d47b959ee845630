/*
 * Starts one icon refresh on its own thread. It clears the three per-area loaded flags, records
 * the bean's systemTime, and sets expectedCount to the number of areas with pendingCount back at
 * 0. Each area's units are then sorted ascending and their downloads started. An empty area list
 * is saved straight away with force. A null list leaves only the resets done.
 */
package app.calleren.presenter;

import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncArea;
import com.welveren.gmcchh.newui.query.calleren.data.entity.HousekeeperIconDataBean;

import java.util.HashMap;
import java.util.Map;

class IconDataLoadTask implements Runnable {
    final CalleRenPresenter presenter;
    final HousekeeperIconDataBean bean;

    IconDataLoadTask(CalleRenPresenter presenter, HousekeeperIconDataBean bean){
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void run() {
        presenter.advertiseLoaded = false;
        presenter.buyFlowLoaded = false;
        presenter.quickEntryLoaded = false;
        presenter.lastUpdateTime = bean.systemTime;
        if (bean.funcArea != null) {
            if (bean.funcArea.size() > 0) {
                presenter.pendingCount = 0;
                presenter.expectedCount = bean.funcArea.size();
                for (int i = 0; i < bean.funcArea.size(); i++) {
                    final FuncArea area = bean.funcArea.get(i);
                    area.sortFuncUnitsByAsc();
                    final Map<String, Boolean> loadState = new HashMap<>();
                    final String areaId = area.areaId;

                    presenter.loadAreaIcons(presenter.context, loadState, areaId, bean.funcArea.get(i).funcUnits, bean);
                }
            } else {
                presenter.saveIconData(presenter.context, bean, true);
            }
        }

    }
}
