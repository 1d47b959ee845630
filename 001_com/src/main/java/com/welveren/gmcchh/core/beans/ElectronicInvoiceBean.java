/*
 * Holds the result code and description returned after electronic invoice details are changed.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 更改电子发票信息返回实体类
 *
 */
public class ElectronicInvoiceBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
    public String result; // 结果 0：成功1：失败2：不在电子发票范围
    public String desc;

}
