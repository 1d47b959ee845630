/*
 * Serializable update notice: version, link, image, button and title texts, plus a force flag that
 * defaults to false.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class VersionUpdateBean implements Serializable
{
    private static final long serialVersionUID = -5504933869526096517L;

    public boolean isForce = false;
    public String version;
    public String place;
    public String url;
    public String image;
    public String promptType;
    public String updateButton;
    public String closeButton;
    public String title;
    public String date;

    public String name;

    /**
     * These two start empty rather than null, unlike the other strings here.
     */
    public String sessionId = "";
    public String sessionKey = "";

}
