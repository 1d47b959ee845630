package com.telnonix.exception.volte;

/**
 * Call state changes (TelephonyManager.CALL_STATE_*), with the state before.
 */
public interface ICallStateListener {
	void onCallStateChange(int state, int preState);
}
