/*
 * Serializable holder for one continent label and a flag recording whether it is selected; the
 * fields read as null and false until their setters run.
 */
package com.welveren.gmcchh.newui.business.roaming.data.entity;

import java.io.Serializable;

public class ContinentsBean implements Serializable {
    private String continents;
    private boolean select;

    public String getContinents() {
        return this.continents;
    }

    public void setContinents(String continents) {
        this.continents = continents;
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
