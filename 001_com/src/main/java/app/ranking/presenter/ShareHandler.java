/*
 * Opens a share dialog when the presenter's share is called. With matched set, it builds a
 * ShareBean from the share fields that RecommendResultHandler stored and shows the ShareManager
 * dialog; otherwise the view shows its own dialog.
 */
package app.ranking.presenter;

import android.os.Handler;
import android.os.Message;

import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.mobile.util.ShareManager;

class ShareHandler extends Handler {
    final ShareQrPresenter presenter;

    ShareHandler(ShareQrPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        // Before any result has been handled matched is false, so the view's dialog is used.
        if (presenter.matched) {
            ShareDao.ShareBean shareBean = new ShareDao.ShareBean();
            shareBean.url = presenter.shareUrl;
            shareBean.description = presenter.shareContent;
            shareBean.picture = presenter.sharePic;
            shareBean.smsContent = presenter.smsContent;
            shareBean.title = presenter.activityName;
            ShareManager.getInstance().createShareDialog(presenter.activity, shareBean, null).show();
        } else {
            presenter.view.showShareDialog();
        }
    }
}
