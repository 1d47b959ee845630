/*
 * Submits a survey trigger for a number; the reply arrives as a Handler message.
 */
package app.service;

import android.os.Handler;

public interface BusinessService extends BaseService{
    void submitBusiness(String triggerTime, String number, Handler handler);
}
