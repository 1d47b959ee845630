/*
 * What code driving the online service screen can ask of it: title, progress and loading overlay,
 * tips and dialogs, URL loading and handling, shortcut creation, restarting and finishing, and
 * access to its activity and context.
 */
package app.web.contract;

import android.content.Context;

import com.welveren.gmcchh.newui.query.onlineservice.view.OnlineServiceActivity;

public interface OnlineServiceView {

    void limitTitleWidth(String title);

    void setTitle(String title);

    void showProgress(int progress);

    void showLoadError(String message);

    void showTipDialog(int resId);

    void showTipDialog(String message);

    void loadUrl(String url);

    void handleUrl(String url);

    void finishActivity();

    OnlineServiceActivity getActivity();

    void showLoadingOverlay();

    void refresh();

    void hideLoadingOverlay();

    void showUnsupportedUrlDialog();

    String getHeaderTitle();

    void showPermissionDialog();

    void createShortcut();

    Context getContext();

    void restartActivity();

}
