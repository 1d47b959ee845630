/*
 * Presenter that creates a SelsaZoDefaultModel on the first loadData and reuses it on later calls.
 * Each load gets a callback that routes results to the success and error handlers, and those
 * handlers update the view. release clears the model's DAO when a model exists and drops any
 * messages pending on both handlers.
 */
package app.flow.controller;

import android.content.Context;
import android.os.Handler;

import app.flow.model.SelsaZoDefaultModel;
import app.flow.view.SelsaZoView;

public class SelsaZoController extends FlowPresenterBase implements SelsaZoView {
	private SelsaZoDefaultModel model;
	app.selsazo.SelsaZoCallback view;
	private Context context;

	Handler errorHandler = new ErrorHandler(this);
	Handler successHandler = new SuccessHandler(this);

	public SelsaZoController(Context context, app.selsazo.SelsaZoCallback view) {
		this.context = context;
		this.view = view;

	}

	@Override
	public void loadData() {
		if (model == null)
			model = new SelsaZoDefaultModel();
		model.load(new SelsaZoCallback(this));
	}

	@Override
	public void release() {
		if (model != null) {
			model.release();
		}
		errorHandler.removeCallbacksAndMessages(null);
		successHandler.removeCallbacksAndMessages(null);
	}
}
