/*
 * Turns roaming section data into five per-continent country lists and feeds them to a
 * CountryListView. loadCountries must run first: it fills the five lists and gives each country a
 * one-letter sort key from the pinyin of its name. It then sorts each list with
 * CountryNameComparator and moves "#" entries to the end. selectContinent marks one continent as
 * selected, moves the tab and shows the matching list, while onCountrySelected scrolls the view.
 * getContinents supplies the five entries whose positions 0-4 selectContinent switches on.
 */
package roaming.ui;

import android.text.TextUtils;

import app.roaming.constant.RoamingConstants;
import app.roaming.view.CountryListView;
import com.welveren.gmcchh.newui.business.roaming.data.entity.ContinentsBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.PartCountryBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingSectionQueryBean;
import com.welveren.mobile.util.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoamingCountryPresenter {

    private CountryListView view;
    private PinyinHelper pinyinConverter;
    /**
     * Per-continent lists filled by loadCountries and handed directly to view.showCountries; each
     * holds its countries in sorted order with "#" entries last.
     */
    private List<PartCountryBean> asiaCountries;
    private List<PartCountryBean> americaCountries;
    private List<PartCountryBean> europeCountries;
    private List<PartCountryBean> africaCountries;
    private List<PartCountryBean> oceaniaCountries;

    public RoamingCountryPresenter(CountryListView view) {
        // Shared helper that toSortLetter uses to convert each country name to pinyin.
        this.pinyinConverter = PinyinHelper.getInstance();
        this.view = view;
        asiaCountries = new ArrayList<PartCountryBean>();
        americaCountries = new ArrayList<PartCountryBean>();
        europeCountries = new ArrayList<PartCountryBean>();
        africaCountries = new ArrayList<PartCountryBean>();
        oceaniaCountries = new ArrayList<PartCountryBean>();
    }

    public String getTitle() {
        return "国际漫游";
    }

    public String getBackLabel() {
        return "返回";
    }

    public List<ContinentsBean> getContinents() {
        List<ContinentsBean> continents = new ArrayList<ContinentsBean>();
        // Builds exactly five entries from RoamingConstants.continentNames, so that array needs at
        // least five names; these are the positions 0-4 that selectContinent switches on.
        for (int i = 0; i < 5; i++) {
            ContinentsBean continent = new ContinentsBean();
            continent.setContinents(RoamingConstants.continentNames[i]);
            continents.add(continent);
        }
        return continents;
    }

    /**
     * Each call appends to the existing lists without clearing them, so calling it twice with the
     * same section puts every country in twice.
     */
    public void loadCountries(RoamingSectionQueryBean section) {
        RoamingSectionQueryBean.CountryRegionInfo countryRegionInfo = section.getCountryRegionInfo();
        // 亚洲国家
        List<RoamingSectionQueryBean.ASIAN> asian = countryRegionInfo.getASIAN();
        // Each of the five loops copies name, code, continent and English name into a
        // PartCountryBean and derives its sort letter from the name; only the source list and the
        // target list differ.
        for (int i = 0, size = asian.size(); i < size; i++) {
            PartCountryBean partCountryBean = new PartCountryBean();

            RoamingSectionQueryBean.ASIAN asianCountry = asian.get(i);
            String sortLetters = toSortLetter(asianCountry.getCountryRegionName());
            partCountryBean.setSortLetters(sortLetters);
            partCountryBean.setName(asianCountry.getCountryRegionName());
            partCountryBean.setCode(asianCountry.getCode());
            partCountryBean.setContinent(asianCountry.getContinent());
            partCountryBean.setEnglishName(asianCountry.getCountryRegionEnglishName());

            asiaCountries.add(partCountryBean);
        }
        sortAndMoveHashCountries(asiaCountries);

        // 美洲国家
        List<RoamingSectionQueryBean.AMERICA> america = countryRegionInfo.getAMERICA();
        for (int i = 0, size = america.size(); i < size; i++) {
            PartCountryBean partCountryBean = new PartCountryBean();

            RoamingSectionQueryBean.AMERICA item = america.get(i);
            String sortLetters = toSortLetter(item.getCountryRegionName());
            partCountryBean.setSortLetters(sortLetters);
            partCountryBean.setName(item.getCountryRegionName());
            partCountryBean.setCode(item.getCode());
            partCountryBean.setContinent(item.getContinent());
            partCountryBean.setEnglishName(item.getCountryRegionEnglishName());

            americaCountries.add(partCountryBean);
        }
        sortAndMoveHashCountries(americaCountries);

        // 欧洲国家
        List<RoamingSectionQueryBean.EUROPE> europe = countryRegionInfo.getEUROPE();
        for (int i = 0, size = europe.size(); i < size; i++) {
            PartCountryBean partCountryBean = new PartCountryBean();

            RoamingSectionQueryBean.EUROPE item = europe.get(i);
            String sortLetters = toSortLetter(item.getCountryRegionName());
            partCountryBean.setSortLetters(sortLetters);
            partCountryBean.setName(item.getCountryRegionName());
            partCountryBean.setCode(item.getCode());
            partCountryBean.setContinent(item.getContinent());
            partCountryBean.setEnglishName(item.getCountryRegionEnglishName());

            europeCountries.add(partCountryBean);
        }
        sortAndMoveHashCountries(europeCountries);

        // 非洲国家
        List<RoamingSectionQueryBean.AFRICA> africa = countryRegionInfo.getAFRICA();
        for (int i = 0, size = africa.size(); i < size; i++) {
            PartCountryBean partCountryBean = new PartCountryBean();

            RoamingSectionQueryBean.AFRICA item = africa.get(i);
            String sortLetters = toSortLetter(item.getCountryRegionName());
            partCountryBean.setSortLetters(sortLetters);
            partCountryBean.setName(item.getCountryRegionName());
            partCountryBean.setCode(item.getCode());
            partCountryBean.setContinent(item.getContinent());
            partCountryBean.setEnglishName(item.getCountryRegionEnglishName());

            africaCountries.add(partCountryBean);
        }
        sortAndMoveHashCountries(africaCountries);

        // 大洋洲国家
        List<RoamingSectionQueryBean.OCEANIA> oceania = countryRegionInfo.getOCEANIA();
        for (int i = 0, size = oceania.size(); i < size; i++) {
            PartCountryBean partCountryBean = new PartCountryBean();

            RoamingSectionQueryBean.OCEANIA item = oceania.get(i);
            String sortLetters = toSortLetter(item.getCountryRegionName());
            partCountryBean.setSortLetters(sortLetters);
            partCountryBean.setName(item.getCountryRegionName());
            partCountryBean.setCode(item.getCode());
            partCountryBean.setContinent(item.getContinent());
            partCountryBean.setEnglishName(item.getCountryRegionEnglishName());

            oceaniaCountries.add(partCountryBean);
        }
        sortAndMoveHashCountries(oceaniaCountries);
    }

    public void selectContinent(List<ContinentsBean> continents, int pos) {
        // Tapping the continent that is already selected does nothing: no flags change and the
        // view is not called again.
        boolean current = continents.get(pos).isSelect();
        if (!current) {
            // Clears every other continent's flag, so exactly one is selected after the loop.
            for (int i = 0, size = continents.size(); i < size; i++) {
                ContinentsBean continent = continents.get(i);
                if (pos == i) {
                    continent.setSelect(true);
                } else {
                    continent.setSelect(false);
                }
            }

            // Runs before the switch, so a position outside 0-4 still moves the tab marker but
            // shows no list.
            view.selectContinentTab(pos);

            // Position 0 is Asia, 1 America, 2 Europe, 3 Africa, 4 Oceania; the view receives the
            // presenter's own list, not a copy.
            switch (pos) {
                case 0:
                    view.showCountries(asiaCountries);
                    break;
                case 1:
                    view.showCountries(americaCountries);
                    break;
                case 2:
                    view.showCountries(europeCountries);
                    break;
                case 3:
                    view.showCountries(africaCountries);
                    break;
                case 4:
                    view.showCountries(oceaniaCountries);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 对国家进行排序并将首字母为#的元素增加到最后
     */
    private void sortAndMoveHashCountries(List<PartCountryBean> originalCountries) {

        // Sorting by the one-letter key puts "#" (character 35) ahead of "A" (65), so the "#"
        // group starts at the front and has to be moved.
        Collections.sort(originalCountries, new CountryNameComparator(this));

        List<PartCountryBean> hashCountries = new ArrayList<PartCountryBean>();
        // Walks backwards so remove(i) only shifts elements already visited. Example: sorted [#x,
        // #y, A1, B1] is scanned from index 3 down, collecting #y then #x and leaving [A1, B1].
        for (int i = originalCountries.size() - 1; i >= 0; i--) {
            PartCountryBean countryBean = originalCountries.get(i);
            if (TextUtils.equals("#", countryBean.getSortLetters())) {
                hashCountries.add(countryBean);
                originalCountries.remove(i);
            }
        }

        // The moved group is appended in reverse of its sorted order, so the example above ends as
        // [A1, B1, #y, #x].
        originalCountries.addAll(hashCountries);
    }

    private String toSortLetter(String countryRegionName) {
        // Only the first pinyin character counts: a pinyin starting with "b" gives "B", while one
        // starting with a digit or symbol gives "#".
        String pinyin = pinyinConverter.toPinyin(countryRegionName);
        String sortStr = pinyin.substring(0, 1).toUpperCase();
        return sortStr.matches("[A-Z]") ? sortStr.toUpperCase() : "#";
    }

    public void onCountrySelected(int pos) {
        // A position of -1 is ignored; any other value, including one out of range, goes straight
        // to scrollToCountry.
        if (pos != -1) {
            view.scrollToCountry(pos);
        }
    }

}
