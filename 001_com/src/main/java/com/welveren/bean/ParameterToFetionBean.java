/*
 * Extends the shared ParameterBean with a page id and a title URL, returned through SharePageInfo.
 * Both start null until their setters run, and both are serialized with the inherited fields.
 */
package com.welveren.bean;

import com.welveren.inter.SharePageInfo;

import java.io.Serializable;

public class ParameterToFetionBean extends ParameterBean implements SharePageInfo, Serializable
{
	private String sharePageId;
	private String shareTitleUrl;

	public void setShareTitleUrl(String shareTitleUrl)
	{
		this.shareTitleUrl = shareTitleUrl;
	}

	public void setSharePageId(String sharePageId)
	{
		this.sharePageId = sharePageId;
	}

	@Override
	public String getSharePageId()
	{
		return sharePageId;
	}

	@Override
	public String getShareTitleUrl()
	{
		return shareTitleUrl;
	}

}
