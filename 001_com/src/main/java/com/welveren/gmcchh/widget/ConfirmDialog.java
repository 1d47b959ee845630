/*
 * Builds a themed dialog from a layout that holds a confirm button and a cancel button.
 * Builder.create inflates the layout and hooks the confirm button to a handler that reports to the
 * builder's ConfirmListener. It gives the cancel button a separate handler, then sets the layout
 * as the dialog's content. The plain constructors only pass their arguments through to Dialog.
 */
package com.welveren.gmcchh.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    public interface ConfirmListener {
        void onConfirm(String number);
    }

    public static class Builder {

        /**
         * Package-private so the click handlers built around this builder can read it when a
         * button is pressed.
         */
        ConfirmListener listener;

        private Activity activity;

        private TextView confirmButton;

        private TextView cancelButton;

        public Builder(Activity activity, ConfirmListener confirmListener) {
            this.activity = activity;
            this.listener = confirmListener;
        }

        /**
         * Any exception while building, such as a button id missing from the layout, is printed
         * and turns into a null result, so callers must check the result before calling show().
         */
        public ConfirmDialog create() {
            try {
                LayoutInflater inflater = LayoutInflater
                        .from(activity);
                ConfirmDialog messageDialog = new ConfirmDialog(activity, R.style.dialog);
                View layout = inflater.inflate(R.layout.service_hall_dialog, null);
                confirmButton = (TextView) layout
                        .findViewById(R.id.confirmBtn);
                cancelButton = (TextView) layout
                        .findViewById(R.id.cancelBtn);
                confirmButton.setOnClickListener(new BuilderConfirmClickListener(this));
                cancelButton.setOnClickListener(new BuilderCancelClickListener(this));
                messageDialog.setContentView(layout);
                return messageDialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

}
