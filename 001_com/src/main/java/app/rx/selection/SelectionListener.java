/*
 * Forwards AdapterView selection changes to one Rx subscriber as positions. It drops them once
 * that subscriber has unsubscribed.
 */
package app.rx.selection;

import android.view.View;
import android.widget.AdapterView;

import rx.Subscriber;

class SelectionListener implements AdapterView.OnItemSelectedListener {

	final ItemSelectedOnSubscribe parent;

	final Subscriber subscriber;

	SelectionListener(ItemSelectedOnSubscribe parent, Subscriber subscriber) {
		this.parent = parent;
		this.subscriber = subscriber;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (!subscriber.isUnsubscribed()) {
			subscriber.onNext(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (!subscriber.isUnsubscribed()) {
			// An empty selection is emitted as INVALID_POSITION, so the stream stays a plain
			// sequence of ints.
			subscriber.onNext(AdapterView.INVALID_POSITION);
		}
	}
}
