package calleren.view;

import com.welveren.gmcchh.newui.query.calleren.data.entity.Flow;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FlowInfoDataBean;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;

import java.util.List;

/**
 * Display contract for the flow info screen. Unlike CalleRenView, showFlowTotal takes the
 * rate as a String, so any formatting happens before the call.
 */
public interface FlowInfoView2 {
    void clearFlowCards();

    void clearFuncUnits();

    void completeRefresh();

    void showFlowTotal(String proRate, String message, String url);

    void showLoadError(String tip);

    void showFlowInfo(Flow flow);

    void showFlowDetail(FlowInfoDataBean.FlowTotalInfo.FlowInfoByFlowDetail flowTotalInfo);

    void showPackageDetail(FlowInfoDataBean.FlowTotalInfo.FlowInfoByPackageDetail flowTotalInfo);

    void showToast(String message);

    void showFuncUnitList(List<FuncUnit> funcUnitList);

    void showToggle(boolean isShow, boolean checked, String text);

    void showLoading();

    void hideLoading();
}
