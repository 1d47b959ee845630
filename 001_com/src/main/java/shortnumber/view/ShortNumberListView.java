package shortnumber.view;

import android.content.Context;

import swipemenu.SwipeMenu;

/**
 * List screen contract; positions passed to removeItem and updateItem are list positions.
 */
public interface ShortNumberListView {

    boolean isEditable();

    void refreshList();

    void showMoreMenu(Context context);

    void showOptions(Context context);

    void hideLoading();

    void showLoading();

    void clearList();

    void removeItem(int position);

    void updateItem(int position, SwipeMenu menu, int flags);
}
