/*
 * Single-method callback that gets a view and its MotionEvent and returns a boolean.
 */
package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

public interface TouchListener {
    boolean onTouch(View v, MotionEvent event);
}
