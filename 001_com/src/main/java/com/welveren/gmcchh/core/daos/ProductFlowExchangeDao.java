/*
 * Queries flow-transfer options and submits flow transfers. queryTransferInfo fetches the options,
 * and parseTransferInfo turns the JSON into a FlowShiftBean. queryParamInfo submits a transfer
 * with a caller-built param. Each query records its service code with the limiter and queues a
 * tagged POST. Separate success and error listener classes run the reply through the limiter
 * before the callbacks interpret it.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowShiftBean;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import app.net.ResultCallback;
import app.net.XmlRequest;

/**
 * 产品内部流量转移
 */
public class ProductFlowExchangeDao extends BaseDao {

	private static final String LOG_TAG = LogUtils.getTagFor(ProductFlowExchangeDao.class);

	/**
	 * Both queries share this tag, so clear cancels them together.
	 */
	private static final String DAO_NAME = "ProductFlowExchangeDao";

	/**
	 * 获取流量转移信息
	 * 
	 * @param needReLogin
	 *            是否需要重新检查登录状态
	 * @param callback
	 *            结果回调
	 */
	public void queryTransferInfo(final boolean needReLogin,
                                  final ResultCallback<FlowShiftBean> callback) {
		final ErrorBean errorBean = new ErrorBean();

		errorBean.message = "加载失败,请稍候再试!";

		String serviceCode = "GMCCAPP_410_008_001_001";
		final String url = AppConstants.buildServiceUrl(serviceCode, "serv/");
		repeatCallLimiter.recordCall(serviceCode);
		// Unlike queryParamInfo, no body subclass is used here. The request is built only from the
		// URL, the tag and the two listeners.
		final XmlRequest request = new XmlRequest(DAO_NAME, Request.Method.POST, url,
				new TransferInfoSuccessListener(this, needReLogin, callback,
						errorBean), new TransferInfoErrorListener(
						this, needReLogin, callback, errorBean));
		requestQueue.add(request);
	}

    /**
     * 转移内部流量
     *
     * @param param
     *            请求参数
     * @param callback
     *            结果回调
     */
    public void queryParamInfo(final String param,
                               final ResultCallback<String> callback) {
        final ErrorBean errorBean = new ErrorBean();

        errorBean.message = "加载失败,请稍候再试!";

        String serviceCode = "GMCCAPP_410_008_001_002";
        final String url = AppConstants.buildServiceUrl(serviceCode, "serv/");
        repeatCallLimiter.recordCall(serviceCode);
        // The param is used as the encoded body and is also kept by both listeners, so a retry can
        // rebuild the same request.
        final ParamQueryRequest request = new ParamQueryRequest(this, DAO_NAME,
                Request.Method.POST, url,
                new ParamQuerySuccessListener(this, param, callback, errorBean),
                new ParamQueryErrorListener(this, param, callback, errorBean), param);
        requestQueue.add(request);
    }

	/**
	 * 解析流量转移信息
	 * 
	 * @param response
	 *            服务端返回的数据
	 */
	final FlowShiftBean parseTransferInfo(String response) {

		// The method returns null when the text is not JSON, lacks transferInfo, or misses any
		// required field. TransferInfoResponseCallback treats null as an error.
		FlowShiftBean flowBean = null;
		try {
			JSONObject responseJson = new JSONObject(response);

			flowBean = new FlowShiftBean();
			if (responseJson.has("transferInfo")) {
				JSONObject flowInfoJson = responseJson.getJSONObject("transferInfo");

				// myTransfer, explains and hint are required. If any of them is missing, an
				// exception is thrown and the whole bean is discarded.
				flowBean.myTransfer = flowInfoJson.getString("myTransfer");
				flowBean.explains = flowInfoJson.getString("explains");
				flowBean.hint = flowInfoJson.getString("hint");

				// transferableGrade is optional. An absent or empty array leaves the bean's grade
				// list unassigned.
				if (flowInfoJson.has("transferableGrade")) {
					JSONArray transferabelGradeJson = flowInfoJson
							.getJSONArray("transferableGrade");
					if (transferabelGradeJson != null && transferabelGradeJson.length() > 0) {
						int gradeNum = transferabelGradeJson.length();
						ArrayList<FlowShiftBean.TransferableGradeBean> grades =
								new ArrayList<FlowShiftBean.TransferableGradeBean>();
						for (int i = 0; i < gradeNum; i++) {
							JSONObject gradeJson = transferabelGradeJson.getJSONObject(i);
							FlowShiftBean.TransferableGradeBean g = new FlowShiftBean.TransferableGradeBean();
							// Each grade is taken from transferNum and kept as a string. A missing
							// key in any element discards the whole bean.
							g.grade = gradeJson.getString("transferNum");
							grades.add(g);
						}
						flowBean.transferableGrade = grades;
					}
				}
				// 费用信息
				if (flowInfoJson.has("costInfo")) {
					JSONArray costInfoJson = flowInfoJson.getJSONArray("costInfo");
					if (costInfoJson != null && costInfoJson.length() > 0) {
						int costInfoNum = costInfoJson.length();
						ArrayList<FlowShiftBean.CostInfoBean> costInfos =
								new ArrayList<FlowShiftBean.CostInfoBean>();
						for (int i = 0; i < costInfoNum; i++) {
							JSONObject costInfoJb = costInfoJson.getJSONObject(i);
							FlowShiftBean.CostInfoBean b = new FlowShiftBean.CostInfoBean();

							// All three keys must be present in every element. getString also
							// accepts numeric JSON values and returns them as text.
							String lower = costInfoJb.getString("lower");
							String larger = costInfoJb.getString("larger");
							String cost = costInfoJb.getString("cost");
							// 下限 注意可能是负无穷
							try {
								// lower becomes type. For example, "5" gives 5, "-∞" gives -1 and
								// "∞" gives Integer.MAX_VALUE. Any other non-numeric text leaves
								// type untouched.
								b.type = Integer.parseInt(lower);
							} catch (Exception e) {
								if (lower.equals("-∞")) {
									b.type = -1;
								} else if (lower.equals("∞")) {
									b.type = Integer.MAX_VALUE;
								}
							}
							// 上限 注意可能是正无穷
							try {
								// larger becomes value under the same rules, so an open upper
								// bound "∞" becomes Integer.MAX_VALUE.
								b.value = Integer.parseInt(larger);
							} catch (Exception e) {
								if (larger.equals("-∞")) {
									b.value = -1;
								} else if (larger.equals("∞")) {
									b.value = Integer.MAX_VALUE;
								}
							}
							// 费用
							try {
								// cost becomes count under the same rules.
								b.count = Integer.parseInt(cost);
							} catch (Exception e) {
								if (cost.equals("-∞")) {
									b.count = -1;
								} else if (cost.equals("∞")) {
									b.count = Integer.MAX_VALUE;
								}
							}
							costInfos.add(b);
						}
						flowBean.costInfo = costInfos;
					}
				}
			} else {
				// A response without transferInfo yields null rather than an empty bean.
				flowBean = null;
			}
		} catch (Exception e) {
			// Any exception, including one from a bad array element, discards the partly built
			// bean.
			flowBean = null;
		}
		return flowBean;
	}

	@Override
	public void clear() {
		requestQueue.cancelAll(DAO_NAME);
		// Dropping the dao name keeps the application keyword list in step with the cancelled
		// requests.
		if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)) {
			GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
		}
	}

}
