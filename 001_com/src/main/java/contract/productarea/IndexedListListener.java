/*
 * List callbacks that hand back the index and message given with the request, so the receiver can
 * match the result to its slot.
 */
package contract.productarea;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessListBean;

public interface IndexedListListener {
    void onSuccess(BusinessListBean businessListBean,int index,String message);

    void onError(ErrorBean errorBean,int index,String message);

}
