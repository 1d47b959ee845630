/*
 * Declares the display operations a flow screen implements. They cover showing flow, function
 * units, marked words and status, and toggling editing, visibility, link tips and auto scrolling.
 * They also cover toasts and ending a refresh. The interface holds no state of its own, so callers
 * depend only on these signatures.
 */
package calleren.view;

import com.welveren.gmcchh.newui.query.calleren.data.entity.Flow;
import com.welveren.gmcchh.newui.query.calleren.data.entity.CalleRenBean;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;

import java.util.List;

public interface CalleRenView {
    void openFlowInfo();

    void openPreferentialFlow();

    void showToastAndFinish(String message);

    void showFuncUnits(List<FuncUnit> funcUnits);

    void showAllFuncUnits(List<FuncUnit> funcUnits);

    void showSelectedUnits(List<FuncUnit> funcUnits);

    void showHistoryUnits(List<FuncUnit> funcUnits);

    void showFlow(Flow flow);

    void showFuncUnit(FuncUnit funcUnit);

    void showMarkedWords(List<CalleRenBean.MarkedWord> markedWords);

    void setEditable(boolean editable);

    void showNotSubscribedWithExtraFlow(String extraFlow);

    void showToast(String message);

    void stopAutoScroll();

    /**
     * All four flow values arrive as strings, so any number formatting is done by the caller.
     */
    void showFlowDetail(String name, String flow, String flowUnit, String maxFlow);

    void showFlowAlert(String flow, String alertTitle, boolean isShowAlert, double circleProRate, String flowSize);

    void showFlowStatus(String flowStatus, boolean isOverLoad, double proRate, String bgUrl);

    void showAdFuncUnit(FuncUnit funcUnit);

    void setVisible(boolean visible);

    void setLinkTipsVisible(boolean visible);

    void startAutoScroll();

    void showNotSubscribed();

    void completeRefresh();
}
