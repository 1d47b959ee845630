/*
 * Fetches product tariff data from three POST services, each identified by a service code that is
 * recorded with repeatCallLimiter before the request is queued. Each query builds an ErrorBean
 * with a default message, a request that receives the caller's argument, and listener objects that
 * carry the query's arguments so a retry can reissue the same query. For the two detail services,
 * the response listeners pass the reply to repeatCallLimiter.guardCall, and their result callbacks
 * either repeat the query or parse the reply, using parseDetail for the bean form. clear cancels
 * requests queued under TAG, which all three queries use.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowTimingEntry;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean.GeneralBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean.ProductManagementBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean.ProductManagementBean.MonthLevelGeneralBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean.SonProductBean;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import app.net.XmlRequest;

/**
 * 产品 详细资费
 */
public class ProductAreaOptimizationDetailDao extends BaseDao {
    /**
     * TAG has three uses: it is the tag passed to each request, the tag cancelled in clear, and
     * the entry removed from the application's keyword list.
     */
    private static final String TAG = "ProductAreaOptimizationDetailDao";


    /**
     * 通过http请求，获取资费优化的数据结果。
     *
     * @param productCode 请求参数。
     * @param callback      返回结果回调。
     */
    public void queryDetail(final boolean forceRefresh, final String productCode, final ResultCallback<ProductAreaOptimizationDetailBean> callback) {
        // A new ErrorBean is made on each call and shared by the response and error listeners. The
        // result listeners overwrite its message, and in some branches its code and specialData,
        // before reporting it.
        final ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";
        final String url = AppConstants.buildServiceUrl("GMCCAPP_406_004_001_002", "serv/");

        // The call is recorded before the request is queued, under the same code that the
        // listeners later pass to guardCall.
        repeatCallLimiter.recordCall("GMCCAPP_406_004_001_002");
        Response.Listener<String> responseListener = new ProductDetailResponseListener(this, forceRefresh, productCode, callback, errorBean);
        // The productCode is passed as the request body. The listeners keep it and pass it back
        // on retry.
        XmlRequest request = new ProductDetailRequest(this, TAG, Request.Method.POST, url, responseListener, new ProductDetailErrorListener(this, forceRefresh, productCode, callback, errorBean), productCode);
        this.requestQueue.add(request);
    }
    
    
    public void queryDetailJson(final boolean forceRefresh, final String productCode, final ResultCallback<JSONObject> callback) {
        final ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";
        final String url = AppConstants.buildServiceUrl("GMCCAPP_430_006_001_002", "serv/");

        repeatCallLimiter.recordCall("GMCCAPP_430_006_001_002");
        Response.Listener<String> responseListener = new ProductJsonResponseListener(this, forceRefresh, productCode, callback, errorBean);
        // Unlike queryDetail, the error listener here gets neither forceRefresh nor productCode,
        // so a transport failure is reported at once without a guarded retry.
        XmlRequest request = new ProductJsonRequest(this, TAG, Request.Method.POST, url, responseListener, new ProductJsonErrorListener(this, callback, errorBean), productCode);
        this.requestQueue.add(request);
    }

    
	
	/**
     * 通过http请求获取数据结果。
     *
     * @param phone 请求参数。
     * @param callback      返回结果回调。
     */
    public void queryManagement(final boolean forceRefresh, final String phone, final ResultCallback<FlowTimingEntry> callback) {
        final ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";
        // Follows the same sequence as queryDetail but under code GMCCAPP_430_006_001_001, with
        // the phone number given to the request and a FlowTimingEntry as the result type.
        final String url = AppConstants.buildServiceUrl("GMCCAPP_430_006_001_001", "serv/");

        repeatCallLimiter.recordCall("GMCCAPP_430_006_001_001");
        Response.Listener<String> responseListener = new ProductManagementResponseListener(this, forceRefresh, phone, callback, errorBean);
        XmlRequest request = new FlowTimingRequest(this, TAG, Request.Method.POST, url, responseListener, new FlowTimingErrorListener(this, forceRefresh, phone, callback, errorBean), phone);
        this.requestQueue.add(request);
    }
	
	
    /**
     * Builds the detail bean from a JSON reply and never returns null. When "product" is absent or
     * null, the bean comes back empty. A JSONException is printed and stops parsing, so the bean
     * keeps only the fields that were set before the failing key.
     */
    final ProductAreaOptimizationDetailBean parseDetail(String response) {
        ProductAreaOptimizationDetailBean detail = new ProductAreaOptimizationDetailBean();
        try {
            JSONObject jobj = new JSONObject(response);

            //产品
            if (!jobj.isNull("product")) {
                // name, brand, city, price, introduction, code, image and isIntroductionType are
                // required, because getString throws on any missing one. isIdentity is optional
                // and reads as an empty string when absent.
                JSONObject productObj = jobj.getJSONObject("product");
                String name = productObj.getString("name");
                String brand = productObj.getString("brand");
                String city = productObj.getString("city");
                String price = productObj.getString("price");
                String introduction = productObj.getString("introduction");
                String code = productObj.getString("code");
                String image = productObj.getString("image");
                String isIntroductionType = productObj.getString("isIntroductionType");
                String isIdentity = productObj.optString("isIdentity");

                // shareObj sits at the top level, not inside product, and is read before any
                // setter runs. A reply without it therefore leaves the whole bean empty.
                JSONObject shareObj = jobj.getJSONObject("shareObj");
                ShareDao.ShareBean sharebean = new ShareDao.ShareBean();

                sharebean.description = shareObj.getString("shareDesc");
                sharebean.title = shareObj.getString("shareTitle");
                sharebean.url = shareObj.getString("shareUrl");
                sharebean.picture = shareObj.getString("sharePic");

                detail.setShareBean(sharebean);
                detail.setName(name);
                detail.setBrand(brand);
                detail.setCity(city);
                detail.setPrice(price);
                detail.setIntroduction(introduction);
                detail.setCode(code);
                detail.setImage(image);
                detail.setIsIntroductionType(isIntroductionType);
                detail.setisIdentity(isIdentity);
                // markedWord, isOrder and operatingState are optional top-level strings. Each
                // setter runs only when its key holds a non-null value.
                if (!jobj.isNull("markedWord")) {
                    detail.setMarkedWord(jobj.getString("markedWord"));
                }

                if (!jobj.isNull("isOrder")) {
                    detail.setIsOrder(jobj.getString("isOrder"));
                }

                // 产品状态
                if (!jobj.isNull("operatingState")) {
                    detail.setOperatingState(jobj.getString("operatingState"));
                }

                // These three values come from the product object, not the top level, and are
                // likewise skipped when they are absent or null.
                if (!productObj.isNull("isAbleOrder")) {
                    detail.setIsProductAbleOrder(productObj.getString("isAbleOrder"));
                }
                if (!productObj.isNull("isAbleCancel")) {
                    detail.setIsAbleCancel(productObj.getString("isAbleCancel"));
                }

                if (!productObj.isNull("isAbleMoreOrder")) {
                    detail.setIsProductAbleMoreOrder(productObj.getString("isAbleMoreOrder"));
                }

                // Each of the four product sections becomes a list under a fixed map key; for
                // example, "dealWay" maps to "deal_way_key". Sections that are absent, null or an
                // empty array get no entry at all.
                HashMap<String, List<GeneralBean>> generalMap = new HashMap<>();
                String[] titleKeys = {"complexIntro", "priceDescription", "dealWay", "warmRemind"};
                for (int j = 0; j < titleKeys.length; j++) {
                    parseGeneralList(titleKeys[j], productObj, detail,generalMap);
                }
                detail.setGeneralMap(generalMap);

                // 子资费
                if (!productObj.isNull("sonproduct")) {
                    // Each sonproduct entry must carry both code and price. A single missing value
                    // aborts the rest of the parse through the catch below.
                    List<SonProductBean> sonProductList = new ArrayList<SonProductBean>();
                    JSONArray sonProductArray = productObj.getJSONArray("sonproduct");
                    for (int i = 0; i < sonProductArray.length(); i++) {
                        JSONObject jObj = sonProductArray.getJSONObject(i);

                        SonProductBean sonProuctBean = new SonProductBean();

                        String sonCode = jObj.getString("code");
                        String sonPrice = jObj.getString("price");

                        sonProuctBean.setCode(sonCode);
                        sonProuctBean.setPrice(sonPrice);

                        sonProductList.add(sonProuctBean);

                    }
                    detail.setSonProductList(sonProductList);
                }

                // productManagement is optional and top-level. Within it, managementInfo is
                // optional, while the two month lists are handled by parseMonthLevelList.
                if (!jobj.isNull("productManagement")) {
                    ProductManagementBean productMgr = new ProductManagementBean();
                    JSONObject productMgrObj = jobj.getJSONObject("productManagement");
                    if (!productMgrObj.isNull("managementInfo")) {
                        productMgr.setManagementInfo(productMgrObj.getString("managementInfo"));
                    }

                    // Month lists are keyed as curr_month_level_key and next_month_level_key.
                    // Unlike the general map, an empty array here still produces an empty-list
                    // entry.
                    HashMap<String, List<MonthLevelGeneralBean>> monthLevelMap = new HashMap<>();
                    String[] titleKeyArray = {"currMonthLevel", "nextMonthLevel"};
                    for (int j = 0; j < titleKeyArray.length; j++) {
                        parseMonthLevelList(titleKeyArray[j], productMgrObj, productMgr, monthLevelMap);
                    }
                    productMgr.setMonthLevelMap(monthLevelMap);
                    detail.setProductManagement(productMgr);
                }
            }


        } catch (JSONException e) {

            // The exception is only printed. Callers still receive the bean with whatever was set
            // before the failure.
            e.printStackTrace();
        }

        return detail;

    }


    /**
     * Copies one product section, an array of objects with optional content and image, into a list
     * and stores that list in generalMap under the section's mapped key. It returns without adding
     * an entry when the key is absent or null.
     */
    private void parseGeneralList(String title, JSONObject object, ProductAreaOptimizationDetailBean detail, Map<String, List<GeneralBean>> generalMap) throws JSONException {
        if (TextUtils.isEmpty(title) || object.isNull(title)) { return;}
        JSONArray array = object.getJSONArray(title);
        List<GeneralBean> gList = new ArrayList<ProductAreaOptimizationDetailBean.GeneralBean>();

        for (int j = 0; j < array.length(); j++) {
            JSONObject jobj = array.getJSONObject(j);
            // GeneralBean is an inner class, so each item has to be created through the detail
            // instance.
            GeneralBean g = detail.new GeneralBean();

            if (!jobj.isNull("content")) {
                g.setContent(jobj.getString("content"));
            }
            if (!jobj.isNull("image")) {
                g.setImage(jobj.getString("image"));
            }

            gList.add(g);

            // The key is chosen and stored inside the loop, so an empty array never reaches put
            // and the section is left out of the map. Each pass puts the same list object, so
            // after the loop the entry holds every item; for example, two items in warmRemind end
            // up as one two-item list under warm_remind_key.
            String mapKey = "";
            if (TextUtils.equals(title, "complexIntro")) {
                mapKey = "complex_intro_key";
            } else if (TextUtils.equals(title, "priceDescription")) {
                mapKey = "price_description_key";
            } else if (TextUtils.equals(title, "dealWay")) {
                mapKey = "deal_way_key";
            } else if (TextUtils.equals(title, "warmRemind")) {
                mapKey = "warm_remind_key";
            }

            generalMap.put(mapKey, gList);
        }
    }


    /**
     * Copies one month-level array into a list of code and startTime pairs, both of which are
     * required, and stores it in monthLevelMap. An absent or null key adds nothing.
     */
    private void parseMonthLevelList(String title, JSONObject object, ProductManagementBean productMgr, Map<String, List<MonthLevelGeneralBean>> monthLevelMap) throws JSONException {
        if (TextUtils.isEmpty(title) || object.isNull(title)) { return;}

        JSONArray array = object.getJSONArray(title);
        List<MonthLevelGeneralBean> gList = new ArrayList<MonthLevelGeneralBean>();

        for (int j = 0; j < array.length(); j++) {
            JSONObject jobj = array.getJSONObject(j);
            // MonthLevelGeneralBean is an inner class of ProductManagementBean, so each item is
            // created through productMgr.
            MonthLevelGeneralBean g = productMgr.new MonthLevelGeneralBean();

            String code = jobj.getString("code");
            String startTime = jobj.getString("startTime");

            g.setCode(code);
            g.setStartTime(startTime);
            gList.add(g);
        }

        String mapKey = "";
        if (TextUtils.equals(title, "currMonthLevel")) {
            mapKey = "curr_month_level_key";
        } else if (TextUtils.equals(title, "nextMonthLevel")) {
            mapKey = "next_month_level_key";
        }

        monthLevelMap.put(mapKey, gList);
    }


    /**
     * 取消本Dao的请求，并从应用的标记列表中移除本Dao的标记
     */
    @Override
    public void clear() {
        // Cancels this DAO's pending requests before dropping its keyword-list entry. The contains
        // check lets clear run more than once without a problem.
        this.requestQueue.cancelAll(TAG);
        if (GmcchhApplication.getInstance().getKeywordList().contains(TAG)) {
            GmcchhApplication.getInstance().getKeywordList().remove(TAG);
        }
    }

    /**
     * LOG_TAG is the tag for the verbose response logs written by the JSON and management response
     * listeners.
     */
    static final String LOG_TAG = LogUtils.getTagFor(ProductAreaOptimizationDetailDao.class);

	
}
