/*
 * Requests a phone number's preferential-return data and parses it into one bean per return item.
 * loadPreferentialReturns registers the fixed command with repeatCallLimiter, then posts a
 * SignedBodyRequest carrying the phone, with a response listener and an error listener that share
 * its ErrorBean and arguments. clear cancels requests tagged with daoName, and
 * parsePreferentialReturns copies the account-level totals into every item bean.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.PreferentialReturnBean;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * 网厅首页-优惠返存费查询
 */
public class PreferentialReturnDao extends BaseDao {

    private static final String TAG = LogUtils.getTagFor(PreferentialReturnDao.class);

    /**
     * Used both as the Volley request tag and as the entry that clear removes from the
     * application's keyword list.
     */
    final String daoName = "PreferentialReturnDao";

    @Override
    public void clear() {
        requestQueue.cancelAll(daoName);
        if (GmcchhApplication.getInstance().getKeywordList().contains(daoName)) {
            GmcchhApplication.getInstance().getKeywordList().remove(daoName);
        }
    }

    /**
     * 网厅首页-优惠返存费查询
     */
    public void loadPreferentialReturns(final boolean showAll, final boolean allowRelogin, String phone,
            final ResultCallback<List<PreferentialReturnBean>> callback) {

        final ErrorBean error = new ErrorBean();
        error.message = "加载失败,请稍候再试!";
        String url = AppConstants.buildServiceUrl("GMCCAPP_410_001_001_001", "serv/");

        // 构造参数列表
        repeatCallLimiter.recordCall("GMCCAPP_410_001_001_001");

        PreferentialReturnResponseListener listener = new PreferentialReturnResponseListener(this, showAll, allowRelogin, phone,
                callback, error);
        SignedBodyRequest request = new SignedBodyRequest(this, daoName, Request.Method.POST, url, listener,
                new PreferentialReturnErrorListener(this, showAll, allowRelogin, phone, callback, error), phone);
        requestQueue.add(request);
    }

    /**
     * 解析数据
     *
     * @return 返回优惠返存费
     */
    final List<PreferentialReturnBean> parsePreferentialReturns(String response) {
        List<PreferentialReturnBean> beans = new ArrayList<PreferentialReturnBean>();
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("preferentialReturnInfo")) {
                JSONObject info = object.getJSONObject("preferentialReturnInfo");
                // 剩余未返费
                String leftPaybackTotal = info.getString("leftPaybackTotal");
                String paybackThisMonTotal = info.getString("paybackThisMonTotal");

                if (info.has("payBackInfo")) {
                    JSONArray payBackInfoArray = info.getJSONArray("payBackInfo");
                    for (int i = 0; i < payBackInfoArray.length(); i++) {
                        PreferentialReturnBean preferentialReturnBean = new PreferentialReturnBean();
                        preferentialReturnBean.setLive(true);
                        JSONObject payBack = payBackInfoArray.getJSONObject(i);
                        // The seven item fields are required. A missing one in element i throws,
                        // and the catch returns the beans already added for elements 0 to i-1, so
                        // a failure at the third item returns two beans.
                        String type = payBack.getString("type");
                        String prodName = payBack.getString("prodName");
                        // 返费金额
                        String paybackAmount = payBack.getString("paybackAmount");
                        String paybackThisMon = payBack.getString("paybackThisMon");
                        String leftPayback = payBack.getString("leftPayback");
                        // 剩余返费月数
                        String leftPaybackMon = payBack.getString("leftPaybackMon");
                        String benginTime = payBack.getString("benginTime");

                        if (payBack.has("currentPaybackInfo")) {
                            JSONArray currentPaybackInfo = payBack.getJSONArray("currentPaybackInfo");
                            // The three lists run in parallel: index j in each comes from the same
                            // currentPaybackInfo entry, and optString fills a missing value with
                            // an empty string so their lengths stay equal.
                            ArrayList<String> currentPayback = new ArrayList<String>();
                            ArrayList<String> paybackTime = new ArrayList<String>();
                            ArrayList<String> isEnter = new ArrayList<String>();
                            for (int j = 0; j < currentPaybackInfo.length(); j++) {
                                JSONObject paybackJson = currentPaybackInfo.getJSONObject(j);
                                String currentPaybackValue = paybackJson.optString("currentPayback");
                                currentPayback.add(currentPaybackValue);

                                String paybackTimeValue = paybackJson.optString("paybackTime");
                                paybackTime.add(paybackTimeValue);

                                String isEnterValue = paybackJson.optString("isEnter");
                                isEnter.add(isEnterValue);
                            }
                            // These setters are called only when currentPaybackInfo is present,
                            // and never for a bean without it.
                            preferentialReturnBean.setCurrentPayback(currentPayback);
                            preferentialReturnBean.setPaybackTime(paybackTime);
                            preferentialReturnBean.setIsEnter(isEnter);
                        }
                        preferentialReturnBean.setType(type);
                        preferentialReturnBean.setProdName(prodName);
                        preferentialReturnBean.setPaybackAmount(paybackAmount);
                        preferentialReturnBean.setPaybackThisMon(paybackThisMon);
                        preferentialReturnBean.setLeftPayback(leftPayback);
                        preferentialReturnBean.setLeftPaybackMon(leftPaybackMon);
                        preferentialReturnBean.setBenginTime(benginTime);
                        // The account-level totals are copied into every item bean, so each bean
                        // carries the same two values.
                        preferentialReturnBean.setLeftPaybackTotal(leftPaybackTotal);
                        preferentialReturnBean.setPaybackThisMonTotal(paybackThisMonTotal);
                        
                        beans.add(preferentialReturnBean);
                    }
                } else {
                    PreferentialReturnBean bean = new PreferentialReturnBean();
                    bean.setLive(false);
                    beans.add(bean);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }
}
