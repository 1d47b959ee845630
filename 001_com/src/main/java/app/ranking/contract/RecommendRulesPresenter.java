package app.ranking.contract;

/**
 * view uses {@link ui.callback.PromptView}
 */
public interface RecommendRulesPresenter extends Releasable {

    /**
     * 请求推荐好友规则
     */
    void loadRecommendRules(String loginname);
}
