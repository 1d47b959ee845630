/*
 * Timer task that fires on the Timer's thread and posts an EnableViewRunnable to the activity's UI
 * thread, so the view is re-enabled there.
 */
package com.welveren.mobile.util;

import android.app.Activity;
import android.view.View;

import java.util.TimerTask;

final class EnableViewTask extends TimerTask {
   final Activity activity;
   final View view;

   EnableViewTask(Activity activity, View view) {
      this.activity = activity;
      this.view = view;
   }

   public void run() {
      this.activity.runOnUiThread(new EnableViewRunnable(this));
   }
}
