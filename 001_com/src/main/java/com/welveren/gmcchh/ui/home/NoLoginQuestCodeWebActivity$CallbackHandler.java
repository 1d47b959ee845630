package com.welveren.gmcchh.ui.home;

import android.os.Handler;
import android.os.Message;

class NoLoginQuestCodeWebActivity$CallbackHandler extends Handler {
   final NoLoginQuestCodeWebActivity activity;

   NoLoginQuestCodeWebActivity$CallbackHandler(final NoLoginQuestCodeWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(final Message msg) {
      // msg.obj must be a String or this cast throws; a null result reaches the page as the
      // literal text 'null'.
      final String result = (String)msg.obj;
      // Escape the value so it stays inside the quoted JavaScript string literal
      final String escaped = result == null ? null
            : result.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
      this.activity.webView.loadUrl("javascript:appCallback('" + escaped + "')");
   }
}
