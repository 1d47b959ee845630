package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import app.net.ResultCallback;

/**
 * 优惠抽奖及中奖资料：抽奖信息、提交抽奖、用户资料、提交资料。应答 data 为 #KP# 分隔的文本
 */
public class PreferentialDao extends ApiResponseDao {

    /** 抽奖信息：data 为 剩余次数#KP#已抽次数#KP#中奖状态(0 已中奖)#KP#奖品信息... */
    public void fetchDrawInfo(String sessionId, ResultCallback<ApiResponse> callback, String number, String preferentialId) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("number", number);
        body.put("id", preferentialId);
        request("GMCCAPP_PREFERENTIAL_DRAW_INFO", body, callback);
    }

    /** 抽奖：data 为所中奖品，未中奖时为空 */
    public void submitWinning(String sessionId, ResultCallback<ApiResponse> callback, String number, String preferentialId) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("number", number);
        body.put("id", preferentialId);
        request("GMCCAPP_PREFERENTIAL_DRAW", body, callback);
    }

    /** 中奖人资料：data 为 姓名#KP#联系电话#KP#证件号码#KP#地址，未填写时为空 */
    public void fetchUserProfile(String sessionId, ResultCallback<ApiResponse> callback, String number) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("number", number);
        request("GMCCAPP_PREFERENTIAL_USER_INFO", body, callback);
    }

    /** 提交中奖人资料，operFlag 0 修改，1 新增 */
    public void submitUserInfo(String sessionId, ResultCallback<ApiResponse> callback, String operFlag, String preferentialId,
            String number, String userName, String phone, String certificate, String address) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("operFlag", operFlag);
        body.put("id", preferentialId);
        body.put("number", number);
        body.put("name", userName);
        body.put("phone", phone);
        body.put("certificate", certificate);
        body.put("address", address);
        request("GMCCAPP_PREFERENTIAL_USER_INFO_SUBMIT", body, callback);
    }
}
