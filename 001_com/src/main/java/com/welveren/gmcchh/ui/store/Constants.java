package com.welveren.gmcchh.ui.store;

/**
 * 随心充应答结果码
 */
public class Constants {
    /** 登录已失效，需要重新登录 */
    public static final String NeedLogin = "010";
}
