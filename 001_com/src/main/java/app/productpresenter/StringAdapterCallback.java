/*
 * Forwards the raw string from PlainResponseDao's load to a StringListener on success, or the
 * ErrorBean on failure.
 */
package app.productpresenter;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;
import app.productcallback.StringListener;

class StringAdapterCallback implements ResultCallback<String> {

	final ProductDetailsRepository repository;
	final StringListener listener;

	StringAdapterCallback(ProductDetailsRepository repository, StringListener listener) {
		this.repository = repository;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String data) {
		listener.onSuccess(data);
	}

	@Override
	public void onError(ErrorBean error) {
		listener.onError(error);
	}


}
