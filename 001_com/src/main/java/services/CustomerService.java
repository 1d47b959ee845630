/*
 * Declares customer lookup by entry type, code and name, with the outcome reported to a
 * ResultCallback.
 */
package services;

import app.net.ResultCallback;

import app.service.BaseService;

import com.welveren.gmcchh.newui.query.onlineservice.data.entity.OnlineCustomerBean;

public interface CustomerService extends BaseService {

    void queryCustomer(String entity, String code, String name, ResultCallback<OnlineCustomerBean> callback);

}
