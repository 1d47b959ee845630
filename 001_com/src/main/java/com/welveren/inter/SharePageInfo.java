/*
 * Share data that adds a page id and a title URL.
 */
package com.welveren.inter;

public interface SharePageInfo extends ShareInfo{

	public String getSharePageId();
	
	public String getShareTitleUrl();
	
}
