package shortnumber.contract;

import android.content.Context;

import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ColonyInfoBean;

import swipemenu.SwipeMenuCreator;

/**
 * Contract for the group screen covering progress, messages, confirm dialogs and the swipe-menu
 * record list.
 */
public interface ColonyInfoView {

    void clearErrors();
    void showProgressText(String title);
    void hideProgress();

    void showHint(String hint);

    void showMessage(String message);
    void showNotice(String notice);

    /**
     * The message comes first and the title second.
     */
    void showConfirm(String message, String title);

    void showDialogTitle(String title);
    void showPair(String label, String value);

    void showRecord(SwipeMenuCreator creator);

    void dismissDialog();
    Context getContext();
    void finishScreen();
    void reload();

    void showColonyInfo(ColonyInfoBean model);

    void showShortNumberInfo(BaseDao model);
}
