/*
 * Hands a share off to the Activity class named in the bean, passing the bean, the key interface
 * and the type number as intent extras under the sianweibo_ keys. The static callback is shared by
 * all instances, replaced on each construction and exposed through getCallback.
 */
package app.share3;

import android.content.Intent;
import android.os.Bundle;

import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.inter.KeyInformationInteface;

import app.util.ShareHandler;

public class SinaWeiboShareHandler extends ShareHandlerBase {
    /**
     * TYPE_IMAGE and TYPE_WEBPAGE are only forwarded in the extras; this class does not branch on
     * them.
     */
    public static final int TYPE_IMAGE = 1;

    public static final int TYPE_WEBPAGE = 2;

    private static ShareHandler callback;

    private ParameterToSinaWeiboBean shareBean;
    
    private KeyInformationInteface keyInfo;

    public SinaWeiboShareHandler(ShareHandler callback,KeyInformationInteface keyInfo) {
        SinaWeiboShareHandler.callback = callback;
        this.keyInfo=keyInfo;
    }

    @Override
    public void sendToSinaWeibo(final int type, final ParameterToSinaWeiboBean shareBean) {
        // The bean is stored before the null check, so a null bean also clears the one kept from
        // an earlier call.
        this.shareBean = shareBean;
        if (this.shareBean == null || this.shareBean.getShareClass()==null) {
        	if(callback != null){
        		callback.notifyContent("分享失败");
        	}
        } else {
            Intent intent = new Intent(this.shareBean.getActivity(), this.shareBean.getShareClass());
            Bundle bundle = new Bundle();
            bundle.putParcelable("sianweibo_parame", this.shareBean);
            bundle.putSerializable("sianweibo_key", keyInfo);
            bundle.putInt("sianweibo_type", type);
            intent.putExtras(bundle);
            this.shareBean.getActivity().startActivity(intent);
        }
    }

    public static ShareHandler getCallback() {
        return callback;
    }
}
