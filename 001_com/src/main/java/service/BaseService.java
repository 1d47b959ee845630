/*
 * Wraps one CommonDao that a subclass constructor sets. request loads through it, and cancel
 * clears and drops it, after which request does nothing.
 */
package service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.daos.CommonDao;

public class BaseService {
    protected CommonDao dao;

    public void cancel(){
        if(dao != null){
            dao.clear();
            dao = null;
        }

    }

    public void request(ResultCallback callback) {
        if(dao != null) {
            dao.loadData(callback);
        }
    }
}
