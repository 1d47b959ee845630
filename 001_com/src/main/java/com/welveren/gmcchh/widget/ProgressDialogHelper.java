/*
 * Wraps a CustomAlertDialog whose custom view is the inflated progress layout, with the message
 * preset to R.string.progress_loading. The setters that return this can be chained before show.
 * show, dismiss and the dismiss and key listeners go to the wrapper, while setOnCancelListener and
 * build reach the inner Dialog through getDialog.
 */
package com.welveren.gmcchh.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;

public class ProgressDialogHelper {
    private Activity activity;
    private CustomAlertDialog dialog;
    private TextView messageView;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
        dialog = new CustomAlertDialog(activity);
        // Inflated with no parent: setCustomView hands the view to the wrapper, and messageView
        // keeps a reference for later setMessage calls.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.alert_dialog_progress, null);
        messageView = (TextView) view.findViewById(R.id.text_progress_dialog_message);
        dialog.setCustomView(view);
        messageView.setText(R.string.progress_loading);
    }

    public ProgressDialogHelper setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public ProgressDialogHelper setMessage(int messageRes) {
        // Resolves the string resource through the activity and reuses the String overload.
        return setMessage(activity.getResources().getString(messageRes));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        dialog.setOnKeyListener(onKeyListener);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        dialog.getDialog().setOnCancelListener(onCancelListener);
    }

    public ProgressDialogHelper setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ProgressDialogHelper setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 返回内部的Dialog
     */
    public Dialog build() {
        return dialog.getDialog();
    }
}
