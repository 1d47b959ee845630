package app.roaming.view;

import com.welveren.gmcchh.newui.business.roaming.data.entity.PartCountryBean;

import java.util.List;

/**
 * Receives country lists and page counts; errors arrive as a string resource id.
 */
public interface CountryListView {

    void showCountries(List<PartCountryBean> partCountries);

    void showPageCount(int pageCount);

    void showCountryError(int resId);

}
