/*
 * Shares by opening a web share page in whichever app handles ACTION_VIEW for the built URL,
 * passing the app key, the share id, an image URL and the text as query parameters. Success is
 * reported as soon as the Activity is started, not when the share completes.
 */
package app.share3;

import android.content.Intent;
import android.net.Uri;

import com.welveren.inter.KeyInformationInteface;
import com.welveren.inter.ShareInfo;

import app.util.ShareHandler;

public class ChinaMobileShareHandler extends ShareHandlerBase {
    private ShareHandler callback;
    
    private KeyInformationInteface keyInfo;

    public ChinaMobileShareHandler(ShareHandler callback,KeyInformationInteface keyInfo) {
        this.callback = callback;
        this.keyInfo=keyInfo;
    }

    @Override
    public void share(ShareInfo info) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Key values are concatenated into the query exactly as returned; the image URL and
        // content are URL-encoded.
        intent.setData(Uri.parse("http://app.weibo.10086.cn/apps/share/share.php?" + "app_key="
                + keyInfo.getChinaMobileAppKey() + "&share_id="
                + keyInfo.getChinaMobileShareID() + "&share_pic="
                + Uri.encode(info.getShareImageWebUrl()) + "&app_text=" + Uri.encode(info.getShareContent())));

        // If no app can handle the URL, startActivity throws ActivityNotFoundException, and
        // notifySuccess is then not reached.
        info.getActivity().startActivity(intent);
        callback.notifySuccess();
    }
}
