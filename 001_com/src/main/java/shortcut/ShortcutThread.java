/*
 * Runs ShortcutPresenter.installShortcut off the calling thread, passing the value that decides
 * whether a toast follows.
 */
package shortcut;

class ShortcutThread extends Thread{

    final ShortcutPresenter presenter;
    final String shortcutKey;

    ShortcutThread(ShortcutPresenter presenter, String shortcutKey) {
        this.presenter = presenter;
        this.shortcutKey = shortcutKey;
    }

    @Override
    public void run() {
        presenter.installShortcut(shortcutKey);
    }
}
