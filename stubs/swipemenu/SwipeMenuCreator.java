// Stand-in for the vendored SwipeMenuListView library: fills the swipe menu of each row.
package swipemenu;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
