/*
 * Mutable APN record with plain getters and setters, integer code constants and defaults filled in
 * by the constructor. resetApn returns the connection fields to defaults but keeps the id, name
 * and apnType. toString gives a short label built from id, name and apn.
 */
package com.telnonix.monitorservice;

public class AccessPoint {

	/**
	 * These codes are plain ints and not contiguous: the group covers 1 to 9 plus 16, with UNKNOW
	 * at 5 and APN_NULL at 6.
	 */
	public final static int UNKNOW = 5;
	public final static int CT_NET = 1;
	public final static int CT_WAP = 2;
	public final static int CT_MMS = 3;
	public final static int CT_MMS_AND_NET = 4;
	public final static int CMCC_WAP = 8;
	public final static int CMCC_NET = 7;
	public final static int CMCC_MMS = 9;
	public final static int CMCC_MMS_AND_NET = 16;
	public final static int APN_NULL = 6;

	/**
	 * A second set of codes; TYPE_CMCC and TYPE_CT share the values 1 and 2 with CT_NET and
	 * CT_WAP, so a value alone does not tell which set it came from.
	 */
	public final static int TYPE_CMCC = 1;
	public final static int TYPE_CT = 2;
	public final static int TYPE_CN = 3;

	/**
	 * Neither the constructor nor resetApn sets this, so it stays 0, which matches none of the
	 * constants above, until setApnType is called.
	 */
	private int apnType;

	private int authtype;
	private int _id;

	private String port;
	private String mmsproxy;
	private String numeric;
	private String mcc;
	private String type;
	private String mmsc;
	private String password;
	private String proxy;
	private String name;
	private Boolean current;
	private String server;
	private String mnc;
	private String apn;
	private String user;
	private String mmsport;
	private String enabled;
	private Boolean preloaded;
	private String protocol;
	private String roaming_protocol;
	private String spn;
	private String mmsc2;
	private String inactivetimer;

	/**
	 * Several fields start as the four-letter string "null" rather than a null reference. numeric
	 * "46000" is mcc "460" followed by mnc "00".
	 */
	public AccessPoint() {
		port = "null";
		authtype = -1;
		mmsproxy = "null";
		numeric = "46000";
		mcc = "460";
		type = "default";
		mmsc = "null";
		password = "*";
		_id = -1;
		proxy = "null";
		name = "";
		current = false;
		server = "*";
		mnc = "00";
		apn = "cmnet";
		user = "*";
		mmsport = "null";
		enabled = null;
		preloaded = true;
		protocol = "IP";
		roaming_protocol = "IP";
		spn = null;
		mmsc2 = null;
		inactivetimer = null;
	}

	/**
	 * Unlike the constructor, this sets port, mmsproxy, mmsc, proxy and mmsport to a real null, so
	 * code comparing against the string "null" sees different values before and after a reset.
	 * _id, name and apnType are left unchanged.
	 */
	public void resetApn() {
		port = null;
		authtype = -1;
		mmsproxy = null;
		numeric = "46000";
		mcc = "460";
		type = "default";
		mmsc = null;
		password = "*";
		proxy = null;
		current = false;
		server = "*";
		mnc = "00";
		apn = "cmnet";
		user = "*";
		mmsport = null;
		enabled = null;
		preloaded = true;
		protocol = "IP";
		roaming_protocol = "IP";
		spn = null;
		mmsc2 = null;
		inactivetimer = null;
	}

	public int getApnType() {
		return apnType;
	}

	public void setApnType(int apnType) {
		this.apnType = apnType;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public int getAuthtype() {
		return authtype;
	}

	public void setAuthtype(int authtype) {
		this.authtype = authtype;
	}

	public Boolean getPreloaded() {
		return preloaded;
	}

	public void setPreloaded(Boolean preloaded) {
		this.preloaded = preloaded;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getMmsproxy() {
		return mmsproxy;
	}

	public void setMmsproxy(String mmsproxy) {
		this.mmsproxy = mmsproxy;
	}

	public String getRoaming_protocol() {
		return roaming_protocol;
	}

	public void setRoaming_protocol(String roaming_protocol) {
		this.roaming_protocol = roaming_protocol;
	}

	public String getNumeric() {
		return numeric;
	}

	public void setNumeric(String numeric) {
		this.numeric = numeric;
	}

	public String getMcc() {
		return mcc;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public String getSpn() {
		return spn;
	}

	public void setSpn(String spn) {
		this.spn = spn;
	}

	public String getType() {
		// A null type reads back as an empty string, so callers can use string methods on the
		// result without a null check.
		if (type == null) {
			return "";
		}
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMmsc() {
		return mmsc;
	}

	public void setMmsc(String mmsc) {
		this.mmsc = mmsc;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getMmsc2() {
		return mmsc2;
	}

	public void setMmsc2(String mmsc2) {
		this.mmsc2 = mmsc2;
	}

	public String getProxy() {
		return proxy;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getCurrent() {
		return current;
	}

	public void setCurrent(Boolean current) {
		this.current = current;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getMnc() {
		return mnc;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public String getInactivetimer() {
		return inactivetimer;
	}

	public void setInactivetimer(String inactivetimer) {
		this.inactivetimer = inactivetimer;
	}

	public String getApn() {
		return apn;
	}

	public void setApn(String apn) {
		this.apn = apn;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getMmsport() {
		return mmsport;
	}

	public void setMmsport(String mmsport) {
		this.mmsport = mmsport;
	}

	@Override
	public String toString() {
		// With the constructor defaults this yields "-1--cmnet", because the name is empty.
		return String.format("%s-%s-%s", _id, name, apn);
	}

}
