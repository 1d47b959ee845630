/*
 * A management screen exposes these calls. They read the typed short and mobile numbers, toggle
 * submit, tips and clear buttons, show result and titled dialogs, and end the screen through
 * broadcastRefreshAndFinish.
 */
package shortnumber.contract;

import android.content.Context;

import com.welveren.gmcchh.core.daos.BaseDao;

/**
 * Management screen contract. The int passed to showShortNumTip, showMobileTip,
 * setShortNumClearVisibility and setMobileClearVisibility is a View visibility value.
 */
public interface ShortNumberManageView {

    void setSubmitEnabled(boolean enabled);
    void showResultDialog(String message);
    void showNickName(String nickName);
    void showSuggestion(String suggestion);
    void showTitledMessage(String title, String message);

    void showLoadingIcon(boolean loading);

    void showShortNumTip(int visibility, String tip);

    void refreshData();

    void showMobileTip(int visibility, String tip);

    void showDetail(BaseDao model);

    void broadcastRefreshAndFinish();

    Context getContext();

    String getShortNumber();

    String getMobileNumber();

    void setShortNumClearVisibility(int visibility);

    void setMobileClearVisibility(int visibility);
}
