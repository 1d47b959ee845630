/*
 * Lists the two caching choices for a request: none, or sixty seconds.
 */
package com.welveren.gmcchh.framework.network.base;

public enum CacheStateEnum {
	// 代表不缓存
	NONE,
	// 代表缓存60s
	SIXTY_SECOND,

}
