/*
 * Maps the Tencent SDK outcome of a QQ share onto the activity's ShareHandler as cancel, success
 * or failure text. Each callback then finishes the activity.
 */
package app.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqUiListener implements IUiListener {

	final QqShareActivity activity;

	QqUiListener(QqShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.callback.notifyClose(false);
		activity.finish();
	}

	@Override
	public void onComplete(Object o) {
		activity.callback.notifySuccess();
		activity.finish();
	}

	@Override
	public void onError(UiError e) {
		activity.callback.notifyContent("分享失败");
		activity.finish();
	}
}
