/*
 * Share data plus a Class object and a URL given by getOnClickOpenUrl.
 */
package com.welveren.inter;

public interface ShareOpenUrlInfo extends ShareInfo{
	
	public Class getShareClass();

	public String getOnClickOpenUrl();

}
