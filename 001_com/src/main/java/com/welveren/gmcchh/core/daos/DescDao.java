/*
 * Describes a service to BaseRequester, acts as its own cache policy and takes only the desc field
 * from the reply.
 */
package com.welveren.gmcchh.core.daos;

import org.json.JSONException;
import org.json.JSONObject;
import app.base2.BaseRequester;
import app.cache.CachePolicy;

public class DescDao extends BaseRequester implements CachePolicy {



    @Override
    public Object parse(String response) {

        return parseDesc(response);
    }

    @Override
    public CachePolicy<String> getCachePolicy() {
        return this;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getSender() {
        return this.getClass().getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "GMCCAPP_404_003_001_003";
    }

    public String parseDesc(String response) {

        // Stays empty if the body is not JSON or has no desc, because getString throws for a
        // missing key and the exception is only logged.
        String desc = "";

        try {
            JSONObject jsonObject = new JSONObject(response);
            desc = jsonObject.getString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return desc;

    }

}
