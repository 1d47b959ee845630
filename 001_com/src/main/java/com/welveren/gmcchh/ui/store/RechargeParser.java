package com.welveren.gmcchh.ui.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.beans.CharNumberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 随心充应答解析：{"result":"000","desc":"",...}，号码列表在numberList
 */
public class RechargeParser {

    public static BaseResponse<Object> parseResult(String response) {
        try {
            JSONObject json = JSON.parseObject(response);
            return new BaseResponse<Object>(json.getString("result"), json.getString("desc"), json);
        } catch (Exception e) {
            return new BaseResponse<Object>(null, "数据解析失败", null);
        }
    }

    public static BaseResponse<ArrayList<CharNumberInfo>> handleCharNumsResponse(String response) {
        BaseResponse<Object> result = parseResult(response);
        ArrayList<CharNumberInfo> numbers = new ArrayList<CharNumberInfo>();
        if (result.isOK()) {
            List<CharNumberInfo> list = JSON.parseArray(((JSONObject) result.getData()).getString("numberList"),
                    CharNumberInfo.class);
            if (list != null) {
                numbers.addAll(list);
            }
        }
        return new BaseResponse<ArrayList<CharNumberInfo>>(result.getCode(), result.getMsg(), numbers);
    }
}
