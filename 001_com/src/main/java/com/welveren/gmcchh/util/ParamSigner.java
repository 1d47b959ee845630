package com.welveren.gmcchh.util;

import com.alibaba.fastjson.JSON;
import com.welveren.mobile.util.DeviceInfo;

import java.util.Map;
import java.util.TreeMap;

/**
 * 开放接口参数签名：参数按名排序，sign为"名=值&"串的MD5，返回JSON请求体
 */
public class ParamSigner {

    public static String sign(Map<String, Object> params) {
        Map<String, Object> sorted = new TreeMap<String, Object>(params);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sorted.put("sign", DeviceInfo.md5Hex(text.toString().getBytes()));
        return JSON.toJSONString(sorted);
    }
}
