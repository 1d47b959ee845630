/*
 * Serializable envelope pairing a code string with a FamilyTalkingBean; both stay null until set,
 * and the getter returns the stored bean, not a copy.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.data.entity;

import java.io.Serializable;

/**
 * 家庭短号
 */
public class ShortNumMemberBean implements Serializable {

    private FamilyTalkingBean familyTalking;
    private String code;

    public FamilyTalkingBean getFamilyTalking() {
        return familyTalking;
    }

    public void setFamilyTalking(FamilyTalkingBean familyTalking) {
        this.familyTalking = familyTalking;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
