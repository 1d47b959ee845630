package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * Dialog button listener whose only action is dismissing the dialog passed at construction; the
 * outer reference is stored but not read here.
 */
class NoLoginQuestCodeWebActivity$MyWebChromeClien$DismissListener implements CustomAlertDialog.ButtonClickListener {
   final CustomAlertDialog dialog;
   final NoLoginQuestCodeWebActivity.MyWebChromeClien this$1;

   NoLoginQuestCodeWebActivity$MyWebChromeClien$DismissListener(final NoLoginQuestCodeWebActivity.MyWebChromeClien this$1, final CustomAlertDialog val$dialog) {
      this.this$1 = this$1;
      this.dialog = val$dialog;
   }

   @Override
   public void onClick() {
      this.dialog.dismiss();
   }
}
