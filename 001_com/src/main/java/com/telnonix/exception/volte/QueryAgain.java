package com.telnonix.exception.volte;

/**
 * Asked by CalCallConnectRunnable to run its call-log query again later.
 */
public interface QueryAgain {
	void queryAgain(Runnable query);

	void onChanged(VoLTEKpiBean k);
}
