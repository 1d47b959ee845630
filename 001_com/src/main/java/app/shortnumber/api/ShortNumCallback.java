/*
 * Receives a string result through onResult, or an ErrorBean through onError.
 */
package app.shortnumber.api;

import com.welveren.gmcchh.core.beans.ErrorBean;

public interface ShortNumCallback {

    void onError(ErrorBean errorBean);

    void onResult(String result);
}
