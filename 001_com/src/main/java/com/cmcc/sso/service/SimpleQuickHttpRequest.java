/*
 * Queues a request Bundle with its Callback on a service object built for the caller's context,
 * then starts that object.
 */
package com.cmcc.sso.service;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cmcc.sso.dynamic.SsoServiceFactory;

public class SimpleQuickHttpRequest {

	private final static String TAG = "SimpleQuickHttpRequest";

	private SsoServiceDao dao = null;

	public void excute(Context context, Bundle b, Callback callback) {
		Log.i("CONTEXT+++++++++++++++++++++++", context.getPackageName());

		// Each call replaces the field with a new object from the factory.
		this.dao = SsoServiceFactory.create(context);
		
		Log.i(TAG, "dao is not null");

		dao.addSimplePacket(b, callback);

		this.dao.start(context);
	}

	public interface Callback {

		void callback(Bundle resultData);

	}

}
