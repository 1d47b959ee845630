/*
 * Loads package data from a text file on external storage rather than the network. It parses the
 * file as JSON into a MyPackageBean and hands it to the view on the calling thread.
 */
package app.packages.local;

import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.beans.MyPackageBean;
import com.welveren.mobile.util.CacheFileUtil;

import app.packages.contract.PackageRequester;
import app.packages.presenter.PackagePresenter;
import app.packages.service.PackageLoader;
import callback3.ApiCallback;
import base.BaseActivity;

public class LocalPackagePresenter implements PackagePresenter {

    private PackageRequester requester;
    /**
     * Package-visible so LocalPackageCallback can reach it.
     */
    ApiCallback view;


    public LocalPackagePresenter(ApiCallback view) {
        this.view = view;
        requester = new PackageLoader();
    }

    @Override
    public void loadPackages(BaseActivity context) {
        new LocalPackageCallback(this);
        String dir = Environment.getExternalStorageDirectory() + "/myPackages.txt";

        String result = CacheFileUtil.readTextFile(dir);
        // The parsed bean is passed on without a null check; fastjson parses a null or empty
        // string to null.
        view.onResult(JSONObject.parseObject(result, MyPackageBean.class));
    }

}
