/*
 * Pairs a name string with a value string. The public fields and the accessors reach the same
 * storage, and both are null until set.
 */
package com.welveren.gmcchh.core.beans;

public class NameValue {
    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
