/*
 * Describes the apply-invoice call for BaseRequester: its service name, sender, type and cache
 * policy. It also turns the response body into an AppluInvoiceResponseBean with fastjson.
 */
package invoice.request;

import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.newui.query.invoice.data.entity.AppluInvoiceResponseBean;

import app.base2.BaseRequester;
import app.cache.CachePolicy;

public class ApplyInvoiceRequest extends BaseRequester implements CachePolicy{

    @Override
    public Object parse(String responseBody) {
        return parseInvoiceResponse(responseBody);
    }

    @Override
    public CachePolicy getCachePolicy() {
        // The class implements CachePolicy itself, so it returns itself.
        return this;
    }

    @Override
    public String getSender() {
        // Yields "ApplyInvoiceRequest", the class's simple name.
        return getClass().getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "GMCCAPP_520_008_001_003";
    }

    @Override
    public int getType() {
        return 0;
    }

    public AppluInvoiceResponseBean parseInvoiceResponse(String result){
        return JSONObject.parseObject(result,AppluInvoiceResponseBean.class);
    }
}
