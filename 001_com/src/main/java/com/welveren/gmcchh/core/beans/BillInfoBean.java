package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 号码订单信息，toParams按字段顺序以"#KP#"连接作为下单请求
 */
public class BillInfoBean implements Serializable {
    public String cityCode = "";
    public String packageName = "";
    public String goodsCode = "";
    public String userNumber = "";
    public String numberAscription = "";
    public String orderNumber = "";
    public String consigneeName = "";
    public String certificateType = "";
    public String certificateNumber = "";
    public String receiveCityCode = "";
    public String receiveAddress = "";
    public String contactNumber = "";
    public String deliveryMode = "";
    public String totalPrice = "";
    public String remark = "";
    public String smsConfirmNumber = "";
    public String serialNumber = "";
    public String addressDetail = "";
    public String gender = "";
    public String realNameFlag = "";
    public String realName = "";
    public String realCertificateType = "";
    public String realCertificateNumber = "";
    public String realAddress = "";

    public String toParams() {
        String[] fields = {cityCode, packageName, goodsCode, userNumber, numberAscription, orderNumber,
                consigneeName, certificateType, certificateNumber, receiveCityCode, receiveAddress,
                contactNumber, deliveryMode, totalPrice, remark, smsConfirmNumber, serialNumber,
                addressDetail, gender, realNameFlag, realName, realCertificateType,
                realCertificateNumber, realAddress};
        StringBuilder params = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            params.append(i == 0 ? "" : "#KP#").append(fields[i] == null ? "" : fields[i]);
        }
        return params.toString();
    }
}
