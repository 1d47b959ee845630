/*
 * Describes the search-by-number call for BaseRequester: service name, sender, type and cache
 * policy. It also has fastjson parse the response body into an InvoiceSerchResponseBean.
 */
package invoice.request;

import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceSerchResponseBean;

import app.base2.BaseRequester;
import app.cache.CachePolicy;

public class InvoiceSearchRequest extends BaseRequester implements CachePolicy{
    @Override
    public Object parse(String responseBody) {
        return parseSearchResponse(responseBody);
    }

    @Override
    public CachePolicy getCachePolicy() {
        // Returns itself because the class implements CachePolicy.
        return this;
    }

    @Override
    public String getSender() {
        // Yields "InvoiceSearchRequest", this class's simple name.
        return getClass().getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "GMCCAPP_520_008_001_002";
    }

    @Override
    public int getType() {
        return 0;
    }

    public InvoiceSerchResponseBean parseSearchResponse(String result){
        return JSONObject.parseObject(result,InvoiceSerchResponseBean.class);
    }
}
