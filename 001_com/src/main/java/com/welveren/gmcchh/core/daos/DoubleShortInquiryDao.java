/*
 * Fetches a user's family short-number and cluster short-number data and sends member add, modify
 * or delete requests. In loadInquiry, an InquiryRequest carries encodeBody(queryKey). Replies pass
 * through InquiryResponseListener and InquiryResultHandler, which calls parseInquiry and hands the
 * caller's ResultCallback either the bean or errorBean. Network failures go to
 * InquiryErrorListener. Either path can call loadInquiry again with the same arguments through
 * repeatCallLimiter callbacks. submitChange follows the same record-then-queue order, with the
 * command, message and tag chosen by type.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.DoubleShortInquiryBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads family and cluster short-number data and submits member changes. Each call is recorded
 * through repeatCallLimiter and queued on requestQueue.
 */
public class DoubleShortInquiryDao extends BaseDao{
    private final static String LOG = LogUtils.getTagFor(DoubleShortInquiryDao.class);
    private static final String TAG = "DoubleShortInquiryDao" ;
    /**
     * 增加联系人
     */
    public static final int TYPE_ADD = 0, TYPE_MODIFY = 1, TYPE_DELETE = 2;
    /**
     * Each tag is TAG plus a suffix, for example "DoubleShortInquiryDao#ADD". Requests from
     * submitChange carry these tags rather than TAG.
     */
    public static final String ADD_TAG = TAG + "#ADD";
    public static final String MODIFICATION_TAG = TAG + "#MODIFICATION";
    public static final String DELETE_TAG = TAG + "#DEL";
    /**
     * 加载亲情通数据
     */
    public void loadInquiry(final boolean forceRefresh, final String queryKey, final ResultCallback<DoubleShortInquiryBean> callback ) {
        // One ErrorBean is shared by both listeners of this call. InquiryResultHandler may
        // overwrite its message with the server's desc. The message itself reads "Load failed,
        // please try again later."
        final ErrorBean errorBean = new ErrorBean() ;
        errorBean.message = "加载失败,请稍候再试!" ;
        // The listeners pass this same command literal to guardCall, so the two must stay in step.
        final String command = "GMCCAPP_311_001_001_001" ;
        String url = AppConstants.buildServiceUrl(command,"serv/") ;
        // recordCall runs on every load, including each repeat that a listener triggers.
        repeatCallLimiter.recordCall(command);
        InquiryResponseListener responseListener = new InquiryResponseListener(this, forceRefresh, queryKey, callback, errorBean);
        // The request is tagged TAG, and queryKey becomes its encoded body.
        InquiryRequest request = new InquiryRequest(this, TAG, Request.Method.POST, url, responseListener, new InquiryErrorListener(this, forceRefresh, queryKey, callback, errorBean), queryKey);
        requestQueue.add(request);
    }

     /**
     * 解析查询结果
     */
     final DoubleShortInquiryBean parseInquiry(final String jsonResult){
         // Returns null on any JSONException, and InquiryResultHandler treats null as failure.
         // isNull is true for an absent key as well as a JSON null, so either one skips that
         // section and sets its handle flag to false.
         final DoubleShortInquiryBean bean = new DoubleShortInquiryBean() ;
         try {
             JSONObject jsonObject = new JSONObject(jsonResult) ;
             bean.setCode(jsonObject.optString("code"));
             // 亲情通
             if(!jsonObject.isNull("familyTalking")){
                 JSONObject familyObject = jsonObject.getJSONObject("familyTalking");
                 // Once familyTalking is present, the member array key "menbers" is required;
                 // getJSONArray throws without it.
                 JSONArray array = familyObject.getJSONArray("menbers");
                 List<DoubleShortInquiryBean.FamilyTalkingMenbersBean> handlerLists = new ArrayList<DoubleShortInquiryBean.FamilyTalkingMenbersBean>();
                 List<DoubleShortInquiryBean.FamilyTalkingMenbersBean> unHandLists = new ArrayList<DoubleShortInquiryBean.FamilyTalkingMenbersBean>();
                 for(int i=0; i<array.length(); i++){
                     DoubleShortInquiryBean.FamilyTalkingMenbersBean familyTalkingMenbersBean = new DoubleShortInquiryBean.FamilyTalkingMenbersBean();
                     JSONObject object = array.getJSONObject(i);
                     // optString gives "" for a missing key, so an absent number looks the same as
                     // an empty one.
                     String shortMobileNumber = object.optString("shortNumber");
                     String mobileNumber = object.optString("mobileNumber");
                     familyTalkingMenbersBean.setDel(false);
                     familyTalkingMenbersBean.setMobileNumber(mobileNumber);
                     familyTalkingMenbersBean.setNickName("");
                     familyTalkingMenbersBean.setShortMoblieNumber(shortMobileNumber);
                     // 未办理短号
                     if(TextUtils.isEmpty(shortMobileNumber) && !TextUtils.isEmpty(mobileNumber)){
                         unHandLists.add(familyTalkingMenbersBean);
                     }else if(!TextUtils.isEmpty(shortMobileNumber) && !TextUtils.isEmpty(mobileNumber)){
                         handlerLists.add(familyTalkingMenbersBean);
                     }
                 }
                 // 已办理短号排序
                 sortMembers(handlerLists,0);
                 // 未办理短号排序
                 sortMembers(unHandLists, 1);
                 // 组合
                 handlerLists.addAll(unHandLists);
                 // Example: members with short numbers "663" and "661", plus one with none, end up
                 // ordered 661, 663, then the one without a short number.
                 bean.setMenbers(handlerLists);
                 // myShortNumber is required. getString throws when it is missing, which makes the
                 // whole parse return null.
                 bean.setMyShortMobileNumber(familyObject.getString("myShortNumber"));
                 if(!familyObject.isNull("maxMembersNum")){
                     bean.setMaxMembersNum(familyObject.getString("maxMembersNum"));
                 }
                 if(!familyObject.isNull("mainNumber")){
                     bean.setMainNumber(familyObject.getString("mainNumber"));
                 }
                 // 处理亲情通
                 bean.setHandleFamily(true);
             }else {
                 // 不处理亲情通
                 bean.setHandleFamily(false);
             }
             // 集群短号
             if(!jsonObject.isNull("shortNoNetwork")){
                 // Both myShortNumber and networkInfo are required in this section, or the parse
                 // returns null.
                 JSONObject networkObject = jsonObject.getJSONObject("shortNoNetwork");
                 bean.setMyClustersShortNumber(networkObject.getString("myShortNumber"));
                 bean.setNetWorkInfo(networkObject.getString("networkInfo"));
                 // 处理集群短号
                 bean.setHandleClusters(true);
             }else {
                 // 不处理集群短号
                 bean.setHandleClusters(false);
             }

         }catch (JSONException e){
            e.printStackTrace();
            return null ;
         }
         return bean ;
     }

    /**
     * 短号排序
     * @type 0->已办<br> 1->未办
     */
    private void sortMembers(List<DoubleShortInquiryBean.FamilyTalkingMenbersBean> list, int type){
        // Type 0 sorts by numeric short number. Any other value uses FamilyMemberComparator.
        if(type == 0) {
            Collections.sort(list, new MemberShortNumberComparator(this));
        }else{
            Collections.sort(list, new FamilyMemberComparator(this));
        }
    }

    /**
     * 添加、修改或删除成员
     * @type 0->添加 <br> 1->修改 <br> 2->删除
     * */
    public void submitChange(int type, final boolean forceRefresh, final String queryKey, final ResultCallback<String> callback) {
        final ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";
        final String tag ;
        String command = "" ;
        // An unknown type leaves command and tag as "", yet the call is still recorded and queued
        // with the default error message.
        switch (type){
            case TYPE_ADD:
                command = "GMCCAPP_311_001_002_001";
                errorBean.message ="添加失败！";
                tag = ADD_TAG ;
                break ;
            case TYPE_MODIFY:
                command = "GMCCAPP_311_001_002_002";
                errorBean.message ="修改失败！";
                tag = MODIFICATION_TAG ;
                break ;
            case TYPE_DELETE:
                command = "GMCCAPP_311_001_002_003" ;
                errorBean.message = "删除失败！" ;
                tag = DELETE_TAG ;
                break;
            default:
                tag = "" ;
                break;
        }
        String url = AppConstants.buildServiceUrl(command,"serv/") ;
        repeatCallLimiter.recordCall(command);
        // The listeners receive both type and command, so each outcome can be matched to the
        // change that caused it.
        CacheResponseListener listener = new CacheResponseListener(this, command, type, forceRefresh, queryKey, callback, errorBean);
        CacheErrorHandler errorListener = new CacheErrorHandler(this, command, type, forceRefresh, queryKey, callback, errorBean);

        // The request carries the per-type tag, and queryKey becomes the encoded body.
        BodyRequest2 request = new BodyRequest2(this, tag, Request.Method.POST, url, listener, errorListener, queryKey) ;
        requestQueue.add(request);

    }


    @Override
    public void clear() {
        // Cancels queued requests tagged TAG, then removes TAG from the application's keyword list
        // when it is present.
        requestQueue.cancelAll(TAG);
        if (GmcchhApplication.getInstance().getKeywordList().contains(TAG)) {
            GmcchhApplication.getInstance().getKeywordList().remove(TAG);
        }
    }
}
