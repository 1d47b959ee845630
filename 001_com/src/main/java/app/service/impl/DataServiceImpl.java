/*
 * A single shared service that turns a code, or a url with a channel, into a JSON request on one
 * WapUrlDao and passes the callback on. Both methods send nothing when the callback is null.
 */
package app.service.impl;

import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.core.daos.WapUrlDao;
import com.welveren.mobile.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import app.net.ResultCallback;
import app.service.DataService;

public class DataServiceImpl implements DataService {

    private WapUrlDao dao;
    private static volatile DataService instance;

    private DataServiceImpl() {
        if (this.dao == null) {
            dao = new WapUrlDao();
        }
    }

    /**
     * Creates the singleton lazily, using double-checked locking on the volatile field.
     */
    public static DataService getInstance() {
        if (instance == null) {
            synchronized (DataServiceImpl.class) {
                if (instance == null) {
                    instance = new DataServiceImpl();

                }
            }
        }
        return instance;
    }

    @Override
    public void queryByCode(String code, ResultCallback<String> callback) {
        if (callback != null) {
            Map<String, Object> body = new HashMap<>();
            body.put("code", code);
            // The code is passed both as the first argument and inside its JSON body.
            dao.loadAltUrl(code, CommonUtils.toJsonString(body), callback);
        }
    }

    @Override
    public BaseDao getDao() {
        return dao;
    }

    @Override
    public void queryByChannelUrl(String url, String channel, ResultCallback<String> callback) {
        if (callback != null) {
            Map<String, Object> body = new HashMap<>();
            body.put("channelId", channel);
            body.put("url", url);
            dao.loadUrl(channel + url, CommonUtils.toJsonString(body), callback);
        }
    }
}
