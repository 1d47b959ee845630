package com.welveren.gmcchh.widget;

/**
 * 占位空类
 */
class EmptyPlaceholder{
}
