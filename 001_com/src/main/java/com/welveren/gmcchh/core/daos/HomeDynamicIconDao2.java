/*
 * Loads the home screen's dynamic icon data from one service and parses it. loadHomeDynamicIcons
 * posts a request whose body comes from encodeBody. A response listener and an error listener
 * share one ErrorBean and route each outcome through the repeat-call limiter, then to the caller's
 * callback, with a session check when needed. parseHomeDynamicIcon builds a HomeDynamicIconBean
 * and also writes each function area into the store behind HomeDynamicIconDao's singleton, while
 * parseGridItems reads a separate funcUnits list. clear cancels queued requests under the dao
 * name.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.gmcchh.core.beans.HomeDynamicIconBean;
import com.welveren.gmcchh.core.beans.HomeDynamicIconBean.AreaBean;
import com.welveren.gmcchh.core.beans.SingleItemBean;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import app.net.ResultCallback;

public class HomeDynamicIconDao2 extends BaseDao {

    /** 日志标识 */
    private static final String tag = LogUtils.getTagFor(HomeDynamicIconDao2.class);

    /** 任务标识 */
    private static final String daoName = "HomeDynamicIconDao";

    /**
     * Each call builds a fresh ErrorBean and listener pair; relogin decides whether a "010" result
     * may trigger one session check, and keyword is what encodeBody turns into the request body.
     */
    public void loadHomeDynamicIcons(final boolean relogin, final String keyword,
            final ResultCallback<HomeDynamicIconBean> callback) {
        // 错误的bean
        ErrorBean errorBean = new ErrorBean();
        // Default message for every failure path that does not overwrite it; the load callback may
        // replace message and code with the server's desc and result.
        errorBean.message = "加载失败,请稍候再试!";

        Response.Listener<String> responseListener = new HomeDynamicIconResponseListener(this, relogin,
                keyword, callback, errorBean);

        Response.ErrorListener errorListener = new HomeDynamicIconErrorListener(this, relogin, keyword, callback,
                errorBean);

        String url = AppConstants.buildServiceUrl("GMCCAPP_405_002_001_001", "local/");

        // The same service code is passed to guardCall in both listeners, so all three must stay
        // in step if the code changes.
        repeatCallLimiter.recordCall("GMCCAPP_405_002_001_001");

        HomeDynamicIconRequest request = new HomeDynamicIconRequest(this, daoName, Request.Method.POST,
                url, responseListener, errorListener, keyword);

        // Sent asynchronously; the outcome arrives only through the listeners.
        requestQueue.add(request);
    }

    /**
     * 解析服务器返回的动态图标json数据<br>
     * 
     * @param dataString
     * @return
     */
    public HomeDynamicIconBean parseHomeDynamicIcon(String dataString) {
        // Stays null for a null or empty body and is reset to null on any exception, so callers
        // must treat null as failure.
        HomeDynamicIconBean iconBean = null;
        if (!TextUtils.isEmpty(dataString)) {
            try {
                JSONObject jsonObj = new JSONObject(dataString);
                iconBean = new HomeDynamicIconBean();
                if (jsonObj.has("systemTime")) {
                    iconBean.setSystemTime(jsonObj.getString("systemTime"));
                }
                if (jsonObj.has("mobileObjId")) {
                    iconBean.setMobileObjId(jsonObj.getString("mobileObjId"));
                }
                if (jsonObj.has("showType")) {
                    iconBean.setShowType(jsonObj.getString("showType"));
                }
                // isNull is true for both an absent key and a JSON null, so either one skips the
                // area list and leaves it unset.
                if (!jsonObj.isNull("funcArea")) {
                    AreaBean areaBean;
                    List<AreaBean> arrayList = new ArrayList<AreaBean>();
                    JSONArray array = jsonObj.getJSONArray("funcArea");
                    for (int i = 0; i < array.length(); i++) {
                        // AreaBean is an inner class of HomeDynamicIconBean, so each instance must
                        // be created through the outer bean.
                        areaBean = iconBean.new AreaBean();
                        JSONObject functionObj = array.getJSONObject(i);
                        // areaId, areaType and hasUpdate are required for each area; a missing one
                        // throws and the whole parse returns null.
                        String areaId = functionObj.getString("areaId");
                        String areaType = functionObj.getString("areaType");
                        String hasUpdate = functionObj.getString("hasUpdate");
                        final String rawData = array.getString(i);
                        areaBean.setAreaId(areaId);
                        areaBean.setRawData(rawData);
                        areaBean.setAreaType(areaType);
                        areaBean.setHasUpdate(hasUpdate);// 数据更新标示
                        // Upsert by areaId: an existing area is updated and a new one inserted.
                        // These writes happen during parsing, so areas handled before a later
                        // exception remain stored even though the method then returns null.
                        if (HomeDynamicIconDao.getInstance().hasArea(areaId)) {
                            // 更新
                            HomeDynamicIconDao.getInstance().updateArea(areaBean);
                        } else {
                            HomeDynamicIconDao.getInstance().insertArea(areaBean);// 插入icon进数据库
                        }
                        arrayList.add(areaBean);
                    }
                    iconBean.setAreaList(arrayList);
                }
                // Unlike funcArea, this uses has, so a cityChannel present as JSON null makes
                // getJSONObject throw and the parse return null.
                if (jsonObj.has("cityChannel")) {
                    JSONObject cityObj = jsonObj.getJSONObject("cityChannel");
                    SingleItemBean singleBean = new SingleItemBean();
                    String funcCode = cityObj.getString("funcCode");
                    String funcName = cityObj.getString("funcName");
                    String picture = cityObj.getString("picture");
                    String funcId = cityObj.getString("funcId");
                    String mobileObjId = cityObj.getString("mobileObjId");
                    String showType = cityObj.getString("showType");
                    singleBean.setFuncCode(funcCode);
                    singleBean.setFuncName(funcName);
                    singleBean.setPicture(picture);
                    singleBean.setFuncId(funcId);
                    singleBean.setCornerPic(cityObj.getString("cornerPic"));
                    singleBean.setMobileObjId(mobileObjId);
                    singleBean.setShowType(showType);
                    // The city label comes from the logged-in user's number attribution; an empty
                    // value falls back to "默认".
                    if (!TextUtils.isEmpty(GmcchhApplication.getInstance().getUserInfo().getNumberAscription())) {
                        singleBean.setCityName(GmcchhApplication.getInstance().getUserInfo()
                                .getNumberAscription());// 城市名称
                    } else {
                        singleBean.setCityName("默认");// 城市名称
                    }

                    iconBean.setSingleItemBean(singleBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                iconBean = null;
            }
        }
        return iconBean;
    }

    /**
     * 解析服务器返回的动态图标json数据<br>
     * 
     * @param dataString
     * @return
     */
    public List<GridItem> parseGridItems(String dataString) {
        // Never returns null: an empty body gives an empty list, and an exception returns the
        // items added before it, so a failure on the third unit returns two items.
        List<GridItem> gridList = new ArrayList<GridItem>();
        if (!TextUtils.isEmpty(dataString)) {
            try {
                JSONObject jsonObj = new JSONObject(dataString);
                if (!jsonObj.isNull("funcUnits")) {
                    JSONArray array = jsonObj.getJSONArray("funcUnits");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        GridItem item = new GridItem();
                        String funCode = obj.getString("funcCode");
                        String funName = obj.getString("funcName");
                        String picture = obj.getString("picture");
                        int serialNumber = obj.getInt("serialNumber");
                        String subTitle = obj.getString("funcDesc");
                        String funcId = obj.getString("funcId");
                        item.cornerPic = obj.getString("cornerPic");
                        item.funcCode = funCode;
                        item.picture = picture;
                        item.title = funName;
                        item.serialNumber = serialNumber;
                        item.secondTitle = subTitle;
                        item.funcId = funcId;

                        gridList.add(item);
                    }
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return gridList;
    }

    @Override
    public void clear() {

        // Cancels queued requests whose Volley tag is daoName, then drops that name from the
        // application's keyword list.
        requestQueue.cancelAll(daoName);
        if (GmcchhApplication.getInstance().getKeywordList().contains(daoName)) {
            GmcchhApplication.getInstance().getKeywordList().remove(daoName);
        }
    }

}
