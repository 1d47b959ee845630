/*
 * Success and error callbacks for a single business list request.
 */
package contract.productarea;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessListBean;

public interface BusinessListListener {
    void onSuccess(BusinessListBean businessListBean);

    void onError(ErrorBean errorBean);

}
