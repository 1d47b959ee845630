package com.cmcc.aoe.watchdog;

/**
 * Selects the recovery in WatchDog.checkThread; each monitored thread registers under one of
 * these.
 */
public enum ThreadType {
    /**
     * 监视超时信息
     */
    ETimeOutChecker, // MonitoredThread

    /**
     * 状态机
     */
    EStatusMachineChecker,// MonitoredThread

    /**
     * 上行消息
     */
    EAoeUpMsgSender,// MonitoredThread

    /**
     * 获取网关信息
     */
    EAoiGwInfoGetter, // MonitoredThread

    /**
     * 请求密钥
     */
    EAoiGwPasskeyGetter, // MonitoredThread

    /**
     * 建立连接
     */
    EAoiGwConnection, // MonitoredThread

    /**
     * 心跳
     */
    EHeartBeater, // MonitoredThread  

}
