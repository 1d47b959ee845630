package app.family;

import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuCreator;

class FamilyMenuCreator implements SwipeMenuCreator {
    final MyShortFamilyPresenter owner;

    FamilyMenuCreator(MyShortFamilyPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void create(SwipeMenu menu) {
        // View type 0 gets the dissolve item, type 1 gets the edit and delete items, and type 2 gets
        // the quit item. Any other type adds nothing.
        switch (menu.getViewType()) {
            case 0:
                owner.addDissolveItem(menu);
                break;
            case 1:
                owner.addEditItem(menu);
                owner.addDeleteItem(menu);
                break;
            case 2:
                owner.addQuitItem(menu);
                break;
        }
    }
}
