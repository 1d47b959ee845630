/*
 * Timer task that toggles the soft keyboard through the InputMethodManager passed in as an Object;
 * the cast throws ClassCastException if anything else is passed.
 */
package roaming.ui;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

	final RoamingSearchPresenter presenter;
	final Object inputMethodManager;

	ShowKeyboardTask(RoamingSearchPresenter presenter, Object inputMethodManager) {
		this.presenter = presenter;
		this.inputMethodManager = inputMethodManager;
	}

	@Override
	public void run() {
		((InputMethodManager) inputMethodManager).toggleSoftInput(
				0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
