/*
 * Callbacks a screen implements to show or hide loading, show an error, open a detail page and
 * send a JavaScript response.
 */
package app.roaming.view;

import com.welveren.gmcchh.core.beans.ErrorBean;

/**
 * 错误信息视图
 */
public interface ErrorLoadingView {

    void sendJsResponse(String response);

    void showLoading();

    void hideLoading();

    void showError(ErrorBean errorBean);

    void showDetailPage(String pageData);
}
