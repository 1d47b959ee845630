/*
 * Receives colony-info loads: onColonyInfo with the loaded bean, or onError with an ErrorBean.
 */
package app.shortnumber.api;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ColonyInfoBean;

public interface ColonyInfoListener {

    void onError(ErrorBean errorBean);

    void onColonyInfo(ColonyInfoBean bean);
}
