/*
 * Sets up a CommonDao request for the current user's state and parses the JSON response into a
 * UserStateBean with fastjson; caching and shared error handling are off.
 */
package app.productdata;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.UserStateBean;

public class UserStateDao extends CommonDao {

    @Override
    protected Object parseResponse(String response) {
        return parseUserState(response);
    }

    public UserStateDao() {
        url = "GMCCAPP_430_014_001_001";
        urlPrefix = "serv/";
        needsRefresh = true;
        cacheEnabled = false;  // 不使用缓存
        forceRefresh = false;  // 忽略特殊控制标志
        requiresErrorHandler = false;  // 不使用统一的错误处理
        // ProductDetailsRepository.queryUserState loads without assigning cacheKey, unlike its
        // other queries, so the value set here is the one that load uses.
        cacheKey = "";
    }

    protected UserStateBean parseUserState(String response) {
        return JSON.parseObject(response, UserStateBean.class);
    }
}
