/*
 * Describes the invoice detail call for BaseRequester: service name, sender, type and cache
 * policy. It also has fastjson parse the response body into a GetInvoiceDetailResponseBean.
 */
package invoice.request;

import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.newui.query.invoice.data.entity.GetInvoiceDetailResponseBean;

import app.base2.BaseRequester;
import app.cache.CachePolicy;

public class InvoiceDetailRequest extends BaseRequester implements CachePolicy{

    @Override
    public Object parse(String responseBody) {
        return parseInvoiceDetail(responseBody);
    }

    @Override
    public CachePolicy getCachePolicy() {
        // Serves as its own cache policy, since the class implements CachePolicy.
        return this;
    }

    @Override
    public String getSender() {
        return getClass().getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "GMCCAPP_520_008_001_004";
    }

    @Override
    public int getType() {
        return 0;
    }

    public GetInvoiceDetailResponseBean parseInvoiceDetail(String result){
        // fastjson maps fields of the JSON body onto the bean's properties by name.
        return JSONObject.parseObject(result,GetInvoiceDetailResponseBean.class);
    }
}
