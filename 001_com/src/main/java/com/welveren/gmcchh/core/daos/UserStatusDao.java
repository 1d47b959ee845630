/*
 * Configures a CommonDao for the user status query and reads the reply's userStatus object into a
 * one-item NameValue list. The name is taken from statusDesc and the value from userOrderStatus.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.NameValue;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserStatusDao extends CommonDao {

    public UserStatusDao() {
        url = "GMCCAPP_430_014_001_001";
        urlPrefix = "serv/";
        needsRefresh = true;
        forceRefresh = false;
        cacheEnabled = false;
        requiresErrorHandler = false;
        cacheKey = "";
    }

    @Override
    protected Object parseResponse(String response) {
        return parseUserStatus(response);
    }

    /**
     * Returns a one-element list on success. It returns null if the reply is not JSON or lacks
     * userStatus, statusDesc or userOrderStatus.
     */
    protected ArrayList<NameValue> parseUserStatus(String response) {
        ArrayList<NameValue> list = new ArrayList<NameValue>();
        try {
            JSONObject object = new JSONObject(response);
            JSONObject userStatus = object.getJSONObject("userStatus");
            NameValue nameValue = new NameValue();
            nameValue.setName(userStatus.getString("statusDesc"));
            nameValue.setValue(userStatus.getString("userOrderStatus"));
            list.add(nameValue);
        } catch (Exception e) {
            // Callers must treat null as a parse failure, since the exception is swallowed.
            list = null;
        }
        return list;
    }
}
