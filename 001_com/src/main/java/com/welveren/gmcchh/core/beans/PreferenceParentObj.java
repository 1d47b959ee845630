package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 优惠页面通过 JS（GMCCJS_406_001_001_003）传来的分享数据
 */
public class PreferenceParentObj implements Serializable {
    private static final long serialVersionUID = 1L;
    public String shareUrl;
    public String shareDesc;
    public String sharePic;
    public String shareTitle;
}
