/*
 * Orders Category entries by String.compareTo on their ids. With the single-character ids
 * CountriesAdapter builds, "#" sorts before "A" to "Z". A null id throws.
 */
package adapter;

import com.welveren.gmcchh.core.beans.CategoryResult;

import java.util.Comparator;

// Comparator接口包含了两个方法：compare() 和equals() 。

class CountryComparator implements Comparator {
	final CountriesAdapter adapter;

	CountryComparator(CountriesAdapter adapter) {
		this.adapter = adapter;
	}

	public int compareCountryNames(CategoryResult.Category country1, CategoryResult.Category country2) {
		// left return 小于0
		// right return 大于0
		return country1.getId().compareTo(country2.getId());
	}

	// 按首字母的正序排列
	public int compare(Object firstObject, Object secondObject) {
		return compareCountryNames((CategoryResult.Category) firstObject, (CategoryResult.Category) secondObject);
	}

}
