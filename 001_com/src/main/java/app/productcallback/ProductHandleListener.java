/*
 * Receives a product handle query result through onProductHandle, or its failure through onError.
 */
package app.productcallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductHandleBean;

public interface ProductHandleListener {
	void onProductHandle(ProductHandleBean data);

	void onError(ErrorBean error);
}
