/*
 * Declares the flow queries a view can start, by plan or by data, and their cancellation.
 */
package app.calleren.view;

public interface FlowQueryController {
    void loadFlowByPlan(boolean showCache);
    void loadFlowByData(boolean showCache);
    void cancelQuery();
}
