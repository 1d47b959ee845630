/*
 * Defines payment result codes with Chinese descriptions for success, failure and user
 * cancellation.
 */
package com.chinaMobile.service;

/**
 * 错误码
 */
public class ErrorCode {
    /**
     * These codes (2, 5, 7) differ from ServiceConstants' SUCCESS and FAIL (0, 1).
     */
    public static final int ERROR_CODE_SUCCESS = 2;
    public static final String DESC_SUCCESS = "支付成功";

    public static final int ERROR_CODE_FAIL = 5;
    public static final String DESC_FAIL = "支付失败";

    public static final int ERROR_CODE_USER_CANCEL = 7;
    public static final String DESC_USER_CANCEL = "用户取消支付";
}
