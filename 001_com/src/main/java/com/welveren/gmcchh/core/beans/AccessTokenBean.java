/*
 * Carries four text values (a result code, passid, simId and token) as one serializable holder.
 * Each value is read and set through its own plain accessor, with no checks, defaults or derived
 * values.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AccessTokenBean implements Serializable
{

	private static final long serialVersionUID = 7668557747215755419L;

	private String resultCode;

	private String passid;

	private String simId;

	private String token;

	public String getResultCode()
	{
		return resultCode;

	}

	public void setResultCode(String resultCode)
	{
		this.resultCode = resultCode;
	}

	public String getPassid()
	{
		return passid;
	}

	public void setPassid(String passid)
	{
		this.passid = passid;
	}

	public String getSimId()
	{
		return simId;
	}

	public void setSimId(String simId)
	{
		this.simId = simId;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

}
