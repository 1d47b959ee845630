/*
 * Click listener that calls exchange on its owner, passing the list position captured when it was
 * built.
 */
package adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

	final PositionCallback owner;

	final int position;

	PositionClickListener(PositionCallback owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		owner.exchange(position);
	}

}
