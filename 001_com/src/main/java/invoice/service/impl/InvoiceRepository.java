/*
 * Sends the three invoice requests for InvoiceSearchPresenter, one requester per kind. The inquiry
 * requester is made in the constructor; the apply and search requesters are made on first use and
 * then reused. Each method takes a request from its requester, attaches the callback and the
 * owning activity, adds a JSON body where the call has input, and executes it.
 */
package invoice.service.impl;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.newui.query.invoice.data.entity.AppluInvoiceResponseBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.GetInvoiceInquiryResponseBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceSerchResponseBean;

import java.util.HashMap;
import java.util.Map;

import base.BaseActivity;
import app.callback.Callback;
import app.request.NetworkRequest;
import invoice.request.ApplyInvoiceRequest;
import invoice.request.InvoiceInquiryRequest;
import invoice.request.InvoiceSearchRequest;
import invoice.service.InvoiceService;

public class InvoiceRepository implements InvoiceService{
    /**
     * Null until requestSearch first runs.
     */
    private InvoiceSearchRequest searchRequest;
    /**
     * Null until requestApplyInvoice first runs.
     */
    private ApplyInvoiceRequest applyRequest;
    private InvoiceInquiryRequest inquiryRequest;

    public InvoiceRepository() {
        inquiryRequest = new InvoiceInquiryRequest();
    }

    @Override
    public void requestInquiry(BaseActivity baseActivity, Callback<GetInvoiceInquiryResponseBean> callback) {
        NetworkRequest request = inquiryRequest.createRequest();
        request.setCallback(callback);
        request.setOwner(baseActivity);
        // No body is set, because the inquiry takes no parameters from the caller.
        inquiryRequest.execute(request);
    }

    @Override
    public void requestApplyInvoice(BaseActivity baseActivity, String billCycle, Callback<AppluInvoiceResponseBean> callback) {
        // Created on first use and kept, so later apply calls share this requester.
        if(null == applyRequest){
            applyRequest = new ApplyInvoiceRequest();
        }

        NetworkRequest request = applyRequest.createRequest();
        request.setCallback(callback);
        request.setOwner(baseActivity);

        Map<String,String> map = new HashMap<>();
        map.put("billCycle",billCycle);
        // Same body as ApplyInvoiceRepository: {"billCycle": value}.
        request.setBody(JSON.toJSONString(map));
        applyRequest.execute(request);
    }

    @Override
    public void requestSearch(BaseActivity baseActivity, String applyoid, Callback<InvoiceSerchResponseBean> callback){
        if(null == searchRequest){
            searchRequest = new InvoiceSearchRequest();
        }

        NetworkRequest request = searchRequest.createRequest();
        request.setCallback(callback);
        request.setOwner(baseActivity);

        Map<String,String> map = new HashMap<>();
        // The body holds the searched number under applyoid, for example {"applyoid":"42"}.
        map.put("applyoid",applyoid);
        request.setBody(JSON.toJSONString(map));
        searchRequest.execute(request);
    }
}
