/*
 * Receives a roaming query result: onSuccess with the list of roaming beans, or onError with the
 * error.
 */
package app.productcallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.QueryRoamingBean;

import java.util.ArrayList;

public interface RoamingListener {
    void onSuccess(ArrayList<QueryRoamingBean> data);

    void onError(ErrorBean error);
}
