package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 更多界面父项目Bean
 */
public class MoreParentItemBean implements Serializable {

    private static final long serialVersionUID = -3879972182329951303L;

    private int imageID;

    private String content;

    /**
     * Both values are set at construction, and the setters may change them later. content is not
     * checked for null.
     */
    public MoreParentItemBean(int imageID, String content) {
        super();
        this.imageID = imageID;
        this.content = content;
    }

    /**
     * @return the imageID
     */
    public int getImageID() {
        return imageID;
    }

    /**
     * @param imageID
     *            the imageID to set
     */
    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

}
