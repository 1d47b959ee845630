/*
 * Loads the home-page product list for a mobile number, either from the cache or through a POST
 * whose body is that number. loadPreferentialFlows picks the service command from isBusiness and
 * registers it with repeatCallLimiter. It then attaches a response listener and an error listener
 * that share one ErrorBean and the call's arguments, so either path can run the load again or
 * report to the callback. parsePreferentialFlows turns the JSON into beans and is used both for
 * cached text and for fresh replies; clear cancels requests tagged with DAO_NAME.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.PreferentialFlowBean;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * 网厅首页-标签流量Dao
 */
public class PreferentialFlowDao extends BaseDao {

    /**
     * Tag given to each request, so that clear can cancel them with cancelAll; it is also the
     * entry clear removes from the application's keyword list.
     */
    private static final String DAO_NAME = "PreferentialFlowDao";

    private static final String TAG = LogUtils.getTagFor(PreferentialFlowDao.class);

    /**
     * 网厅首页-标签流量查询
     * @param flush 刷新
     * @param isBusiness 业务详情还是标签流量,true为业务详情
     */
    public void loadPreferentialFlows(boolean flush, boolean isBusiness, boolean isRetry, String mobileNo, final ResultCallback<List<PreferentialFlowBean>> callback) {
        final ErrorBean error = new ErrorBean();
        if (!flush) {// 没有刷新，先验证缓存
            String cachedJson = CacheManager.getInstance().getCurrentValue(mobileNo, "command_preferential_flow");
            if (!TextUtils.isEmpty(cachedJson)) {// 验证缓存通过
                List<PreferentialFlowBean> beans = parsePreferentialFlows(isBusiness, cachedJson);
                if (beans != null) {
                    callback.onSuccess(beans);
                } else {
                    callback.onError(error);
                }
                return;
            }
        } else {
            CacheManager.getInstance().deleteByCommandAndKey("command_preferential_flow", mobileNo);
        }

        // This is set only on the network path, so a failed parse of cached text reports an
        // ErrorBean whose message was not set here.
        error.message = "加载失败,请稍候再试!";
        String command = "GMCCAPP_405_004_001_001";
        if (!isBusiness) {
            command = "GMCCAPP_406_004_001_006";
        }
        String url = AppConstants.buildServiceUrl(command, "local/");
        // 构造参数列表
        repeatCallLimiter.recordCall(command);
        PreferentialFlowResponseListener listener = new PreferentialFlowResponseListener(this, command, flush, isBusiness,
                isRetry, mobileNo, callback, error);
        PreferentialFlowRequest request = new PreferentialFlowRequest(this, DAO_NAME, Request.Method.POST, url, listener,
                new PreferentialFlowErrorListener(this, command, flush, isBusiness, isRetry, mobileNo, callback, error), mobileNo);
        requestQueue.add(request);
    }

    /**
     * 解析数据
     *
     * @return 返回标签流量业务
     */
    List<PreferentialFlowBean> parsePreferentialFlows(boolean isBusiness, String response) {
        List<PreferentialFlowBean> beans = new ArrayList<PreferentialFlowBean>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray products = object.getJSONArray("product");
            for (int i = 0; i < products.length(); i++) {
                JSONObject jo = products.getJSONObject(i);
                PreferentialFlowBean bean = new PreferentialFlowBean();
                if (!jo.isNull("urlobj")) { // 检查是否有"urlobj"

                    JSONObject urobj = jo.getJSONObject("urlobj");

                    String power = urobj.getString("power");
                    String channelId = urobj.getString("channelId");
                    String url = urobj.getString("url");
                    
                    bean.setPower(power);
                    bean.setChannelId(channelId);
                    bean.setUrl(url);
                    bean.setUrlobj(true);
                }

                String name = jo.getString("name");
                String image = jo.getString("image");
                String code = jo.getString("code");

                bean.setName(name);
                bean.setImage(image);
                bean.setCode(code);
                // 标签流量才有
                if (!isBusiness) {
                    String price = jo.getString("price");
                    bean.setPrice(price);
                }

                beans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return beans;
    }

    @Override
    public void clear() {
        requestQueue.cancelAll(DAO_NAME);
        if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)) {
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
        }
    }
}
