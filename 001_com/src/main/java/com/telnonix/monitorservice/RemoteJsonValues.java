package com.telnonix.monitorservice;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteJsonValues extends AbsJsonConfig {

    /**
     * Both fields keep their defaults when the "json" section or its keys are missing.
     */
    public String remoteSettingFileUrl = null;
    public int remoteSettingFileVersion = 0;

    public RemoteJsonValues(Context context, boolean isDebug) {
        super("json", isDebug, context);
    }

    public RemoteJsonValues(Context context) {
        super("json", false, context);
    }

    @Override
    protected void setValues(JSONObject jobj) {
        try {
            remoteSettingFileUrl = jobj.getString("json_url");
            remoteSettingFileVersion = jobj.getInt("json_version");
        } catch (JSONException e) {
        }

    }

    @Override
    public void loadData() {
        // Reads the "json" section straight from the combined config, not from a split file, so
        // the version is known before any split.
        JSONObject json = RemoteSettingValuesManager.getJsonObjectFromOldFile(mContext, mJsonFileName, isDebug);
        if (json != null) {
            setValues(json);
        }
    }

}
