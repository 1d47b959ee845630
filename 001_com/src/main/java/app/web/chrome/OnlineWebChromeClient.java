/*
 * Drives the online service screen's WebView chrome: loading progress goes to the host view, and
 * each upload request is parked in one shared ChromeCallback until a result comes back. The
 * hosting activity must pass its activity results to handleActivityResult, which hands the picked
 * file to whichever callback is pending and then clears it.
 */
package app.web.chrome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welveren.gmcchh.newui.query.onlineservice.view.OnlineServiceActivity;

import app.web.contract.OnlineServiceView;
import brilalio.ChromeCallback;
import cytenor.CyteNor;

/**
 * Sends page progress to the hosting screen. File choosing, geolocation prompts and JS alerts all
 * go to one ChromeCallback made by CyteNor.
 */
public class OnlineWebChromeClient extends WebChromeClient {

    private OnlineServiceView host;

    private CyteNor chooserFactory;

    /**
     * Holds the pending upload callbacks between opening a chooser and handleActivityResult.
     */
    private ChromeCallback fileChooser;

    public OnlineWebChromeClient(OnlineServiceActivity activity) {
        host = activity;
        chooserFactory = new CyteNor(host);
        fileChooser = chooserFactory.createChromeCallback();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // WebView reports progress from 0 to 100.
        host.showProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    /**
     * These overloads are not overrides; older WebView versions look them up by signature.
     * acceptType and capture are ignored.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        fileChooser.openFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        fileChooser.openFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        fileChooser.openFileChooser(uploadMsg);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return fileChooser.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        fileChooser.showGeolocationPrompt(origin, callback);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        return fileChooser.onJsAlert(view, url, message, result);
    }

    public ValueCallback<Uri> getUploadMessage() {
        return fileChooser.getFileCallback();
    }

    /**
     * API 21 and up answers request code 100 through the Uri[] callback; older versions answer
     * code 1 through the single-Uri callback. Any other code is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 100) {
                if (fileChooser.getFilePathCallback() != null) {
                    // parseResult gives null on cancel or missing data. The callback is cleared
                    // after delivery so it is not answered twice.
                    fileChooser.getFilePathCallback().onReceiveValue(FileChooserParams.parseResult(resultCode, data));
                    fileChooser.setFilePathCallback(null);
                }
            }
        } else {
            if (requestCode == 1) {
                if (fileChooser.getFileCallback() != null) {
                    // A cancelled or empty result still sends null, so the page's file input gets
                    // an answer.
                    Uri result = ((data == null) || (resultCode != Activity.RESULT_OK)) ? null : data.getData();
                    fileChooser.getFileCallback().onReceiveValue(result);
                    fileChooser.setFileCallback(null);
                }
            }
        }
    }
}
