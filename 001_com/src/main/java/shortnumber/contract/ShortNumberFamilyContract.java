package shortnumber.contract;

import android.content.Context;

import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.FamilyTalkingBean;

import swipemenu.SwipeMenuCreator;

/**
 * Contract for the family screen covering dialogs, result dialogs, the swipe-menu record list and
 * list refresh.
 */
public interface ShortNumberFamilyContract {
    void showHint(String hint);
    void showDeleteMemberDialog(String number, int position);
    void setFooterButton(String text, int visibility);
    void showMessage(String message);
    void showNotice(String notice);

    void showConfirm(String message, String title);

    void showDeleteMemberResult(String message);
    void setActivityMode(String mode, String code);

    void showRecord(SwipeMenuCreator creator);

    void hideLoadingViews();
    Context getContext();
    void hideLoadingDialog();
    void reload();

    void showFamilyTalking(FamilyTalkingBean familyInfo);

    void showAccount(BaseDao model);

    void showFamilyTips(int visibility, String tips);
    /**
     * Converts a width in dp to pixels, as used for the swipe menu items.
     */
    int dpToPx(int dp);

    void showReloadMessage(String message);
    void showLoadingSpinner();

    void showLeaveGroupDialog();
    void showNoFamilyPanel();
    void showDescriptionResult(String message);
    void showQuitGroupResult(String message);
    void showUpgradeResult(String message);
    void showDissolveGroupResult(String message);

    void showDissolveGroupDialog();

    void showEmptyState();
}
