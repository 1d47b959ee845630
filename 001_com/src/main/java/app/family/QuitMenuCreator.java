/*
 * Swipe menu creator for the colony list. It gives view type 0 rows the quit item from
 * ColonyPresenter.buildQuitMenu, and other types get no items.
 */
package app.family;

import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuCreator;

class QuitMenuCreator implements SwipeMenuCreator {
    final ColonyPresenter owner;

    QuitMenuCreator(ColonyPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void create(SwipeMenu menu) {
        switch (menu.getViewType()) {
            case 0:
                owner.buildQuitMenu(menu);
                break;
        }
    }
}
