/*
 * View contract for loading, dialog and error prompts, plus the inherited onRetry.
 */
package ui.callback;

public interface PromptView extends BaseCallback {
    void showLoading();

    void hideLoading();

    void showDialog(String msg);

    void showError(String error);
}
