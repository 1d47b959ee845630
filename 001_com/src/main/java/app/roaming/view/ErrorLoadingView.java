package app.roaming.view;

import com.welveren.gmcchh.core.beans.ErrorBean;

/**
 * 错误信息视图
 */
public interface ErrorLoadingView {

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    void showError(ErrorBean errorBean);

    void showTip(String tip);
}
