/*
 * Receives lucky draw outcomes: an error with a numeric type and an ErrorBean, the draw response,
 * or newly loaded activity info.
 */
package callback;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetActivityInfoResponseBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.LuckdrawResponseBean;

public interface LuckdrawCallback {

    public void onLuckdrawError(final int errorType, final ErrorBean error);

    public void onLuckdrawResult(final LuckdrawResponseBean result);

    public void onActivityInfoLoaded(final GetActivityInfoResponseBean info);

}
