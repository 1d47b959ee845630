/*
 * Describes the activity-info request to BaseRequester: its service name, a type code, itself as
 * cache policy, and the parsing of the reply text into a GetActivityInfoResponseBean through
 * fastjson.
 */
package network.request;

import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetActivityInfoResponseBean;

import app.base2.BaseRequester;
import app.cache.CachePolicy;

public class ActivityInfoTask extends BaseRequester implements CachePolicy{

    @Override
    public Object parse(String content) {
        return parseActivityInfo(content);
    }

    @Override
    public CachePolicy getCachePolicy() {
        return this;
    }

    @Override
    public String getSender() {
        return getClass().getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "GMCCAPP_520_002_001_001";
    }

    @Override
    public int getType() {
        // The literal contains no "g3", so this always returns 5.
        if("http://service.example/app".indexOf("g3")> -1) {
            return 1;
        }else {
            return 5;
        }
    }

    public GetActivityInfoResponseBean parseActivityInfo(String content) {
        return JSONObject.parseObject(content,GetActivityInfoResponseBean.class);
    }
}
