package app.family;

import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuCreator;

class FamilyMenuListener implements SwipeMenuCreator {
    final MyShortFamilyPresenter owner;

    FamilyMenuListener(MyShortFamilyPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuAction(SwipeMenu menu) {
        // View type 0 is handled by test, type 1 gets the name and number items, and type 2 gets
        // the remove item. Any other type adds nothing.
        switch (menu.getViewType()) {
            case 0:
                owner.test(menu);
                break;
            case 1:
                owner.buildName(menu);
                owner.buildNumber(menu);
                break;
            case 2:
                owner.buildRemove(menu);
                break;
        }
    }
}
