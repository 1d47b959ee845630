/*
 * Contract for starting a package query owned by an activity, with the outcome sent to the
 * callback.
 */
package app.packages.contract;

import com.welveren.gmcchh.core.beans.MyPackageBean;

import app.callback.Callback;
import base.BaseActivity;

public interface PackageRequester {
    void requestPackages(BaseActivity context, Callback<MyPackageBean> callback);
}
