package com.welveren.mobile.util;

/**
 * Has an empty body and is visible only within its package.
 */
class EmptyHolder {

}
