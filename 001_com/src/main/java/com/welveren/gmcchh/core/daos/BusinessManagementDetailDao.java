/*
 * Loads one product's detail from the server and maps the JSON reply into a
 * BusinessManagementDetailBean. loadDetail queues a POST request whose body is
 * encodeBody(keyword), with a response listener and an error listener that share one ErrorBean.
 * Both kinds of reply pass through the repeat-call limiter, and DetailResultCallback calls
 * parseDetail when the result is "000". clear cancels queued requests and drops this DAO's name
 * from the application keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.BusinessManagementDetailBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

public class BusinessManagementDetailDao extends BaseDao {
    private static final String TAG = LogUtils.getTagFor(BusinessManagementDetailDao.class);
    private static final String DAO_NAME = "BusinessManagementDetailsDao";

	/**
	 * 载入详情
	 * @param refresh 会话失效时是否尝试重新登录
	 * @param keyword 关键字
	 * @param callback 处理结果回调函数
	 */
	public void loadDetail(boolean refresh, String keyword, ResultCallback<BusinessManagementDetailBean> callback) {
		// A fresh ErrorBean is made for each call, because later callbacks overwrite its message
		// and code with the server's values.
		final ErrorBean errorBean = new ErrorBean();
		errorBean.message = "加载失败,请稍候再试!";
		String servicekey = "GMCCAPP_403_002_001_002"; // 服务编码
		String servicename = "local/"; // 服务名称
		String service_url = AppConstants
				.buildServiceUrl(servicekey, servicename);
		// The call is recorded under the same service key that both listeners later pass to
		// guardCall.
		repeatCallLimiter.recordCall(servicekey);
		DetailResponseListener responseListener = new DetailResponseListener(this, refresh, keyword, callback, errorBean);
		DetailErrorListener errorListener = new DetailErrorListener(this, refresh, keyword, callback, errorBean);
        // DAO_NAME is passed as the request tag, which is what clear cancels by.
        DetailRequest request = new DetailRequest(this, DAO_NAME, Request.Method.POST, service_url, responseListener, errorListener, keyword);
		requestQueue.add(request);
	}
	
	/**
	 * All ten product fields are read before any is set, so one missing field leaves the bean
	 * empty. A JSONException is printed, not thrown, and the bean is still returned. Example: a
	 * sonproduct of [{"code":"A","price":"5"}] gives one sub-bean with code A and price 5.
	 */
	final BusinessManagementDetailBean parseDetail(String rospString) {
        BusinessManagementDetailBean bean = new BusinessManagementDetailBean();
		try {
			JSONObject data = new JSONObject(rospString);
			JSONObject product = data.getJSONObject("product");
			String name = product.getString("name");
			String brand = product.getString("brand");
			String city = product.getString("city");
			String price = product.getString("price");
			String complex_intro = product.getString("complex_intro");
			String warm_remind = product.getString("warm_remind");
			String code = product.getString("code");
			String image = product.getString("image");
			String isCancel = product.getString("isCancel");
			String isIntroductionType = product.getString("isIntroductionType");
			bean.setName(name);
			bean.setBrand(brand);
			bean.setCity(city);
			bean.setPrice(price);
			bean.setComplex_intro(complex_intro);
			bean.setWarm_remind(warm_remind);
			bean.setCode(code);
			bean.setImage(image);
			bean.setIsCancel(isCancel);
			bean.setIsIntroductionType(isIntroductionType);
            // isNull is also true for a missing key. If any item lacks code or price, no sub-list
            // is set at all.
            if (!product.isNull("sonproduct")) {
                JSONArray subProducts = product.getJSONArray("sonproduct");
                List<BusinessManagementDetailBean.BusinessManagementDetailSubBean> subBeanList = new ArrayList<BusinessManagementDetailBean.BusinessManagementDetailSubBean>();
                for (int i = 0; i < subProducts.length(); i++) {
                    JSONObject item = subProducts.getJSONObject(i);
                    // The sub-bean is an inner class, so it must be created through its parent
                    // bean.
                    BusinessManagementDetailBean.BusinessManagementDetailSubBean subBean = bean.new BusinessManagementDetailSubBean();
                    String subCode = item.getString("code");
                    String subPrice = item.getString("price");
                    subBean.setCode(subCode);
                    subBean.setPrice(subPrice);
                    subBeanList.add(subBean);
                }
                bean.setSubBeanList(subBeanList);
            }
		} catch (JSONException e) {
            e.printStackTrace();
		}
		return bean;
	}

	@Override
	public void clear() {
        requestQueue.cancelAll(DAO_NAME);
        if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)) {
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
        }
	}
}
