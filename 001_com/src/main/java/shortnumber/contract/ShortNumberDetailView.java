package shortnumber.contract;

import android.content.Context;

import com.welveren.gmcchh.core.daos.BaseDao;

/**
 * Contract for the detail screen, which reads input and the phone number back from the view.
 */
public interface ShortNumberDetailView {
    void showHint(String hint);
    void showWarning(String warning);
    void showTitle(String title);
    void showShortNumTip(int visibility, String tip);
    void showPair(String label, String value);
    void showError(String warning);

    void showAccount(BaseDao model);

    void setLoading(boolean loading);
    void refreshData();

    String getInputText();

    String getPhoneNumber();
    void setShortNumClearVisibility(int visibility);
    void clearInput();

    Context getContext();
}
