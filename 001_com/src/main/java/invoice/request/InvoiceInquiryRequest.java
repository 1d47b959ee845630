/*
 * Describes the invoice list inquiry for BaseRequester: service name, sender, type and cache
 * policy. It also has fastjson parse the response body into a GetInvoiceInquiryResponseBean.
 */
package invoice.request;

import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.newui.query.invoice.data.entity.GetInvoiceInquiryResponseBean;

import app.base2.BaseRequester;
import app.cache.CachePolicy;

public class InvoiceInquiryRequest extends BaseRequester implements CachePolicy{


    @Override
    public Object parse(String responseBody) {
        return parseInquiryResponse(responseBody);
    }

    @Override
    public CachePolicy getCachePolicy() {
        // Returns this object, which is itself a CachePolicy.
        return this;
    }

    @Override
    public String getSender() {
        // Yields "InvoiceInquiryRequest", the simple name of this class.
        return getClass().getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "GMCCAPP_520_008_001_001";
    }

    @Override
    public int getType() {
        return 0;
    }

    public GetInvoiceInquiryResponseBean parseInquiryResponse(String result){
        return JSONObject.parseObject(result,GetInvoiceInquiryResponseBean.class);
    }
}
