/*
 * Response holder with public fields for a result code, a description, reminder text and a
 * CreditedLimitPositionBean payload, read and written directly without accessors.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 获取实时余量Bean
 *
 */
public class GetCreditedLimitPositionResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String result; // 结果码
    public String desc; // 描述
    public String remind;
    public CreditedLimitPositionBean creditInfo;

}
