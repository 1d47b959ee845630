/*
 * Reacts to the registration dialog closing, using the register response that was captured when
 * this listener was made.
 */
package member.presenter;

import android.content.DialogInterface;
import android.view.View;

import com.welveren.gmcchh.newui.other.member.data.entity.RegisterResponseBean;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final RegisterCallback callback;
    final RegisterResponseBean registerResponseBean;

    DialogDismissListener(RegisterCallback callback, RegisterResponseBean registerResponseBean) {
        this.callback = callback;
        this.registerResponseBean = registerResponseBean;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Result "000" is the success case: loading is cleared, progress is reset to 0 with both
        // views hidden, and member info is fetched again. Any other result sets loading back to
        // true.
        if ("000".equals(registerResponseBean.getResult())) {
            callback.presenter.view.setLoading(false);
            callback.presenter.view.onProgress(0,View.GONE, View.GONE);
            callback.presenter.queryMemberInfo();
        } else {
            callback.presenter.view.setLoading(true);
        }
    }
}
