/*
 * Describes the lucky-draw request to BaseRequester in the same way as ActivityInfoTask, except
 * for its service name and reply type: fastjson maps the reply text onto a LuckdrawResponseBean.
 */
package network.request;

import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.LuckdrawResponseBean;

import app.base2.BaseRequester;
import app.cache.CachePolicy;

/**
 * 摇一摇抽奖接口请求
 */
public class LuckdrawTask extends BaseRequester implements CachePolicy {

    @Override
    public Object parse(String content) {
        return parseLuckdraw(content);
    }

    @Override
    public CachePolicy getCachePolicy() {
        return this;
    }

    @Override
    public String getSender() {
        // Uses the runtime class, so this reports "LuckdrawTask" and a subclass would report its
        // own name.
        return getClass().getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "GMCCAPP_520_002_001_002";
    }

    @Override
    public int getType() {
        // With this fixed literal the "g3" check fails, so the type is 5.
        if ("http://service.example/app".indexOf("g3") > -1) {
            return 1;
        } else {
            return 5;
        }
    }

    /**
     * Called from parse, which hands the bean to the base requester typed only as Object.
     */
    public LuckdrawResponseBean parseLuckdraw(String content) {
        return JSONObject.parseObject(content, LuckdrawResponseBean.class);
    }

}
