package com.welveren.mobile.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.welveren.gmcchh.GmcchhApplication;

/**
 * All methods share one Toast built on the application context. Each call rewrites its text,
 * duration and gravity, so a new message replaces the shown one instead of queuing.
 */
public class ToastUtils {
   static Toast toast = Toast.makeText(GmcchhApplication.getAppContext(), "", 0);

   /**
    * The context argument is ignored.
    */
   public static void showToast(Context context, int resId) {
      showToast(resId);
   }

   public static void showToast(Context context, String text) {
      showToast(text);
   }

   public static void showToast(String text) {
      toast.setDuration(0);
      toast.setText(text);
      // 81 is BOTTOM|CENTER_HORIZONTAL, offset 96 px up. Duration 0 is LENGTH_SHORT and 1 is
      // LENGTH_LONG.
      toast.setGravity(81, 0, 96);
      toast.show();
   }

   public static void showToastCentered(int resId) {
      toast.setDuration(0);
      toast.setText(resId);
      // 17 is CENTER.
      toast.setGravity(17, 0, 0);
      toast.show();
   }

   public static void showToastCentered(String text) {
      toast.setDuration(0);
      toast.setText(text);
      toast.setGravity(17, 0, 0);
      toast.show();
   }

   /**
    * new Handler() binds to the calling thread's Looper, so call this from a thread that has one.
    */
   public static void showToastDelayed(String text, int delayMillis) {
      (new Handler()).postDelayed(new DelayedToastRunnable(text), (long)delayMillis);
   }

   public static void showToast(int resId) {
      toast.setDuration(0);
      toast.setText(resId);
      toast.setGravity(81, 0, 96);
      toast.show();
   }

   public static void showLongToast(Context context, int resId) {
      showLongToast(resId);
   }

   public static void showLongToast(Context context, String text) {
      showLongToast(text);
   }

   public static void showLongToast(int resId) {
      toast.setDuration(1);
      toast.setText(resId);
      toast.setGravity(81, 0, 96);
      toast.show();
   }

   public static void showLongToast(String text) {
      toast.setDuration(1);
      toast.setText(text);
      toast.setGravity(81, 0, 96);
      toast.show();
   }
}
