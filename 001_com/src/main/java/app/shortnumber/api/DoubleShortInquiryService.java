/*
 * Declares a double-short query keyed by cacheKey that delivers a DoubleShortInquiryBean or an
 * error through a ResultCallback.
 */
package app.shortnumber.api;

import com.welveren.gmcchh.core.beans.DoubleShortInquiryBean;

import app.net.ResultCallback;

public interface DoubleShortInquiryService {

    void queryDoubleShort(boolean forceRefresh, String cacheKey
            , ResultCallback<DoubleShortInquiryBean> callback);
}
