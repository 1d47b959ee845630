package com.welveren.gmcchh.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框：标题、内容或自定义视图，按钮点击交给OnDiaogClickListener
 */
public class DialogBuilder extends AlertDialog {

    public interface OnDiaogClickListener {
        void setLeftListener(DialogBuilder builder);
    }

    public DialogBuilder(Context context) {
        super(context);
    }

    public void setPositiveButton(String text, OnDiaogClickListener listener) {
        setButton(BUTTON_POSITIVE, text, new ButtonListener(listener));
    }

    public void setNegativeButton(String text, OnDiaogClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, new ButtonListener(listener));
    }

    private class ButtonListener implements DialogInterface.OnClickListener {
        private final OnDiaogClickListener listener;

        ButtonListener(OnDiaogClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            listener.setLeftListener(DialogBuilder.this);
        }
    }
}
