/*
 * Touch listener that never consumes events: returning false from onTouch lets the view's normal
 * handling go on.
 */
package adapter;

import android.view.MotionEvent;
import android.view.View;

class EmptyTouchListener implements View.OnTouchListener {

	final PositionCallback owner;

	EmptyTouchListener(PositionCallback owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
