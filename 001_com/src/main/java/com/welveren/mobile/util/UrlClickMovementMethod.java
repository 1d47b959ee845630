/*
 * Lets a TextView send taps on URL links to the app's browser activity in place of the default
 * link handling. On a down or up event it maps the touch point to a character offset and looks for
 * clickable spans there. When one is found the event is consumed, and only an up on a URLSpan
 * launches an intent, through IntentRouter, carrying the URL and title texts.
 */
package com.welveren.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class UrlClickMovementMethod extends LinkMovementMethod {
   private Context context;

   public UrlClickMovementMethod(Context context) {
      this.context = context;
   }

   public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
      int action = event.getAction();
      // Other actions are left unhandled and return false.
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
         int x = (int)event.getX();
         int y = (int)event.getY();
         Layout layout = widget.getLayout();
         // Touch coordinates are shifted by padding and scroll into layout space before the line
         // and then the character offset are looked up.
         int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y - widget.getTotalPaddingTop() + widget.getScrollY()), x - widget.getTotalPaddingLeft() + widget.getScrollX());
         ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
         if (spans.length != 0) {
            // Only the first span at the offset is used, and clickable spans that are not URLSpans
            // are consumed without their onClick being called.
            if (action == MotionEvent.ACTION_UP && spans[0] instanceof URLSpan) {
               String url = ((URLSpan)spans[0]).getURL();
               Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
               intent.putExtra("header_title", "加载中...");
               intent.putExtra("wap_url", url);
               intent.putExtra("judge_login", false);
               intent.putExtra("back_title", "返回");
               IntentRouter.getInstance().startGuardedIntent(this.context, intent, false);
            }

            return true;
         }
      }

      return false;
   }
}
