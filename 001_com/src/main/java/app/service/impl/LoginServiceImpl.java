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
     * Lazy double-checked singleton; volatile keeps other threads from seeing a half-built
     * instance. Every caller shares one PasswordAuthDao.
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
    public void login(String type, String params, final Handler handler) {
        String mobileNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();

        Map<String, Object> tmp = new HashMap<>();
        tmp.put("mobileNumber", mobileNumber);
        tmp.put("password", params);
        tmp.put("loginType", type);
        // params goes out as the password field; the JSON is rebuilt on every call with the
        // current user's number.
        String validateInfo = CommonUtils.toJsonString(tmp);
        dao.loginAuth(true, validateInfo, new LoginCallback(this, handler));
    }

    @Override
    public BaseDao getDao() {
        return dao;
    }
}
