/*
 * Contract for sending share data: one method per platform, each taking an int string id and a
 * platform parameter bean, plus share, which takes a generic ShareInfo. The boolean flags choose
 * between two targets on the same platform.
 */
package com.welveren.inter;

import com.welveren.bean.ParameterToAliPayBean;
import com.welveren.bean.ParameterToQQBean;
import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.bean.ParameterToWeiXinBean;

/**
 * 
 * 向各分享平台发送数据。
 * 
 */
public interface ShareSender {

    public void sendToSinaWeibo(int stringId, ParameterToSinaWeiboBean parameterToSinaWeiboBean);

    public void sendToQQ(int stringId, ParameterToQQBean parameterToQQBean,boolean isShareQZone);

    public void sendToWeiXin(int stringId, ParameterToWeiXinBean parameterToWeiXinBean, boolean isShareTimeLine);

    public void sendToAliPay(int stringId, ParameterToAliPayBean parameterToAliPayBean, boolean isShareTimeLine);

    public void share(ShareInfo shareInfo);

}
