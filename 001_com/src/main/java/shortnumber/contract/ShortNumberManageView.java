package shortnumber.contract;

import android.content.Context;

import com.welveren.gmcchh.core.daos.BaseDao;

/**
 * Management screen contract. The int passed to showShortNumTip, showMobileTip,
 * setShortNumClearVisibility and setMobileClearVisibility is a View visibility value.
 */
public interface ShortNumberManageView {

    void setLoading(boolean value);
    void showToast(String message);
    void showError(String message);
    void showWarning(String message);
    void showTitledMessage(String title, String message);

    void setEnabled(boolean loading);

    void showShortNumTip(int visibility, String tip);

    void refreshData();

    void showMobileTip(int visibility, String tip);

    void showDetail(BaseDao model);

    void clearContent();

    Context getContext();

    String getInputText();

    String getSelectedValue();

    void setShortNumClearVisibility(int visibility);

    void setMobileClearVisibility(int visibility);
}
