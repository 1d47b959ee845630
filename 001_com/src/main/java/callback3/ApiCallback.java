/*
 * Callback with two outcomes: a MyPackageBean result on success, or an ErrorBean on failure.
 */
package callback3;

import com.welveren.gmcchh.core.beans.MyPackageBean;
import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;

public interface ApiCallback {
    void onResult(MyPackageBean detail);

    void onError(ErrorBean errorBean);
}
