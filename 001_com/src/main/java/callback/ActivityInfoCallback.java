/*
 * Receives an activity info request result: the parsed response on success or an ErrorBean on
 * failure.
 */
package callback;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetActivityInfoResponseBean;

public interface ActivityInfoCallback {

	public void onActivityInfo(GetActivityInfoResponseBean info);

	public void onError(ErrorBean error);

}
