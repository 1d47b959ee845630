package com.welveren.gmcchh.ui.store;

import com.alibaba.fastjson.JSON;

/**
 * 随心充支付订单解析：应答中的consumePay
 */
public class ConsumePayParser {

    public static ConsumePayBean consumePayBeanWithJsonStr(String response) {
        ConsumePayBean bean = null;
        try {
            bean = JSON.parseObject(JSON.parseObject(response).getString("consumePay"), ConsumePayBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean == null ? new ConsumePayBean() : bean;
    }
}
