/*
 * Sets up a CommonDao request for GMCCAPP_430_015_001_001 under the "serv/" prefix and maps its
 * reply to a nickname and picture URL.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.PersonalInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoDao extends CommonDao {
	public PersonalInfoDao() {
		urlPrefix = "serv/";
		url = "GMCCAPP_430_015_001_001";
		needsRefresh = true;
		cacheEnabled = false;
		forceRefresh = false;
		requiresErrorHandler = false;
	}

	@Override
	protected Object parseResponse(String rawData) {
		return parsePersonalInfo(rawData);
	}

	/**
	 * Returns null when "personalInfo" is absent or the text is not JSON. A missing nickName or
	 * picture becomes "" through optString.
	 */
	protected PersonalInfoBean parsePersonalInfo(String rawData) {
		PersonalInfoBean bean = null;
		try {
			JSONObject obj = new JSONObject(rawData);
			if (obj.has("personalInfo")) {
				JSONObject personalInfoObj = obj.getJSONObject("personalInfo");
				bean = new PersonalInfoBean();
				String nickName = personalInfoObj.optString("nickName");
				String imgUrl = personalInfoObj.optString("picture");
				bean.setNickName(nickName);
				bean.setPicture(imgUrl);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}

}
