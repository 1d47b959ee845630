package member.dao;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.other.member.data.entity.RegisterResponseBean;
import com.welveren.mobile.util.LogUtils;

public class RegisterDao extends CommonDao {


    private static final String cacheKey3 = LogUtils.getTagFor(RegisterDao.class);


    @Override
    protected Object parseResponse(String strValue) {
        return parseRegister(strValue);
    }

    public RegisterDao() {
        super();
        this.url = "GMCCAPP_510_004_001_002";
        if ("http://portal.example/app".indexOf("g3") > -1) {
            urlPrefix = "local/";
        } else {
            urlPrefix = "confactapp/";
        }
        needsRefresh = true;
        cacheEnabled = false;
        forceRefresh = false;
        requiresErrorHandler = false;

    }

    @Override
    public void clear() {
        requestQueue.cancelAll(cacheKey3);
        if (GmcchhApplication.getInstance().getKeywordList()
                .contains(cacheKey3)) {
            GmcchhApplication.getInstance().getKeywordList()
                    .remove(cacheKey3);
        }
    }

    protected RegisterResponseBean parseRegister(String result) {
        return JSON.parseObject(
                result, RegisterResponseBean.class);
    }


}
