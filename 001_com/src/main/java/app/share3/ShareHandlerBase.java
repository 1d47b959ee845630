package app.share3;

import com.welveren.bean.ParameterToAliPayBean;
import com.welveren.bean.ParameterToQQBean;
import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.inter.ShareInfo;
import com.welveren.inter.ShareSender;

/**
 * Every channel method is a no-op here, so each handler overrides only its own channel. Calling
 * any other channel's method on that handler does nothing and never reaches the callback.
 */
public abstract class ShareHandlerBase implements ShareSender {

    @Override
    public void share(ShareInfo info) {
        // do nothing, just wait for the sub-class overrides current method.
    }

    @Override
    public void sendToSinaWeibo(int type, final ParameterToSinaWeiboBean shareBean) {
        // do nothing, just wait for the sub-class overrides current method.

    }

    @Override
    public void sendToQQ(int mode, final ParameterToQQBean shareBean, boolean flag) {
        // do nothing, just wait for the sub-class overrides current method.

    }

    @Override
    public void sendToAliPay(int type, final ParameterToAliPayBean shareBean, boolean isTimeLine) {
        // do nothing, just wait for the sub-class overrides current method.

    }

    @Override
    public void sendToWeiXin(int type, final ParameterToWeiXinBean shareBean, boolean isTimeLine) {
        // do nothing, just wait for the sub-class overrides current method.

    }
}
