package com.calbelix.netvista.gdcmcc.common;

/**
 * One socket entry. Addresses, ports, uid and pid are kept as strings exactly as given, and st
 * holds one of the codes below.
 */
public class Connection {
	
	/**
	 * Default for st when no state has been set.
	 */
	public static final int ERROR_STATUS = 0;
	/**
	 * Codes 1 to 11 follow the Linux kernel's TCP state numbering.
	 */
	public static final int TCP_ESTABLISHED = 1;
	public static final int TCP_SYN_SENT = 2;
	public static final int TCP_SYN_RECV = 3;
	public static final int TCP_FIN_WAIT1 = 4;
	public static final int TCP_FIN_WAIT2 = 5;
	public static final int TCP_TIME_WAIT = 6;
	public static final int TCP_CLOSE = 7;
	
	public static final int TCP_CLOSE_WAIT = 8;
	public static final int TCP_LAST_ACK = 9;
	public static final int TCP_LISTEN = 10;
	public static final int TCP_CLOSING = 11;
	
	public  String src;
	public  String dst;
	public  String spt;
	public  String dpt;
	public int st = ERROR_STATUS;
	public  String proto;
	public  String uid;
	public String pid;

	/**
	 * Any code outside 0 to 11 also yields "ERROR_STATUS".
	 */
	public String getStatus(){
		String result = "ERROR_STATUS";
		switch(st){
			case ERROR_STATUS:
				result = "ERROR_STATUS";
				break;
			case TCP_ESTABLISHED:
				result = "ESTABLISHED";
				break;
			case TCP_SYN_SENT:
				result = "SYN_SENT";
				break;
			case TCP_SYN_RECV:
				result = "SYN_RECV";
				break;
			case TCP_FIN_WAIT1:
				result = "FIN_WAIT1";
				break;
			case TCP_FIN_WAIT2:
				result = "FIN_WAIT2";
				break;
			case TCP_TIME_WAIT:
				result = "TIME_WAIT";
				break;
			case TCP_CLOSE:
				result = "CLOSE";
				break;
			case TCP_CLOSE_WAIT:
				result = "CLOSE_WAIT";
				break;
			case TCP_LAST_ACK:
				result = "LAST_ACK";
				break;
			case TCP_LISTEN:
				result = "LISTEN";
				break;
			case TCP_CLOSING:
				result = "CLOSING";
				break;
		}
		return result;
	}
}
