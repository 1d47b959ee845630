/*
 * Shared retry hook extended by PromptView, RankingView and RecommendView.
 */
package ui.callback;

public interface BaseCallback {
    void onRetry();
}
