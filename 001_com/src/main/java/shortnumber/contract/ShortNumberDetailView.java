package shortnumber.contract;

import android.content.Context;

import com.welveren.gmcchh.core.daos.BaseDao;

/**
 * Contract for the detail screen, which reads the mobile number and the short number back from the view.
 */
public interface ShortNumberDetailView {
    void showMobileNumber(String mobileNumber);
    void showWarning(String warning);
    void showSuggestion(String suggestion);
    void showShortNumTip(int visibility, String tip);
    void showErrorDialog(String title, String message);
    void showNickName(String nickName);

    void showAccount(BaseDao model);

    void setSubmitEnabled(boolean enabled);
    void refreshData();

    String getMobileNumber();

    String getShortNumber();
    void setShortNumClearVisibility(int visibility);
    void broadcastRefreshAndFinish();

    Context getContext();
}
