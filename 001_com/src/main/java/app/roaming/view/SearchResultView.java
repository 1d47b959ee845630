/*
 * Screen contract for roaming search: show results or history, append a further page of results,
 * and record the current page number.
 */
package app.roaming.view;

import com.welveren.gmcchh.newui.business.roaming.data.entity.SearchDataBean;

import java.util.List;

public interface SearchResultView {

    void showSearchResults(List<SearchDataBean> searchList);

    void showSearchHistory(List<SearchDataBean> searchDataList);

    void appendSearchResults(List<SearchDataBean> searchList);

    void setSearchPage(int page);

}
