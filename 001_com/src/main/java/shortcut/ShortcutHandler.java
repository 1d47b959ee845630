/*
 * Shows the toast confirming the desktop shortcut for any message it receives. installShortcut
 * posts to it from a worker thread so the toast runs on the handler's own looper.
 */
package shortcut;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShortcutHandler extends Handler {

    final ShortcutPresenter presenter;

    ShortcutHandler(ShortcutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Toast.makeText(presenter.host.getContext(), "已为您创建桌面快捷方式", Toast.LENGTH_SHORT).show();
    }
}
