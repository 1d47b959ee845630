package shortnumber.view;

import android.content.Context;

import swipemenu.SwipeMenu;

/**
 * List screen contract; positions passed to removeItem and confirmQuitGroup are list positions.
 */
public interface ShortNumberListView {

    boolean isEditable();

    void cancelPending();

    void openColonyDetail(Context context);

    void openProductDetail(Context context);

    void loadColonyInfo();

    void quitGroup();

    void applyActivityMode();

    void removeItem(int position);

    void confirmQuitGroup(int position, SwipeMenu menu, int flags);
}
