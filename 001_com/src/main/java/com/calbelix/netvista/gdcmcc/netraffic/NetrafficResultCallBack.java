/*
 * Callback that receives a finished capture result as a JSON object.
 */
package com.calbelix.netvista.gdcmcc.netraffic;

import org.json.JSONObject;

public interface NetrafficResultCallBack {
    public void capResultCallback(JSONObject testResult);
}
