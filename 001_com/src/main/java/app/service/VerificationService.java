/*
 * Requests a verification code, posting the reply to a Handler.
 */
package app.service;

import android.os.Handler;

public interface VerificationService extends BaseService{
    void fetchVerificationCode(Handler handler);
}
