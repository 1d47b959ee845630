package com.cmcc.aoe.connect;

/**
 * 供AoeSocket回调Channel的connect状态
 *
 */
public interface SocketEventListener
{

    /**
     * 数据发生异常回调
     *
     * @param errorCode
     */
    void onError(int errorCode);

    /**
     * 连接成功回调
     */
    void onConnected();

}
