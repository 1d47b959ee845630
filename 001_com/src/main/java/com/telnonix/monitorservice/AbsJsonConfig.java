/*
 * Loads a named JSON config file for a context and hands the parsed object to the subclass through
 * setValues. The debug flag is passed on to the path lookup.
 */
package com.telnonix.monitorservice;

import android.content.Context;

import org.json.JSONObject;

public abstract class AbsJsonConfig {

	protected boolean isDebug ;
	protected String mJsonFileName;
	protected Context mContext;
	
    public AbsJsonConfig(String configFileName,boolean isDebug,Context context) {
    	this.isDebug = isDebug;
    	this.mJsonFileName = configFileName;
    	this.mContext = context;
    }
    
    public AbsJsonConfig(String configFileName,Context context) {
    	this.mJsonFileName = configFileName;
    	this.isDebug = false;
    	this.mContext = context;
    }
    
    /**
     * If the resolved file yields no object, an older file is tried instead. If both give nothing,
     * setValues is not called, and any exception it throws is dropped, so loadData never reports a
     * failure.
     */
    public void loadData() {
        String jsonFilePaths = RemoteSettingValuesManager.getJsonFilePaths(mContext, mJsonFileName, isDebug);

        JSONObject jsonObject = RemoteSettingValuesManager.getJsonObject(jsonFilePaths);

        if(null == jsonObject) {
        	jsonObject = RemoteSettingValuesManager.getJsonObjectFromOldFile(mContext ,mJsonFileName ,isDebug);
        }
        
        try {
            if (jsonObject != null) {
                setValues(jsonObject);
            }
        } catch (Exception e) {
        }
    }
    
    
    protected abstract void setValues(JSONObject jsonObject)throws Exception; 
}
