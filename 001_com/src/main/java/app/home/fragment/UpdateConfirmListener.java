/*
 * Confirm button handler that starts a download from the activity's update bean URL when that URL
 * is non-empty, then dismisses versionDialog either way.
 */
package app.home.fragment;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.VersionUpdateBean;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class UpdateConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final HomeFragment fragment;

    UpdateConfirmListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        VersionUpdateBean bean = fragment.homeActivity.getUpdateBean();
        if (!TextUtils.isEmpty(bean.url)) {
            fragment.homeActivity.startDownload("版本更新", bean.url);
        }
        fragment.versionDialog.dismiss();
    }
}
