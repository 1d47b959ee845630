/*
 * Runs after a list load fails and only ends the list view's pull-to-refresh state.
 */
package app.home.fragment;

class ListErrorTask implements Runnable {
    final ListLoadCallback owner;

    ListErrorTask(ListLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.listView.stopRefresh();
    }
}
