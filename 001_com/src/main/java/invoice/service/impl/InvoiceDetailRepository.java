/*
 * Fetches invoice detail for ApplyInvoicePresenter through one InvoiceDetailRequest, made in the
 * constructor and reused for every call.
 */
package invoice.service.impl;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.newui.query.invoice.data.entity.GetInvoiceDetailResponseBean;

import java.util.HashMap;
import java.util.Map;

import base.BaseActivity;
import app.callback.Callback;
import app.request.NetworkRequest;
import invoice.request.InvoiceDetailRequest;
import invoice.service.InvoiceDetailService;

public class InvoiceDetailRepository implements InvoiceDetailService{

    private InvoiceDetailRequest detailRequest;

    public InvoiceDetailRepository() {
        detailRequest = new InvoiceDetailRequest();
    }

    @Override
    public void requestInvoiceDetail(BaseActivity baseActivity, String applyoid, Callback<GetInvoiceDetailResponseBean> callback) {
        NetworkRequest request = detailRequest.createRequest();
        request.setCallback(callback);
        // The callback and the owning activity are attached before the request is executed.
        request.setOwner(baseActivity);

        Map<String,String> map = new HashMap<>();
        map.put("applyoid",applyoid);
        // The body holds only the id; for example, applyoid "42" becomes {"applyoid":"42"}.
        request.setBody(JSON.toJSONString(map));
        detailRequest.execute(request);
    }

}
