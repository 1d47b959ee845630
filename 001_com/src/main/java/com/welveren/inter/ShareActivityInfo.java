/*
 * Share data plus a Class object returned by getShareClass.
 */
package com.welveren.inter;

public interface ShareActivityInfo extends ShareInfo{
	
	public Class getShareClass();

}
