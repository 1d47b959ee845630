package com.calbelix.netvista.gdcmcc.common;

public interface INetClientNotify {
	
	int STEP_CHECK_CONNECTIVITY = 0;
	int STEP_TEST_CONNECTIVITY = 1;
	int STEP_LOAD_FORWARD_SERVER = 2;
	int STEP_LOAD_FORWARD_CONFIG = 3;
	int STEP_CHECK_LAST_VERSION = 4;
	int STEP_FIND_BEST_INTERFACE = 5;
	int STEP_USER_LOGIN = 6;
	int STEP_USER_LOGOUT = 7;
	int STEP_TEST_REPORT = 8;
	/**
	 * Shares the value 8 with STEP_TEST_REPORT, so a listener cannot tell these two steps apart by
	 * number.
	 */
	int STEP_SELECT_FORWARD_SERVER = 8;
	
	
	int STATUS_DOING = 0;
	int STATUS_FAILED = 1;
	int STATUS_SUCCESSFUL = 2;
	
	
	/**
	 * step is one of the STEP_* codes and status one of the STATUS_* codes.
	 */
	void onNetClient(int step, int status, String remark);
}
