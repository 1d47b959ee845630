/*
 * Declares what the calleren screen must offer: a questionnaire results source, a Flow summary,
 * business requests, and starting or cancelling flow and icon loads.
 */
package app.calleren.view;

import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.gmcchh.newui.query.calleren.data.entity.Flow;

public interface CalleRenView {
    QuestionnaireResultsDao getDataSource();

    void showFlowInfo(Flow flowInfo);

    void sendBusinessRequest(String businessValue, String triggerPoint, String number);

    void loadFlow(boolean forceRefresh);

    void loadIconData();

    void showCachedIcons();

    void cancelRequests();
}
