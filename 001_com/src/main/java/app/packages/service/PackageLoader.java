/*
 * Network-backed PackageRequester. Each call builds a new request from one shared PackageRequest,
 * attaches the caller's callback and owning activity, and hands the request to execute.
 */
package app.packages.service;

import com.welveren.gmcchh.core.beans.MyPackageBean;

import app.callback.Callback;
import app.packages.contract.PackageRequester;
import app.packages.request.PackageRequest;
import app.request.NetworkRequest;
import base.BaseActivity;

public class PackageLoader implements PackageRequester {
    private PackageRequest packageService;

    public PackageLoader() {
        packageService = new PackageRequest();
    }

    @Override
    public void requestPackages(BaseActivity context, Callback<MyPackageBean> callback) {
        NetworkRequest request = packageService.createRequest();
        request.setCallback(callback);
        request.setOwner(context);
        // Callback and owner are attached before execute, so they are in place when the request
        // runs.
        packageService.execute(request);
    }

}
