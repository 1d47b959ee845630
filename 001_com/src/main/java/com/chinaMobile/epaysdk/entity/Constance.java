/*
 * Groups string keys: resource type names, and in the nested IntentKey class, the keys for intent
 * extras.
 */
package com.chinaMobile.epaysdk.entity;

public class Constance {

	public static final String RES_LAYOUT = "layout";
	public static final String RES_ID = "id";

	public static final class IntentKey {
		public static final String INTENT_KEY_PAY_METHOD = "pay_server";
		public static final String INTENT_KEY_RESULT_CODE = "result_code";
		public static final String INTENT_KEY_DATA = "data";
	}
}
