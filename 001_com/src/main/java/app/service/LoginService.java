/*
 * Logs in with a type and password, posting the reply to a Handler.
 */
package app.service;

import android.os.Handler;

public interface LoginService extends BaseService{
    void login(String type, String password, Handler handler);
}
