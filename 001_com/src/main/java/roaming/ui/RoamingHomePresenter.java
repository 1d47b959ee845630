/*
 * Runs the roaming home screen through a RoamingDetailView. loadHomeData starts a chain:
 * RoamingQueryCallback shows the section query result and then calls loadParticulars.
 * RoamingParticularCallback then shows the particulars and only afterwards hides loading, so the
 * loading state spans both requests. Privilege taps fetch product details, and showServiceDialog
 * builds a two-button dialog whose listeners call back into this presenter's view.
 */
package roaming.ui;

import android.content.Context;
import android.text.TextUtils;

import app.roaming.constant.RoamingConstants;
import app.roaming.model.RoamingHomeModel;
import app.roaming.view.RoamingDetailView;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingParticulBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.TopCountryBean;
import com.welveren.gmcchh.widget.RoundedDialog;

import java.util.ArrayList;
import java.util.List;

public class RoamingHomePresenter {

	/**
	 * Package-private so the callback and dialog listener classes in this package can reach the
	 * view directly.
	 */
	RoamingDetailView view;
	private RoamingHomeModel model;

	public RoamingHomePresenter(RoamingDetailView view) {
		this.view = view;
		model = new RoamingHomeModel();
	}

	public String getTitle() {
		return "国际漫游";
	}

	public String getBackLabel() {
		return "返回";
	}

	public void loadHomeData() {
		view.showLoading();
		model.fetchHome(new RoamingQueryCallback(this));
	}

    public void loadParticulars() {
        model.fetchParticulars(new RoamingParticularCallback(this));
    }

	public void onPrivilegeClicked(RoamingParticulBean.IndexInfo.PrivilegeInfo item) {
		view.showPrivileges(model.getPrivileges());

		String commCode = item.getCommCode();
        model.fetchProductDetails(commCode, new ProductDetailsCallback(this));
	}

	public void loadTopCountries() {
		List<TopCountryBean> topCountryBeans = new ArrayList<TopCountryBean>();

		// regionNames and regionIcons are read as parallel arrays, each needing at least eight
		// entries; entry i of both builds one top-country bean.
		for (int i = 0; i < 8; i++) {
			TopCountryBean bean = new TopCountryBean();
			bean.setName(RoamingConstants.regionNames[i]);
			bean.setImgUrl(RoamingConstants.regionIcons[i]);
			topCountryBeans.add(bean);
		}

		view.showTopCountries(topCountryBeans);
	}

	public void handleParticulars(RoamingParticulBean particulBean) {
		// Privileges are shown only when getIsLogin is exactly "0"; otherwise nothing happens. The
		// list holds base info first, then privilege info.
		if (TextUtils.equals("0", particulBean.getIsLogin())) {
			List<List<RoamingParticulBean.IndexInfo.PrivilegeInfo>> privileges = new ArrayList<List<RoamingParticulBean.IndexInfo.PrivilegeInfo>>();
			privileges.add(particulBean.getIndexInfo().getBaseInfo());
			privileges.add(particulBean.getIndexInfo().getPrivilegeInfo());
			view.showPrivileges(privileges);
		}
	}

	public void showServiceDialog(Context context, String message) {
		RoundedDialog confirmDialog = new RoundedDialog(context);
		confirmDialog.setTitleText("提示");
		confirmDialog.setContent(message);

		confirmDialog.setLeftColor("#999999");
		confirmDialog.setLeftText("取消");
		confirmDialog
				.setOnLeftClickListener(new DialogCancelListener(this, confirmDialog));

		confirmDialog.setRightColor("#0085d0");
		confirmDialog.setRightText("人工客服");
		confirmDialog.setOnRightClickListener(new DialogConfirmListener(this,
				confirmDialog));

		confirmDialog.show();
	}

	public void cancelRequest() {
		model.cancel();
	}
}
