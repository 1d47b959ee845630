/*
 * Interprets the first-step response text once the repeat-call limiter calls back. onSuccess
 * re-sends the same first-step request. onFailure reads result and desc and maps each result code
 * to the caller's ResultCallback. For code 010 it maps instead to a session check whose retry
 * moves on to the second step.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendedRegistrationResultCallback implements RepeatCallLimiter.RepeatCallback {
    final RecommendedRegistrationResponseListener responseListener;

    RecommendedRegistrationResultCallback(RecommendedRegistrationResponseListener responseListener)
    {
        this.responseListener = responseListener;
    }

    @Override
    public void onSuccess()
    {
        responseListener.dao.fetchRecommendedRegistration(responseListener.canRetry, responseListener.requestBody, responseListener.callback);
    }

    @Override
    public void onFailure(String response)
    {
        try
        {
            // Both result and desc are required; a body that is not JSON or lacks either lands in
            // the catch and reports the ErrorBean with the message it already holds.
            JSONObject json = new JSONObject(response);
            String resultCode = json.getString("result");
            String errorInfo = json.getString("desc");
            // Code 011 counts as success and delivers only desc, not the whole response, to the
            // caller.
            if(TextUtils.equals("011", resultCode))
            {
                responseListener.callback.onSuccess(errorInfo);
            } else
            if(TextUtils.equals("010", resultCode))
            {
                // When retries are off, the caller gets the error immediately and the session
                // check below does not run.
                if(!responseListener.canRetry)
                {
                    responseListener.callback.onError(responseListener.error);
                    return;
                }
                // The session check receives a RecommendedRegistrationRetryCallback, which
                // continues with fetchRecommendedRegistrationAlt rather than repeating this step.
                LoginSessionDao sessionDao = new LoginSessionDao();
                sessionDao.checkSession(new RecommendedRegistrationRetryCallback(this));
            } else
            {
                // Any other code replaces the default message with the server's desc before
                // reporting the error.
                responseListener.error.message = errorInfo;
                responseListener.callback.onError(responseListener.error);
            }
        }
        catch(JSONException e)
        {
            responseListener.callback.onError(responseListener.error);
        }
    }
}
