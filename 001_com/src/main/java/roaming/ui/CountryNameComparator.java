/*
 * Orders country beans by their sort-letter string, for sorting each continent list in
 * RoamingCountryPresenter.
 */
package roaming.ui;

import com.welveren.gmcchh.newui.business.roaming.data.entity.PartCountryBean;

import java.util.Comparator;

class CountryNameComparator implements Comparator {

	final RoamingCountryPresenter presenter;

	CountryNameComparator(RoamingCountryPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareSortLetters((PartCountryBean) o1, (PartCountryBean) o2);
	}

	public int compareSortLetters(PartCountryBean o1, PartCountryBean o2) {
		String firstLetters = o1.getSortLetters();
		String secondLetters = o2.getSortLetters();
		// Plain string order puts "#" before "A" to "Z". Collections.sort is stable, so countries
		// that share a letter keep their input order.
		return firstLetters.compareTo(secondLetters);
	}
}
