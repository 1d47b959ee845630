/*
 * Sends apply-invoice requests for InvoiceInquiryPresenter through one ApplyInvoiceRequest, made
 * in the constructor and reused for every call.
 */
package invoice.service.impl;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.newui.query.invoice.data.entity.AppluInvoiceResponseBean;

import java.util.HashMap;
import java.util.Map;

import base.BaseActivity;
import app.callback.Callback;
import app.request.NetworkRequest;
import invoice.request.ApplyInvoiceRequest;
import invoice.service.ApplyInvoiceService;

public class ApplyInvoiceRepository implements ApplyInvoiceService{

    private ApplyInvoiceRequest applyRequest;

    public ApplyInvoiceRepository() {
        applyRequest = new ApplyInvoiceRequest();
    }
    @Override
    public void requestApplyInvoice(BaseActivity baseActivity, String billCycle, Callback<AppluInvoiceResponseBean> callback){
        NetworkRequest request = applyRequest.createRequest();
        request.setCallback(callback);
        // The callback and the owning activity are attached before execute sends the request.
        request.setOwner(baseActivity);

        Map<String,String> map = new HashMap<>();
        map.put("billCycle",billCycle);
        // The body is a one-key JSON object; for example, billCycle "abc" becomes
        // {"billCycle":"abc"}.
        request.setBody(JSON.toJSONString(map));
        applyRequest.execute(request);
    }
}
