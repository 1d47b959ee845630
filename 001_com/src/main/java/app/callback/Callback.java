/*
 * Receives either the parsed bean or an ErrorBean for one request.
 */
package app.callback;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;

public abstract class Callback<T> {
    public abstract void onSuccess(T bean);

    public abstract void onError(ErrorBean error);
}
