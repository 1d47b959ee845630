/*
 * Requests a verification code for the logged-in user's number. Each instance owns its own
 * VerificationCodeDao, and the factory creates a new instance for each request.
 */
package app.service.impl;

import android.os.Handler;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.core.daos.VerificationCodeDao;
import com.welveren.mobile.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import app.service.VerificationService;

public class VerificationServiceImpl implements VerificationService{
    private VerificationCodeDao dao;

    public VerificationServiceImpl() {
        if (this.dao == null) {
            this.dao = new VerificationCodeDao();
        }
    }

    @Override
    public void fetchVerificationCode(final Handler handler) {
        Map<String, Object> body = new HashMap<>();
        body.put("mobileNumber", GmcchhApplication.getInstance().getUserInfo().getNumber());
        body.put("type", "0");
        // The JSON body, holding the user's number and type 0, is stored as the DAO's cacheKey
        // before loadData runs, so it is in place when the load starts.
        dao.cacheKey = CommonUtils.toJsonString(body);
        dao.loadData(new VerificationCallback(this, handler));
    }

    @Override
    public BaseDao getDao() {
        return dao;
    }


}
