package com.welveren.gmcchh.ui.store;

/**
 * 请求结果状态
 */
public enum HttpStatus {
    SUCCESS, FAILURE
}
