/*
 * Forwards the rules request result to the presenter's PromptView, as a dialog on success or as an
 * error text on failure.
 */
package app.ranking.presenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.ragp.data.entity.RecommendRulesBean;
import app.net.ResultCallback;

class RecommendRulesCallback implements ResultCallback<RecommendRulesBean> {
    final RecommendRulesPresenterImpl presenter;

    RecommendRulesCallback(RecommendRulesPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(RecommendRulesBean recommendRulesBean) {
        presenter.view.showDialog(recommendRulesBean.ruleHtml);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        // A null message is shown as the text "null".
        presenter.view.showError(errorBean.message + "");
    }
}
