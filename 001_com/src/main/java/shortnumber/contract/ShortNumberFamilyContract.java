package shortnumber.contract;

import android.content.Context;

import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.FamilyTalkingBean;

import swipemenu.SwipeMenuCreator;

/**
 * Contract for the family screen covering dialogs, field errors, the swipe-menu record list and
 * list refresh.
 */
public interface ShortNumberFamilyContract {
    void showHint(String hint);
    void showTextWithStyle(String title, int color);
    void showTextWithCount(String title, int count);
    void showMessage(String message);
    void showNotice(String notice);

    void showConfirm(String message, String title);

    void showDialogTitle(String title);
    void showPair(String label, String value);

    void showRecord(SwipeMenuCreator creator);

    void dismissDialog();
    Context getContext();
    void finishScreen();
    void reload();

    void showFamilyTalking(FamilyTalkingBean familyInfo);

    void showAccount(BaseDao model);

    void showFamilyTips(int visibility, String tips);
    /**
     * Converts a width in dp to pixels, as used for the swipe menu items.
     */
    int dpToPx(int dp);

    void showProgressText(String title);
    void hideProgress();

    void showLeaveGroupDialog();
    void clearErrors();
    void showFieldError(String error);
    void showFieldNotice(String error);
    void showFieldValue(String value);
    void showFieldHint(String hint);

    void showDissolveGroupDialog();

    void showEmptyState();
}
