/*
 * Holds a user's nickname and picture index as two strings.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class PersonalInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nickName;//昵称

    private String picture;//照片索引

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
