/*
 * A single shared service that sends login requests through one PasswordAuthDao. It reads the
 * mobile number from the application's user info at call time and reports through LoginCallback to
 * the caller's Handler.
 */
package app.service.impl;

import android.os.Handler;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.core.daos.PasswordAuthDao;
import com.welveren.mobile.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import app.service.LoginService;

public class LoginServiceImpl implements LoginService {

    private PasswordAuthDao dao;
    private static volatile LoginService instance;

    private LoginServiceImpl() {
        if (this.dao == null) {
            this.dao = new PasswordAuthDao();
        }
    }

    /**
     * Uses the same double-checked locking as the other singletons; the volatile field is needed
     * for the unlocked first read.
     */
    public static LoginService getInstance() {
        if (instance == null) {
            synchronized (LoginServiceImpl.class) {
                if (instance == null) {
                    instance = new LoginServiceImpl();

                }
            }
        }
        return instance;
    }

    @Override
    public void login(String type, String password, final Handler handler) {
        String mobileNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();

        // The body holds mobileNumber, password and loginType; the presenter passes its code as
        // the password.
        Map<String, Object> body = new HashMap<>();
        body.put("mobileNumber", mobileNumber);
        body.put("password", password);
        body.put("loginType", type);
        // The JSON is rebuilt on every call with the current user's number.
        dao.loginAuth(true, CommonUtils.toJsonString(body), new LoginCallback(this, handler));
    }

    @Override
    public BaseDao getDao() {
        return dao;
    }
}
