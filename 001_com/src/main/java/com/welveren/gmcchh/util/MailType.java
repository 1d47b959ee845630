package com.welveren.gmcchh.util;

/**
 * 邮件类型
 */
public enum MailType {
    优惠资讯, 服务关怀, 业务公告, 消息速递, 其它未分类
}
