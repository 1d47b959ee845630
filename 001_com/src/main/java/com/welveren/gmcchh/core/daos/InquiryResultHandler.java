/*
 * Interprets the guarded inquiry reply by its result code and reports the outcome to the caller's
 * ResultCallback. onSuccess repeats loadInquiry with the original arguments instead. Despite its
 * name, onFailure is the path that reads the reply text.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.DoubleShortInquiryBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class InquiryResultHandler implements RepeatCallLimiter.RepeatCallback {
    final InquiryResponseListener parent;

    InquiryResultHandler(InquiryResponseListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onFailure(String response)
    {
        JSONObject json;
        String result;
        String desc;
        try
        {
            // Both result and desc must be present, even with a success code; otherwise errorBean
            // is reported with its message unchanged.
            json = new JSONObject(response);
            result = json.getString("result");
            desc = json.getString("desc");
        }catch(JSONException ex){
            parent.callback.onError(parent.errorBean);
            return;
        }
        // A "000" code parses the full reply. A null bean from parseInquiry is reported as an
        // error, not a success.
        if("000".equals(result)){
            DoubleShortInquiryBean bean = parent.dao.parseInquiry(response);
            if(bean!=null){
                parent.callback.onSuccess(bean);
            } else {
                parent.callback.onError(parent.errorBean);
            }
        }else if("010".equals(result)){
            // Without forceRefresh the error is reported right away and no session check runs.
            // With forceRefresh it is reported only if that check fails.
            if(!parent.forceRefresh) {
                parent.callback.onError(parent.errorBean);
                return;
            }
            LoginSessionDao sessionDao = new LoginSessionDao() ;
            // The session check's outcome arrives at InquiryRetryCallback.
            sessionDao.checkSession(new InquiryRetryCallback(this));
        }else {
            // For any other code, the server's desc overwrites the message on the errorBean shared
            // with this call's error listener before it is reported.
            parent.errorBean.message = desc;
            parent.callback.onError(parent.errorBean);
        }
    }

    @Override
    public void onSuccess()
    {
        parent.dao.loadInquiry(parent.forceRefresh, parent.queryKey, parent.callback);
    }
}
