/*
 * Holds shared string constants: resource type names and nested intent-extra keys.
 */
package com.chinaMobile.service;

public class Constance {
    // Resource
    public static final String RES_ID = "id";
    public static final String RES_LAYOUT = "layout";

    // Intent Keys
    public static final class IntentKey {
        public static final String INTENT_KEY_DATA = "data";
        /**
         * The constant's name differs from its stored key "pay_server".
         */
        public static final String INTENT_KEY_PAY_METHOD = "pay_server";
        public static final String INTENT_KEY_RESULT_CODE = "result_code";

    }
}
