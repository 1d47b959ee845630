/*
 * Query screen callbacks: a message, a data refresh and a result model.
 */
package shortnumber.contract;

import com.welveren.gmcchh.core.daos.BaseDao;

public interface ShortNumberQueryView {
    void showMessage(String message);

    void refreshData();

    void showResult(BaseDao model);
}
