/*
 * On each subscription, this OnSubscribe checks it is on the main thread and puts a
 * SelectionListener on the AdapterView. It then adds a teardown that removes the listener and
 * emits the currently selected position at once.
 */
package app.rx.selection;

import android.widget.AdapterView;

import app.rx.MainThreadChecker;

import rx.Observable;
import rx.Subscriber;

final class ItemSelectedOnSubscribe implements Observable.OnSubscribe<Integer> {

	final AdapterView<?> view;

	public ItemSelectedOnSubscribe(AdapterView<?> view) {
		this.view = view;
	}

	@Override
	public void call(final Subscriber<? super Integer> subscriber) {
		MainThreadChecker.checkMainThread();

		AdapterView.OnItemSelectedListener listener = new SelectionListener(this, subscriber);

		view.setOnItemSelectedListener(listener);

		subscriber.add(new SelectionUnsubscription(this));
		subscriber.onNext(view.getSelectedItemPosition());
	}
}
