/*
 * Hands a share off to the Activity class named in the bean, packing the bean, the key interface,
 * the timeline flag and the mode into the start intent's extras. The target Activity reads these
 * back by the EXTRA_ keys. Whatever it reports can go through the static callback returned by
 * getCallback, which each new handler replaces.
 */
package app.share3;

import android.content.Intent;
import android.os.Bundle;

import com.welveren.bean.ParameterToQQBean;
import com.welveren.inter.KeyInformationInteface;

import app.util.ShareHandler;

public class QQShareHandler extends ShareHandlerBase {
    public static final int MODE_NORMAL = 1;

    public static final int MODE_ALTERNATE = 2;
    
    public static final String EXTRA_PARAM = "qq_share_parame";
    
    public static final String EXTRA_KEY = "qq_share_key";
    
    public static final String EXTRA_TYPE = "qq_share_type";
    
    public static final String EXTRA_MODE = "qq_share_mode";

    private static ShareHandler callback;
    
    private KeyInformationInteface keyInfo;

    public QQShareHandler(ShareHandler callback,KeyInformationInteface keyInfo) {
        QQShareHandler.callback = callback;
        this.keyInfo=keyInfo;
    }

    @Override
    public void sendToQQ(final int mode, final ParameterToQQBean shareBean, boolean isTimeLine) {
        // A null bean, or a bean with no target class, produces a failure notice (only when a
        // callback is set), and nothing is started.
        if (shareBean == null || shareBean.getShareClass()==null) {
        	if(callback != null){
        		callback.notifyContent("分享失败");
        	}
        } else {
            Intent intent = new Intent(shareBean.getActivity(), shareBean.getShareClass());
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_PARAM, shareBean);
            bundle.putSerializable(EXTRA_KEY, keyInfo);
            // EXTRA_TYPE carries the boolean timeline flag, while the mode number travels under
            // EXTRA_MODE.
            bundle.putBoolean(EXTRA_TYPE, isTimeLine);
            bundle.putInt(EXTRA_MODE, mode);
            intent.putExtras(bundle);
            // Starting the Activity ends this handler's part; no success is reported here.
            shareBean.getActivity().startActivity(intent);
        }
    }

    public static ShareHandler getCallback() {
        return callback;
    }
}
