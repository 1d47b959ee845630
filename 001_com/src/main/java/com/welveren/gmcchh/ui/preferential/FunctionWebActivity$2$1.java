package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class FunctionWebActivity$2$1 implements CustomAlertDialog.ButtonClickListener {
    final FunctionWebActivity$2 outer;
    final CustomAlertDialog dialog;

    FunctionWebActivity$2$1(FunctionWebActivity$2 outer, CustomAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
