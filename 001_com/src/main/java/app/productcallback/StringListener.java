/*
 * Receives an unparsed string response on success, or an ErrorBean on failure.
 */
package app.productcallback;

import com.welveren.gmcchh.core.beans.ErrorBean;

public interface StringListener {
	void onSuccess(String data);

	void onError(ErrorBean error);
}
