/*
 * Fetches a marketing case through a serv/ service without caching and turns the reply into a
 * MarketingCaseBean. It acts as its own cache store, with a read that returns null and a write
 * that keeps nothing. The parser reads preVerify and, only when it equals "1", builds one
 * PreVerifyDesc whose items come from the link array.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.MarketingCaseBean;
import com.welveren.gmcchh.core.beans.MarketingCaseBean.PreVerifyDesc;
import com.welveren.gmcchh.core.beans.MarketingCaseBean.PreVerifyDesc.PreVerifyDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketingCaseDao extends CommonDao implements CommonDao.CacheStore {

    public MarketingCaseDao() {
        super();
        url = "GMCCAPP_430_011_001_001";
        urlPrefix = "serv/";
        needsRefresh = true;
        cacheEnabled = false;
        forceRefresh = false;
        cacheKey = "";
        requiresErrorHandler = false;
        setCacheStore(this);
    }

    @Override
    public void writeCache(String data) {

    }

    @Override
    public String readCache() {
        return null;
    }

    @Override
    protected Object parseResponse(String response) {
        return parseMarketingCase(response);
    }

    protected MarketingCaseBean parseMarketingCase(String response) {
        MarketingCaseBean bean = new MarketingCaseBean();
        List<PreVerifyDesc> listPreVerify = new ArrayList<MarketingCaseBean.PreVerifyDesc>();

        try {
            JSONObject jsonRoot = new JSONObject(response);

            JSONObject jsonMarketingCase = jsonRoot.getJSONObject("marketingCase");
            // optString yields an empty string when preVerify is absent, so that case goes the
            // same way as any value other than "1".
            String preVerify = jsonMarketingCase.optString("preVerify");
            bean.setPreVerify(preVerify);

            if (TextUtils.equals("1", preVerify)) {
                PreVerifyDesc preVerifyDesc = new PreVerifyDesc();
                // The keys read here and below are spelled preVerfiyDesc and preVerfiyLink, unlike
                // preVerify. getJSONObject and getJSONArray throw if a key is missing.
                JSONObject jsonPreVerifyDesc = jsonMarketingCase.getJSONObject("preVerfiyDesc");
                String desc = jsonPreVerifyDesc.getString("desc");
                preVerifyDesc.setName(desc);

                JSONArray jsonPreVerifyArray = jsonPreVerifyDesc.getJSONArray("preVerfiyLink");
                List<PreVerifyDetail> items = new ArrayList<MarketingCaseBean.PreVerifyDesc.PreVerifyDetail>();
                int length = jsonPreVerifyArray.length();
                for (int i = 0; i < length; i++) {
                    PreVerifyDetail detail = new PreVerifyDetail();
                    JSONObject item = jsonPreVerifyArray.getJSONObject(i);
                    // Reply fields go into differently named setters: btnName to code, channel to
                    // name, funcCode to value, funcId to type, funcType to status, power to remark
                    // and url to date.
                    String btnName = item.getString("btnName");
                    detail.setCode(btnName);

                    String channel = item.getString("channel");
                    detail.setName(channel);

                    String funcCode = item.getString("funcCode");
                    detail.setValue(funcCode);

                    String funcId = item.getString("funcId");
                    detail.setType(funcId);

                    String funcType = item.getString("funcType");
                    detail.setStatus(funcType);

                    String power = item.getString("power");
                    detail.setRemark(power);

                    String url = item.getString("url");
                    detail.setDate(url);

                    items.add(detail);
                }
                preVerifyDesc.setItems(items);
                listPreVerify.add(preVerifyDesc);
            }

            // The raw JSON and the desc list are set only if parsing gets this far. Any exception
            // is swallowed and leaves the bean with at most preVerify set.
            bean.setJson(response);
            bean.setPreVerfiyDesc(listPreVerify);

        } catch (Exception e) {

        }
        return bean;
    }
}
