/*
 * Turns mailbox responses fetched under the local prefix into a mailbox bean, with caching off and
 * refresh on. clear cancels this DAO's queued requests and removes its tag from the application's
 * keyword list.
 */
package app.mailbox;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxBean;

public class PullMailDao extends CommonDao {
    private static final String TAG = "PullMailDao";

    public PullMailDao() {
        url = "GMCCAPP_404_003_001_002";
        urlPrefix = "local/";

        forceRefresh = false;
        cacheEnabled = false;
        needsRefresh = true;
        requiresErrorHandler = false;
    }

    @Override
    public void clear() {
        requestQueue.cancelAll("PullMailDao");
        if (GmcchhApplication.getInstance().getKeywordList().contains("PullMailDao"))
            GmcchhApplication.getInstance().getKeywordList().remove("PullMailDao");
    }

    /**
     * 解析json串
     */
    protected MailBoxBean parseMailBox(String json) {
        return JSON.parseObject(json, MailBoxBean.class);
    }

    /**
     * 解析json串，交给parseMailBox处理
     */
    @Override
    protected Object parseResponse(String json) {
        // Parsing goes through parseMailBox, so a subclass can override that one method to change
        // how the bean is built without touching the response path.
        return parseMailBox(json);
    }
}
