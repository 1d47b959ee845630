/*
 * Builds a dialog with OK and cancel buttons, a tips line and two content lines from the
 * common_dialog layout as soon as it is constructed, so the setters work before show is called.
 * OkClickListener and CancelClickListener read the package-private dialog, callback and
 * resultValue fields. OK passes resultValue to DialogConfirmCallback.onConfirm and then dismisses;
 * cancel only dismisses.
 */
package com.welveren.mobile.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;

public class CommonDialog {
    String resultValue;
    private   Context context;
    /**
     * Package-private so the button listeners can dismiss it.
     */
    Dialog dialog = null;
    private TextView okView;
    private TextView cancelView;
    private TextView tipsView;
    private TextView content1View;
    private TextView content2View;
    private String pendingInput;

    public CommonDialog(Context context) {
        this.context = context;
        // Builds the views at once; every setter depends on the fields filled here.
        showDialog();
    }

    DialogConfirmCallback callback;

    public void show() {
        // Skips show when the dialog is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setPendingInput(String pending) {
        this.pendingInput = pending;
    }

    public void setCancelVisibility(int visibility) {
        cancelView.setVisibility(visibility);
    }

    public void setTipsText(String tips) {
        tipsView.setText(tips);
    }

    public void setContent1Text(String text) {
        content1View.setText(text);
    }

    public void setContent2Text(String text) {
        content2View.setText(text);
    }

    /**
     * The value that OK hands to onConfirm; it is null unless set.
     */
    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog_no_bg);
            View mView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
            okView = (TextView) mView.findViewById(R.id.okTv);
            cancelView = (TextView) mView.findViewById(R.id.cancelTv);
            content1View = (TextView) mView.findViewById(R.id.contentTv1);
            content2View = (TextView) mView.findViewById(R.id.contentTv2);
            tipsView = (TextView) mView.findViewById(R.id.tipsTv);
            dialog.setContentView(mView);
            // A touch outside the dialog does not close it, so the user has to press one of the
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
            okView.setOnClickListener(new OkClickListener(CommonDialog.this));
            cancelView.setOnClickListener(new CancelClickListener(CommonDialog.this));
        }
    }

    /**
     * Must be set before OK is clicked, because OkClickListener calls it without a null check.
     */
    public void setCallback(DialogConfirmCallback callback) {
        this.callback = callback;
    }

    public interface DialogConfirmCallback {
        public void onConfirm(String value);
    }
}
