/*
 * Success and error callbacks for the product type table request.
 */
package contract.productarea;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessTableBean;

public interface BusinessTableListener {
    void onSuccess(BusinessTableBean businessTableBean);

    void onError(ErrorBean errorBean);

}
