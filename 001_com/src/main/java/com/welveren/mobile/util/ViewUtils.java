/*
 * View helpers: disableViewBriefly disables a view and re-enables it 50 ms later on the activity's
 * UI thread through a shared Timer and EnableViewTask; setOnlyViewVisible shows one view and hides
 * the others.
 */
package com.welveren.mobile.util;

import android.app.Activity;
import android.view.View;

import java.util.Timer;

public class ViewUtils {
   private static Timer timer = new Timer();

   public static void disableViewBriefly(View view, Activity activity) {
      try {
         view.setEnabled(false);
         // All calls share one Timer thread, so tasks run one after another; if scheduling throws,
         // the view stays disabled.
         timer.schedule(new EnableViewTask(activity, view), 50L);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Null entries are skipped. If visibleView is also listed, it ends up GONE.
    */
   public static void setOnlyViewVisible(View visibleView, View ... hiddenViews) {
      visibleView.setVisibility(View.VISIBLE);
      int count = hiddenViews.length;

      for(int index = 0; index < count; ++index) {
         View hiddenView = hiddenViews[index];
         if (hiddenView != null) {
            hiddenView.setVisibility(View.GONE);
         }
      }

   }
}
