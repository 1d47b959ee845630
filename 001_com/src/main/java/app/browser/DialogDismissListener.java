/*
 * Declares the single callback that receives the DialogInterface when a dialog is dismissed.
 */
package app.browser;

import android.content.DialogInterface;

public abstract interface DialogDismissListener
{
  public abstract void onDismiss(DialogInterface dialog);
}
