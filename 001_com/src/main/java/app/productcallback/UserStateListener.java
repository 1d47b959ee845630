/*
 * Receives a user state query result as a parsed bean, or an ErrorBean on failure.
 */
package app.productcallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.UserStateBean;

public interface UserStateListener {
	void onSuccess(UserStateBean data);

	void onError(ErrorBean error);
}
