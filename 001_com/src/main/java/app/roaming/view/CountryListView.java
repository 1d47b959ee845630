package app.roaming.view;

import com.welveren.gmcchh.newui.business.roaming.data.entity.PartCountryBean;

import java.util.List;

/**
 * Receives country lists, the selected continent tab and the country to scroll to.
 */
public interface CountryListView {

    void showCountries(List<PartCountryBean> partCountries);

    void selectContinentTab(int position);

    void scrollToCountry(int position);

}
