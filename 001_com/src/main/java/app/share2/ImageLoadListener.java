/*
 * Finishes a share once the image loader has tried to fetch the share picture. Each callback first
 * closes the loading popup. On failure or completion the share is dispatched unless the bridge's
 * dialogDismissed flag is set, and on cancellation a toast is shown and nothing is shared.
 */
package app.share2;

import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.core.daos.ShareDao.ShareBean;
import com.welveren.mobile.util.ShareManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final WebJsBridge bridge;
    final int shareType;
    final ShareBean shareData;

    ImageLoadListener(WebJsBridge bridge, int type, ShareBean shareData) {
        this.bridge = bridge;
        shareType = type;
        this.shareData = shareData;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * A failed load shares exactly as a successful one does, because the loaded bitmap is never
     * passed on and only shareData is dispatched.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view,
                  FailReason failReason) {

        bridge.activity.dismissPopupWindow();
        if (!bridge.dialogDismissed) {
            int type = shareType;
            // Types of 2 and above drop by one before dispatch, so 0 stays 0, 1 and 2 both become
            // 1, and 3 becomes 2.
            if (type >= 2) {
                type = type - 1;
            }
            ShareManager.getInstance().dispatchShare(
                    type,
                    shareData, bridge.activity, bridge.shareCallback);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        bridge.activity.dismissPopupWindow();
        if (!bridge.dialogDismissed) {
            int type = shareType;
            if (type >= 2) {
                type = type - 1;

            }
            ShareManager.getInstance().dispatchShare(
                    type,
                    shareData, bridge.activity, bridge.shareCallback);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        bridge.activity.dismissPopupWindow();
        bridge.activity.showToast("加载失败,请稍候再试!");


    }
}
