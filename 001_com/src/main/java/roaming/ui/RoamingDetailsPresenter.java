/*
 * Drives the roaming detail screen: loadDetail shows a loading state and asks the model for the
 * detail URL, and RoamingDetailsCallback reports back to the view. The js bridge is set up
 * separately through showDetail, and release frees both the model and the bridge.
 */
package roaming.ui;

import app.roaming.jsbridge.RoamingJsBridge;
import app.roaming.model.RoamingDetailsModel;
import app.roaming.view.ErrorLoadingView;
import com.welveren.gmcchh.newui.business.roaming.view.InternationalRoamingDetailsActivity;

public class RoamingDetailsPresenter {

	ErrorLoadingView view;
	private RoamingDetailsModel model;
	private RoamingJsBridge loader;

	public RoamingDetailsPresenter(ErrorLoadingView view) {
		this.view = view;
		model = new RoamingDetailsModel();
		loader = new RoamingJsBridge(view);
	}

	public String getTitle() {
		return "国际漫游";
	}

	public String getBackLabel() {
		return "返回";
	}

	public void loadDetail(String code) {
		view.showLoading();
		model.fetchDetail(code, new RoamingDetailsCallback(this));
	}

	public RoamingJsBridge getLoader() {
		return loader;
	}

	public void showDetail(String countryCode, InternationalRoamingDetailsActivity trigger) {
		loader.setup(countryCode, trigger);
	}

	public void release() {
		model.release();
		loader.release();
	}
}
