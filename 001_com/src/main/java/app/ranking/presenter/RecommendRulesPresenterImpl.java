/*
 * Loads the recommend rules for a login name. It creates RecommendRulesService on first use and
 * reuses it afterwards. RecommendRulesCallback shows the result through the PromptView, and
 * release cancels the service when one exists.
 */
package app.ranking.presenter;

import app.ranking.contract.RecommendRulesPresenter;
import service.RecommendRulesService;
import ui.callback.PromptView;

public class RecommendRulesPresenterImpl extends BaseMessenger implements RecommendRulesPresenter {

    PromptView view;

    private RecommendRulesService recommendRulesApi;

    public RecommendRulesPresenterImpl(PromptView view) {
        this.view = view;
    }

    @Override
    public void loadRecommendRules(String loginname) {

        // Lazy creation means release before any load has nothing to cancel.
        if (recommendRulesApi == null) {
            recommendRulesApi = new RecommendRulesService();
        }
        recommendRulesApi.requestRecommendRules(loginname, new RecommendRulesCallback(this));
    }

    @Override
    public void release() {
        if (recommendRulesApi != null) {
            // Only the service is cancelled here.
            recommendRulesApi.cancel();
        }
    }
}
