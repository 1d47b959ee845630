/*
 * Shows messages through one shared Toast created from the application context when the class
 * loads. Each method sets duration, text and gravity on that one instance before showing it, so
 * every call replaces what the last one set. Bottom-centred calls share the same offset, and
 * centred calls use no offset. The Context overloads ignore their context and delegate;
 * showToastDelayed posts a DelayedToastRunnable that uses the same toast.
 */
package com.welveren.mobile.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.welveren.gmcchh.GmcchhApplication;

public class ToastUtils {
   /**
    * Created when the class loads, so GmcchhApplication.getAppContext() must already give a
    * context by the first use of this class.
    */
   static Toast toast = Toast.makeText(GmcchhApplication.getAppContext(), "", Toast.LENGTH_SHORT);

   /**
    * context is not used; only resId is passed on.
    */
   public static void showToast(Context context, int resId) {
      showToast(resId);
   }

   public static void showToast(Context context, String text) {
      showToast(text);
   }

   public static void showToast(String text) {
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setText(text);
      // Offset 96 px up.
      toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 96);
      toast.show();
   }

   public static void showToastCentered(int resId) {
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setText(resId);
      // Centred calls also reset the offset to 0,0, overriding the 96 px that the bottom calls
      // set.
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
   }

   public static void showToastCentered(String text) {
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setText(text);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
   }

   public static void showToastDelayed(String text, int delayMillis) {
      (new Handler()).postDelayed(new DelayedToastRunnable(text), delayMillis);
   }

   public static void showToast(int resId) {
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setText(resId);
      toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 96);
      toast.show();
   }

   public static void showLongToast(Context context, int resId) {
      showLongToast(resId);
   }

   public static void showLongToast(Context context, String text) {
      showLongToast(text);
   }

   public static void showLongToast(int resId) {
      toast.setDuration(Toast.LENGTH_LONG);
      toast.setText(resId);
      toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 96);
      toast.show();
   }

   public static void showLongToast(String text) {
      toast.setDuration(Toast.LENGTH_LONG);
      toast.setText(text);
      toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 96);
      toast.show();
   }
}
