/*
 * Provides customer lookup as a lazily created singleton that wraps one OnlineServiceDao.
 * queryCustomer turns its arguments into a JSON parameter map and passes it, with the caller's
 * callback, to the DAO. getDao returns that same DAO, so every caller works on one shared
 * instance.
 */
package customerservice;

import android.text.TextUtils;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.core.daos.OnlineServiceDao;
import com.welveren.gmcchh.newui.query.onlineservice.data.entity.OnlineCustomerBean;
import com.welveren.mobile.util.CommonUtils;

import services.CustomerService;

import java.util.HashMap;
import java.util.Map;

public class CustomerServiceImpl implements CustomerService {

    private OnlineServiceDao dao;
    private static volatile CustomerServiceImpl instance;

    private CustomerServiceImpl() {
        this.dao = new OnlineServiceDao();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the second check inside the lock keeps two threads from both creating one.
     */
    public static CustomerServiceImpl getInstance() {
        if (instance == null) {
            synchronized (CustomerServiceImpl.class) {
                if (instance == null) {
                    instance = new CustomerServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseDao getDao() {
        return dao;
    }

    @Override
    public void queryCustomer(String entity, String code, String name, ResultCallback<OnlineCustomerBean> callback) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("enterType", entity);
        // Type "0" sends only enterType; any other type, "-1" included, also sends code and name.
        if (TextUtils.equals(entity, "0") == false) {
            paramMap.put("code", code);
            paramMap.put("name", name);
        }
        String param = CommonUtils.toJsonString(paramMap);

        dao.loadOnlineCustomer(true, param, callback);
    }
}
