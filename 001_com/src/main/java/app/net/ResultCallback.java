/*
 * Callback that receives either a typed result or an ErrorBean.
 */
package app.net;

import com.welveren.gmcchh.core.beans.ErrorBean;

public interface ResultCallback<T> {
    public void onSuccess(T result);

    public void onError(ErrorBean error);
}
