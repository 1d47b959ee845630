package shortnumber.contract;

import android.content.Context;

import com.welveren.gmcchh.core.daos.BaseDao;

/**
 * Management screen contract. Positions passed to setInputValue, setItemText, setSelectedIndex and
 * setPageIndex are caller-defined indices.
 */
public interface ShortNumberManageView {

    void setLoading(boolean value);
    void showToast(String message);
    void showError(String message);
    void showWarning(String message);
    void showTitledMessage(String title, String message);

    void setEnabled(boolean loading);

    void setInputValue(int position, String value);

    void refreshData();

    void setItemText(int position, String value);

    void showDetail(BaseDao model);

    void clearContent();

    Context getContext();

    String getInputText();

    String getSelectedValue();

    void setSelectedIndex(int position);

    void setPageIndex(int position);
}
