package com.welveren.mobile.util;

/**
 * 提供业务名称（分享/缓存时作为标识）
 */
public interface ShareService {
	String getServiceName();
}
