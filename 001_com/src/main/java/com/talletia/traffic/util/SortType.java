package com.talletia.traffic.util;

/**
 * 流量排序方式
 */
public enum SortType {
	Traffic_Mobile, Traffic_Wifi
}
