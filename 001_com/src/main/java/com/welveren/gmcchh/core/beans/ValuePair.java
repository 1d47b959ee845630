/*
 * Holds a key and a value, both empty strings until assigned.
 */
package com.welveren.gmcchh.core.beans;

public class ValuePair {
    public String key = "";
    public String value = "";
}
