package com.welveren.gmcchh.widget;

/**
 * 只其保持性,无功能
 */
class EmptyHolder {}
