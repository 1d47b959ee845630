package com.telnonix.monitorservice;

import android.content.Context;

import org.json.JSONObject;

/**
 * A simple getter class to get the remote register json.
 */
public class RemoteRegisterValues extends AbsJsonConfig{

	public String registerUrl = null;

	public RemoteRegisterValues(Context context) {
		super("register", false, context);
	}

	@Override
	protected void setValues(JSONObject jobj) throws Exception {
		// "register_url" must exist; otherwise JSONException leaves this method.
		registerUrl = jobj.getString("register_url");
	}
	
	
}
