/*
 * On unsubscribe, clears the item-selected listener that the parent OnSubscribe set on its
 * AdapterView.
 */
package app.rx.selection;

import rx.android.MainThreadSubscription;

class SelectionUnsubscription  extends MainThreadSubscription {

	final ItemSelectedOnSubscribe parent;

	SelectionUnsubscription(ItemSelectedOnSubscribe parent) {
		this.parent = parent;
	}

	@Override
	protected void onUnsubscribe() {
		parent.view.setOnItemSelectedListener(null);
	}
}
