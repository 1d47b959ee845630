/*
 * Receives a relationship query result: onSuccess with the parsed bean, or onError with the error.
 */
package app.productcallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.RelationshipBean;

public interface RelationshipListener {
	void onSuccess(RelationshipBean data);

	void onError(ErrorBean error);
}
