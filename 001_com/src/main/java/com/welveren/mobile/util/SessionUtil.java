package com.welveren.mobile.util;

import android.content.Context;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.UserInfoBean;

/**
 * 登录会话工具
 */
public class SessionUtil {

    /**
     * 清除登录会话：账号、用户信息与登录标记
     */
    public static void clearLoginSession(Context context, int type) {
        GmcchhApplication app = GmcchhApplication.getInstance();
        app.setEncryptedAccount("");
        app.setUserInfo(new UserInfoBean());
        app.setLoginFlag(false);
    }
}
