package app.calleren.view;

import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.gmcchh.newui.query.calleren.data.entity.Flow;

/**
 * Contract for the flow housekeeper screen: data source access, flow display, prompts and loading
 * state.
 */
public interface CalleRenView {
    QuestionnaireResultsDao getDataSource();

    void showFlowInfo(Flow flowInfo);

    void showPrompt(String title, String content, String actionName);

    void setLoading(boolean loading);

    void hideLoading();

    void showNetworkError();

    void refreshView();
}
