/*
 * Contract for a service object that queues Bundle packets with a callback and can be started,
 * checked for liveness and cancelled.
 */
package com.cmcc.sso.service;

import android.content.Context;
import android.os.Bundle;

import com.cmcc.sso.service.SimpleQuickHttpRequest.Callback;

public interface SsoServiceDao {
	
	public void cancelThread();
	
	public void start(Context context);
	
	public void addPacket(Bundle packet,final IPCCallback callback);
	
	public boolean isAlive();
	
	public void addSimplePacket(Bundle packet,final Callback callback);

}
