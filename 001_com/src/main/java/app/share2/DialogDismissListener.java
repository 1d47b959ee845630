/*
 * Sets the bridge's dialogDismissed flag when the loading popup it is registered on is dismissed,
 * so ImageLoadListener then skips the share.
 */
package app.share2;

import android.content.DialogInterface;

class DialogDismissListener implements app.browser.DialogDismissListener {
    final WebJsBridge bridge;

    DialogDismissListener(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        bridge.dialogDismissed = true;
    }
}
