package com.calbelix.netvista.gdcmcc.common;

import android.graphics.drawable.Drawable;

import java.util.List;

import org.json.JSONObject;

/**
 * Per-application record of identity, memory and traffic counters, including peak send and receive
 * throughput. It only holds values and computes nothing; callers fill and compare the fields.
 */
public class AppInfo {

	/**
	 * Null until setConnections is called; no empty list is created by default.
	 */
	private List<Connection> connections;

	/**
	 * 应用名
	 */
	private String strApplicationName = "";
	
	/**
	 * 包名
	 */
	private String strPackageName = "";
	/**
	 * 应用描述
	 */
	private String strDescri = "";
	
	/**
	 * 应用UID
	 */
	private int uId = 0;
	
	/**
	 * 是否为系统级应用
	 */
	private boolean bSystem = false;
	
	/**
	 * 应用图标
	 */
	private Drawable nIcon = null;
	

	
	/**
	 * 两次单位时间：接受数据量
	 */
	private long rTotalBytes = 0;
	
	/**
	 * 两次单位时间：发送数据量
	 */
	private long tTotalBytes = 0;
	
	/**
	 * 应用内存占用量
	 */
	private long memoryBytes = 0;
	
	/**
	 * 单位时间发送流量
	 */
	private long sendBytesSinceLast = 0;
	
	/**
	 * 单位时间发送平均流量
	 */
	private long sendThroughput = 0;
	
	/**
	 * 单位时间发送峰值流量
	 */
	private long maxSendThroughput = 0;
	
	/**
	 * 产生峰值流量时间
	 */
	private long maxSendTime = 0;
	
	/**
	 * 单位时间接收流量
	 */
	private long recvBytesSinceLast = 0;
	
	/**
	 * 单位时间接收平均流量
	 */
	private long recvThroughput = 0;
	
	/**
	 * 单位时间接收峰值流量
	 */
	private long maxRecvThroughput = 0;
	
	/**
	 * 产生峰值流量时间
	 */
	private long maxRecvTime = 0;
	
	
	/**接收字节数--上一次接收数据数
	 * 
	 */
	private long preRecvBytes = 0;
	/**发送字节数--上一次发送数据数
	 * 
	 */
	private long preSendBytes = 0;
	
	/**
	 *接收数据最高峰状态
	 */
	private JSONObject maxRecvStatus = new JSONObject();
	/**
	 *发送数据最高峰状态
	 */
	private JSONObject maxSendStatus=null;
	private ProcessInfo processInfo;

	/**
	 * Counters already start at 0. processInfo stays null until a caller sets it.
	 */
	public AppInfo(){
		rTotalBytes = 0;
		tTotalBytes = 0;
		setProcessInfo(null);
	}
	
	public List<Connection> getConnections() {
		return connections;
	}


	/**
	 * Starts as an empty JSONObject, so this is non-null unless a caller stores null.
	 */
	public JSONObject getMaxRecvStatus() {
		return maxRecvStatus;
	}

	public long getMaxRecvThroughput() {
		return maxRecvThroughput;
	}

	public long getMaxRecvTime() {
		return maxRecvTime;
	}

	/**
	 * Unlike getMaxRecvStatus, this returns null until setMaxSendStatus is called, because the
	 * field starts null.
	 */
	public JSONObject getMaxSendStatus() {
		return maxSendStatus;
	}

	public long getMaxSendThroughput() {
		return maxSendThroughput;
	}

	public long getMaxSendTime() {
		return maxSendTime;
	}

	public long getMemoryBytes() {
		return memoryBytes;
	}

	public long getPreRecvBytes() {
		return preRecvBytes;
	}

	public long getPreSendBytes() {
		return preSendBytes;
	}

	public ProcessInfo getProcessInfo() {
		return processInfo;
	}

	public long getRecvBytesSinceLast() {
		return recvBytesSinceLast;
	}

	public long getRecvThroughput() {
		return recvThroughput;
	}

	public long getSendBytesSinceLast() {
		return sendBytesSinceLast;
	}

	public long getSendThroughput() {
		return sendThroughput;
	}

	public String getStrApplicationName() {
		return strApplicationName;
	}

	public String getStrDescri() {
		return strDescri;
	}

	public String getStrPackageName() {
		return strPackageName;
	}

	/**
	 * Null until setnIcon is called.
	 */
	public Drawable getnIcon() {
		return nIcon;
	}

	public long getrTotalBytes() {
		return rTotalBytes;
	}

	public long gettTotalBytes() {
		return tTotalBytes;
	}

	public int getuId() {
		return uId;
	}

	public boolean isbSystem() {
		return bSystem;
	}

	public void setConnections(List<Connection> connections) {
		this.connections = connections;
	}

	public void setMaxRecvStatus(JSONObject maxRecvStatus) {
		this.maxRecvStatus = maxRecvStatus;
	}

	public void setMaxRecvThroughput(long maxRecvThroughput) {
		this.maxRecvThroughput = maxRecvThroughput;
	}

	public void setMaxRecvTime(long maxRecvTime) {
		this.maxRecvTime = maxRecvTime;
	}

	public void setMaxSendStatus(JSONObject maxSendStatus) {
		this.maxSendStatus = maxSendStatus;
	}

	public void setMaxSendThroughput(long maxSendThroughput) {
		this.maxSendThroughput = maxSendThroughput;
	}

	public void setMaxSendTime(long maxSendTime) {
		this.maxSendTime = maxSendTime;
	}

	public void setMemoryBytes(long memoryBytes) {
		this.memoryBytes = memoryBytes;
	}

	/**
	 * Only stores the value. Any delta, such as recvBytesSinceLast, is computed by the caller,
	 * which must keep this in step with the counters.
	 */
	public void setPreRecvBytes(long preRecvBytes) {
		this.preRecvBytes = preRecvBytes;
	}

	public void setPreSendBytes(long preSendBytes) {
		this.preSendBytes = preSendBytes;
	}

	public void setProcessInfo(ProcessInfo processInfo) {
		this.processInfo = processInfo;
	}

	public void setRecvBytesSinceLast(long recvBytesSinceLast) {
		this.recvBytesSinceLast = recvBytesSinceLast;
	}

	public void setRecvThroughput(long recvThroughput) {
		this.recvThroughput = recvThroughput;
	}

	public void setSendBytesSinceLast(long sendBytesSinceLast) {
		this.sendBytesSinceLast = sendBytesSinceLast;
	}

	public void setSendThroughput(long sendThroughput) {
		this.sendThroughput = sendThroughput;
	}

	public void setStrApplicationName(String strApplicationName) {
		this.strApplicationName = strApplicationName;
	}

	public void setStrDescri(String strDescri) {
		this.strDescri = strDescri;
	}

	public void setStrPackageName(String strPackageName) {
		this.strPackageName = strPackageName;
	}

	public void setbSystem(boolean bSystem) {
		this.bSystem = bSystem;
	}

	public void setnIcon(Drawable nIcon) {
		this.nIcon = nIcon;
	}

	public void setrTotalBytes(long rTotalBytes) {
		this.rTotalBytes = rTotalBytes;
	}

	public void settTotalBytes(long tTotalBytes) {
		this.tTotalBytes = tTotalBytes;
	}

	public void setuId(int uId) {
		this.uId = uId;
	}
}
