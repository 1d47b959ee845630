/*
 * Turns a loaded FamilyInfoBean into the single string the ShortNumCallback expects, which is the
 * bean's getIsOrderSMSPackage value. Errors are passed on unchanged.
 */
package app.shortnumber;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.FamilyInfoBean;

import app.net.ResultCallback;
import app.shortnumber.api.ShortNumCallback;

class FamilyInfoCallback implements ResultCallback<FamilyInfoBean> {

    final FamilyInfoController outer;
    final ShortNumCallback listener;

    FamilyInfoCallback(FamilyInfoController outer, ShortNumCallback listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onSuccess(FamilyInfoBean result) {
        // A null bean is dropped, so the listener gets neither onResult nor onError for this load.
        if (result != null) {
            listener.onResult(result.getIsOrderSMSPackage());
        }
    }

    @Override
    public void onError(ErrorBean bean) {
        listener.onError(bean);
    }
}
