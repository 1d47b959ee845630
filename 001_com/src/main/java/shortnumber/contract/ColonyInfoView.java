package shortnumber.contract;

import android.content.Context;

import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ColonyInfoBean;

import swipemenu.SwipeMenuCreator;

/**
 * Contract for the group screen covering the loading area, header texts, dialogs, the activity mode
 * and the swipe-menu record list.
 */
public interface ColonyInfoView {

    void showNoColonyPanel();
    void showReloadMessage(String message);
    void showLoadingSpinner();

    void showHint(String hint);

    void showMessage(String message);
    void showNotice(String notice);

    /**
     * The mode comes first and the colony code second.
     */
    void setActivityMode(String mode, String code);

    void showQuitGroupResult(String message);
    void showMessageDialog(String title, String message);

    void showRecord(SwipeMenuCreator creator);

    void hideLoadingViews();
    Context getContext();
    void refreshTabState();
    void reload();

    void showColonyInfo(ColonyInfoBean model);

    void showLoadingDialog(BaseDao dao);
}
