/*
 * A single shared service that sends survey triggers through one QuestionnaireResultsDao. The
 * private constructor builds the DAO once, and getDao exposes it so pending submissions can be
 * cleared.
 */
package app.service.impl;

import android.os.Handler;

import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.mobile.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import app.service.BusinessService;

public class BusinessServiceImpl implements BusinessService{

    private QuestionnaireResultsDao dao;
    private static volatile BusinessService instance;

    private BusinessServiceImpl() {
        if (this.dao == null) {
            this.dao = new QuestionnaireResultsDao();
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock stops two threads from each creating one.
     */
    public static BusinessService getInstance() {
        if (instance == null) {
            synchronized (BusinessServiceImpl.class) {
                if (instance == null) {
                    instance = new BusinessServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void submitBusiness(String triggerTime, String number, final Handler handler) {
        // Request body: a trigger time T and number N are serialized to JSON together with the
        // fixed businessValue 2.
        Map<String, Object> body = new HashMap<>();
        body.put("businessValue", "2");
        body.put("triggerTime", triggerTime);
        body.put("number", number);
        dao.submitQuestionnaire(true, CommonUtils.toJsonString(body), new BusinessCallback(this, handler));
    }

    @Override
    public BaseDao getDao() {
        return this.dao;
    }
}
