/*
 * Models the NOTI message on top of NotiPostMessage: setValue reads the sender SP, SP name, task,
 * caching, timing and push headers from a parsed map, validate checks the sender and the
 * addressing rules, and addHeader writes the NOTI-specific header lines into a builder. Unset
 * values keep sentinel defaults: -1 for expireTime and timing, 0 for pushType and null for the
 * strings. addHeader leaves those headers out. NeedCache and ExpireTime are read and written only
 * when transMod equals ASYNC.
 */
package com.synolor.gegw.aoi.protocol;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings({ "rawtypes" })
public class NOTI extends NotiPostMessage implements Serializable
{
	private static final long serialVersionUID = 1156916745279314621L;
	// 发送方的SPID
	private String srcSp;
	private String spName;
	// 是否需要缓存
	protected boolean needCache;
	protected long expireTime = -1;
	// 任务ID
	private String taskId;
	// 定时消息
	protected int timing = -1;

	private AoiMethod type = AoiMethod.NOTI;

	private String submitTime;
	
	private int pushType;
	private String pushProperty;
	
	private String clientMsgId;
	
	public String getSubmitTime()
	{
		return submitTime;
	}

	public void setSubmitTime(String submitTime)
	{
		this.submitTime = submitTime;
	}

	public String getClientMsgId()
	{
		return clientMsgId;
	}

	public void setClientMsgId(String clientMsgId)
	{
		this.clientMsgId = clientMsgId;
	}

	public String getTaskId()
	{
		return taskId;
	}

	public void setTaskId(String taskId)
	{
		this.taskId = taskId;
	}

	public AoiMethod getType()
	{
		return type;
	}

	// Order of checks: the superclass checks run first, then a missing SrcSP gives 401. The
	// addressing rules give 405: the destination may not be an APPID number, the source must be
	// one, and transMod must be 0 or 1.
	public void validate() throws AOIProtocolException
	{
		super.validate();
		if (srcSp == null)
			throw new AOIProtocolException(StatusCode._401);

		if (dst.getType() == ClientNumber.ClientNumberType.APPID)
			throw new AOIProtocolException(StatusCode._405);
		if (src.getType() != ClientNumber.ClientNumberType.APPID)
			throw new AOIProtocolException(StatusCode._405);

		if (transMod < 0 || transMod > 1)
			throw new AOIProtocolException(StatusCode._405);

	}

	@SuppressWarnings("unchecked")
	public void addHeader(StringBuilder head)
	{
		appendHeader(head, "SrcSP", "SPID=" + srcSp);
		if (this.spName != null)
			appendHeader(head, "SPName", "SPName=" + spName);
		if(taskId!=null&&(dst.getType() == ClientNumber.ClientNumberType.Batch||dst.getType() ==ClientNumber.ClientNumberType.Group) )
		{
			appendHeader(head,"TaskId", "TASKID="+taskId);
		}
		// In ASYNC mode NeedCache is always written, as YES or NO, to match setValue, which
		// requires it in that mode.
		if (transMod == ASYNC)
		{
			appendHeader(head, "NeedCache", needCache ? "YES" : "NO");
			if (needCache && expireTime > 0)
			{
				appendHeader(head, "ExpireTime", String.valueOf(expireTime));
			}
			if (timing != -1)
			{
				appendHeader(head, "Timing", timing);
			}
		}
		if(clientMsgId!=null)
		{
			appendHeader(head,"ClientMSGID",clientMsgId);
		}
		if(pushType!=0)
			appendHeader(head,"PushType",pushType);
		if(pushProperty!=null)
		{
			appendHeader(head,"PushProperty",pushProperty);
		}
		if(submitTime!=null)
		{
			appendHeader(head,"SubmitTime",submitTime);
		}
	}

	@SuppressWarnings("unchecked")
	public void setValue(Map params) throws AOIMessageException,
			AOIProtocolException
	{
		super.setValue(params);
		String value = (String) params.get("SrcSP");
		if (value != null)
		{
			// Keeps the text after the first '=' only when '=' is not the first character:
			// "SPID=123" gives "123", while "=123" and "123" are kept whole.
			if (value.indexOf("=") > 0)
				srcSp = value.substring(value.indexOf("=") + 1);
			else
				srcSp = value;
		}
		value = (String) params.get("SPName");
		if (value != null)
		{
			if (value.indexOf("=") > 0)
				this.spName = value.substring(value.indexOf("=") + 1);
			else
				this.spName = value;
		}
		// In ASYNC mode NeedACK and NeedCache must both be present, otherwise status 401 is
		// thrown; only the presence of NeedACK is checked here, and NeedCache must also be YES or
		// NO.
		if (transMod == ASYNC)
		{
			if (params.get("NeedACK") == null)
			{
				throw (new AOIMessageException(this, StatusCode._401));
			}

			value = (String) params.get("NeedCache");
			if (value == null)
			{
				throw (new AOIMessageException(this, StatusCode._401));
			}
			needCache = parseYesNo(value);
			value = (String) params.get("ExpireTime");
			if (value != null)
			{
				// A non-numeric ExpireTime, Timing or PushType throws NumberFormatException rather
				// than an AOI exception.
				expireTime = Long.parseLong(value);
			}
		}
		value = (String) params.get("TaskId");
		if (value != null)
		{
			if (value.indexOf("=") > 0)
				taskId = value.substring(value.indexOf("=") + 1);
			else
				taskId = value;
		}
		
		value = (String) params.get("Timing");
		if (value != null)
		{
			timing = Integer.parseInt(value);
		}
		value = (String) params.get("PushType");
		if (value != null)
		{
			pushType = Integer.parseInt(value);
		}
		value = (String) params.get("PushProperty");
		if (value != null)
		{
			pushProperty = value;
		}
		
		value = (String) params.get("ClientMSGID");
		if (value != null)
		{
			clientMsgId = value;
		}
		value = (String) params.get("SubmitTime");
		if (value != null)
		{
			submitTime = value;
		}
	}

	public String getSrcSP()
	{
		return srcSp;
	}

	public void setSrcSP(String srcSP)
	{
		this.srcSp = srcSP;
	}

	public String getSpName()
	{
		return spName;
	}

	public void setSpName(String spName)
	{
		this.spName = spName;
	}

	public boolean isNeedCache()
	{
		return needCache;
	}

	public void setNeedCache(boolean needCache)
	{
		this.needCache = needCache;
	}

	public int getTiming()
	{
		return timing;
	}

	public void setTiming(int timing)
	{
		this.timing = timing;
	}

	public long getExpireTime()
	{
		return expireTime;
	}

	public void setExpireTime(long expireTime)
	{
		this.expireTime = expireTime;
	}

	public int getPushType()
	{
		return pushType;
	}

	public void setPushType(int pushType)
	{
		this.pushType = pushType;
	}

	public String getPushProperty()
	{
		return pushProperty;
	}

	public void setPushProperty(String pushProperty)
	{
		this.pushProperty = pushProperty;
	}
	
	// Builds a new NOTI field by field through the setters instead of using Object.clone.
	public NOTI clone()
	{
		NOTI result = new NOTI();
		result.setContent(getContent());
		result.setContentEncoding(getContentEncoding());
		result.setContentLength(getContentLength());
		result.setDst(getDst());
		result.setDstAppid(getDstAppid());
		result.setExpireTime(getExpireTime());
		result.setMSEQ(getMSEQ());
		result.setMsgId(getMsgId());
		result.setNeedAck(isNeedAck());
		result.setNeedCache(isNeedCache());
		result.setSpName(getSpName());
		result.setSrc(getSrc());
		result.setSrcSP(srcSp);
		result.setTaskId(getTaskId());
		result.setTiming(getTiming());
		result.setTransMod(getTransMod());
		result.setPushType(getPushType());
		result.setPushProperty(getPushProperty());
		result.setClientMsgId(clientMsgId);
		return result;
	}

	
	
	
}
