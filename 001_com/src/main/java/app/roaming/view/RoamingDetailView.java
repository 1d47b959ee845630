/*
 * Contract for a roaming detail screen. A caller pushes product details, particulars, section
 * query results, a summary, privilege groups, top countries, messages and tips into it, and
 * toggles the loading and empty states. Errors come through two methods, showError and
 * showLoadError, and both take an ErrorBean.
 */
package app.roaming.view;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingParticulBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingSectionQueryBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.TopCountryBean;

import app.productdata.ProductDetailsDao;

import java.util.List;

public interface RoamingDetailView {

    void showError(ErrorBean errorBean);

    void showProductDetails(ProductDetailsBean productDetailsBean);

    void showParticulars(RoamingParticulBean roamingParticulBean);

    void showSectionQuery(RoamingSectionQueryBean roamingSectionQueryBean);

    void showSummary(ProductDetailsDao details);

    void showMessage(String message);

    /**
     * Privileges arrive already grouped: each inner list is one group of PrivilegeInfo entries.
     */
    void showPrivileges(List<List<RoamingParticulBean.IndexInfo.PrivilegeInfo>> privilegeInfos);

    void showLoadError(ErrorBean error);

    void showTip(String tip);

    void showTopCountries(List<TopCountryBean> topCountryBeans);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void hideEmpty();
}
