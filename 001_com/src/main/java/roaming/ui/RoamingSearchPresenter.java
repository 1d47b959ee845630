/*
 * Searches the roaming country list for a SearchResultView. flattenCountries merges the five
 * continent lists of the section data into one list of SearchDataBean, which the caller keeps and
 * passes back into filterCountries on each query. Filtering reuses one results list held by this
 * presenter, and the outcome decides which view method receives it. A Timer also shows the
 * keyboard after a short delay until cancelTimer stops it.
 */
package roaming.ui;

import app.roaming.view.SearchResultView;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingSectionQueryBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.SearchDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class RoamingSearchPresenter {

	private SearchResultView view;
	private List<SearchDataBean> results;
	private String chineseRegex;
	private String englishRegex;
	private Timer timer;

	public RoamingSearchPresenter(SearchResultView view) {
		this.view = view;
		results = new ArrayList<SearchDataBean>();
		// 中文正则校验
		chineseRegex = "[\u4E00-\u9FA5]+";
		// 英文正则校验
		englishRegex = "^[A-Za-z]+$";
		timer = new Timer();
	}

	public String getTitle() {
		return "国际漫游";
	}

	public String getBackLabel() {
		return "返回";
	}

	/**
	 * The argument must be a RoamingSectionQueryBean or the cast throws ClassCastException. Output
	 * order is Oceania, Africa, America, Asia, Europe, not the tab order used by
	 * RoamingCountryPresenter.
	 */
	public List<SearchDataBean> flattenCountries(Serializable countries) {
		List<SearchDataBean> flatCountries = new ArrayList<SearchDataBean>();
		RoamingSectionQueryBean.CountryRegionInfo countryRegionInfo =
				((RoamingSectionQueryBean) countries)
						.getCountryRegionInfo();
		List<RoamingSectionQueryBean.OCEANIA> oceaniaList = countryRegionInfo.getOCEANIA();
		List<RoamingSectionQueryBean.AFRICA> africaList = countryRegionInfo.getAFRICA();
		List<RoamingSectionQueryBean.AMERICA> americaList = countryRegionInfo.getAMERICA();
		List<RoamingSectionQueryBean.ASIAN> asianList = countryRegionInfo.getASIAN();
		List<RoamingSectionQueryBean.EUROPE> europeList = countryRegionInfo.getEUROPE();
		// 大洋洲数据
		for (int i = 0, size = oceaniaList.size(); i < size; i++) {
			SearchDataBean sdb = new SearchDataBean();
			RoamingSectionQueryBean.OCEANIA oc = oceaniaList.get(i);

			sdb.setCode(oc.getCode());
			sdb.setContinent(oc.getContinent());
			sdb.setCountryRegionEnglishName(oc.getCountryRegionEnglishName());
			sdb.setCountryRegionName(oc.getCountryRegionName());
			flatCountries.add(sdb);
		}
		// 非洲数据
		for (int m = 0, size = africaList.size(); m < size; m++) {
			SearchDataBean sdb = new SearchDataBean();
			RoamingSectionQueryBean.AFRICA ac = africaList.get(m);

			sdb.setCode(ac.getCode());
			sdb.setContinent(ac.getContinent());
			sdb.setCountryRegionEnglishName(ac.getCountryRegionEnglishName());
			sdb.setCountryRegionName(ac.getCountryRegionName());
			flatCountries.add(sdb);
		}
		// 美洲数据
		for (int o = 0, size = americaList.size(); o < size; o++) {
			SearchDataBean sdb = new SearchDataBean();
			RoamingSectionQueryBean.AMERICA amc = americaList.get(o);

			sdb.setCode(amc.getCode());
			sdb.setContinent(amc.getContinent());
			sdb.setCountryRegionEnglishName(amc.getCountryRegionEnglishName());
			sdb.setCountryRegionName(amc.getCountryRegionName());
			flatCountries.add(sdb);
		}
		// 亚洲数据
		for (int p = 0, size = asianList.size(); p < size; p++) {
			SearchDataBean sdb = new SearchDataBean();
			RoamingSectionQueryBean.ASIAN ac = asianList.get(p);

			sdb.setCode(ac.getCode());
			sdb.setContinent(ac.getContinent());
			sdb.setCountryRegionEnglishName(ac.getCountryRegionEnglishName());
			sdb.setCountryRegionName(ac.getCountryRegionName());
			flatCountries.add(sdb);
		}
		// 欧洲数据
		for (int q = 0, size = europeList.size(); q < size; q++) {
			SearchDataBean sdb = new SearchDataBean();
			RoamingSectionQueryBean.EUROPE ec = europeList.get(q);

			sdb.setCode(ec.getCode());
			sdb.setContinent(ec.getContinent());
			sdb.setCountryRegionEnglishName(ec.getCountryRegionEnglishName());
			sdb.setCountryRegionName(ec.getCountryRegionName());
			flatCountries.add(sdb);
		}
		return flatCountries;
	}

	public void filterCountries(List<SearchDataBean> flatCountries, String input) {
		// The view was handed this same list instance last time, so clearing it here changes that
		// list too.
		if (results.size() > 0) {
			results.clear();
		}
		input = input.toString().trim().replaceAll(" ", "");// 将输入的字符串去空格处理
		int len = input.length();// 字符串长度
		String des = input.toLowerCase(); // 英文全部转换为小写

		// 数据过滤，过滤出符合条件的结果
		for (int i = 0, size = flatCountries.size(); i < size; i++) {
			SearchDataBean sdb = flatCountries.get(i);
			// String.matches needs the whole input to fit one pattern: all CJK characters in the
			// range for Chinese, all ASCII letters for English; mixed input such as letters plus
			// Chinese matches neither and adds nothing. Chinese input is compared as typed, while
			// English is lowercased on both sides, so "ABC" matches any English name containing
			// "abc".
			if (input.matches(chineseRegex)) {// 中文匹配
				if (sdb.getCountryRegionName().contains(input)) {
					results.add(sdb);
				}
			} else if (input.matches(englishRegex)) {// 英文匹配
				if (sdb.getCountryRegionEnglishName().toLowerCase().contains(des)) {
					results.add(sdb);
				}
			}
		}
		// Hits with non-empty input go to showSearchResults, and no hits with non-empty input go
		// to showSearchHistory. Empty input matches neither pattern, so results stay empty and go
		// to appendSearchResults.
		if (results.size() > 0 && len > 0) {
			view.showSearchResults(results);
		} else if (results.size() == 0 && len > 0) {
			view.showSearchHistory(results);
		} else {
			view.appendSearchResults(results);
		}
	}

	public void onResultSelected(int position) {
		// Position 0 triggers nothing; any other position is passed on less one, so 3 becomes
		// setSearchPage(2).
		if (position != 0) {
			view.setSearchPage(position - 1);
		}
	}

	public void scheduleShowKeyboard(Object inputMethodManager) {
		ShowKeyboardTask keyboardTask = new ShowKeyboardTask(this, inputMethodManager);
		// Runs ShowKeyboardTask once after 300 ms on the Timer's own background thread. After
		// cancelTimer the Timer rejects new tasks with IllegalStateException, so this must not be
		// called again afterwards.
		timer.schedule(keyboardTask, 300);
	}

	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}
}
