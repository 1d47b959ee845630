/*
 * Extends ParameterBean but overrides each inherited getter and setter except the web URL pair to
 * use its own fields suffixed "2". As a result, ParameterBean's private copies of those values
 * stay null, and only shareWebUrl lives in the parent. The class adds a target class, a URL to
 * open on click, an extension string, a description and a Handler for result messages. The
 * handler, activity and bitmap are transient, so Java serialization drops them while the other
 * fields are written.
 */
package com.welveren.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.welveren.inter.ShareInfo.ShareMusicBean;
import com.welveren.inter.ShareInfo.ShareResouceBean;
import com.welveren.inter.ShareInfo.ShareVideoBean;
import com.welveren.inter.ShareOpenUrlInfo;

public class ParameterToWeiXinBean extends ParameterBean implements ShareOpenUrlInfo {
  /**
   * Target class, returned through the ShareOpenUrlInfo getter.
   */
  private Class shareClass;
  
  private String onClickOpenUrl;
  /**
   * Transient, so a deserialized bean has a null handler.
   */
  private transient Handler resultMessageHandler;
  
  /**
   * Shadows the parent's activity; getActivity and setActivity use only this field.
   */
  private transient Activity activity2;
  private String shareTitle2;
  private String shareContent2;
  private transient Bitmap shareImage2;
  private String shareImageWebUrl2;
  private String shareImageLocalPath2;
  /**
   * Not transient, so serializing requires these beans to be null or serializable.
   */
  private ShareMusicBean shareMusicBean2;
  private ShareVideoBean shareVideoBean2;
  private ShareResouceBean shareResouceBean2;
  
  private String shareExtInfo;
  private String shareDescription;
  
  
  @Override
  public String getShareContent() {
    // Returns the shadow field, so content set through ParameterBean's own field is never seen
    // here.
    return shareContent2;
  }

  @Override
  public Bitmap getShareImage() {
    return shareImage2;
  }

  @Override
  public String getShareImageWebUrl() {
    return shareImageWebUrl2;
  }

  @Override
  public String getShareImageLocalPath() {
    return shareImageLocalPath2;
  }

  @Override
  public void setShareContent(String shareContent) {
    this.shareContent2 = shareContent;    
  }

  @Override
  public void setShareImage(Bitmap shareImage) {
    this.shareImage2 = shareImage;    
  }

  @Override
  public void setShareImageWebUrl(String shareImageWebUrl) {
    this.shareImageWebUrl2 = shareImageWebUrl;    
  }

  @Override
  public void setShareImageLocalPath(String shareImageLocalPath) {
    this.shareImageLocalPath2 = shareImageLocalPath;    
  }

  @Override
  public String getShareTitle()
  {
    return shareTitle2;
  }

  @Override
  public void setShareTitle(String shareTitle)
  {
    this.shareTitle2 = shareTitle;    
  }

  @Override
  public Activity getActivity()
  {
    return activity2;
  }

  @Override
  public void setActivity(Activity activity)
  {
    this.activity2 = activity;
    
  }

  @Override
  public ShareMusicBean getShareMusicBean()
  {
    return shareMusicBean2;
  }

  @Override
  public void setShareMusicBean(ShareMusicBean shareMusic)
  {
    this.shareMusicBean2 = shareMusic;
  }

  @Override
  public ShareVideoBean getShareVideoBean()
  {
    return shareVideoBean2;
  }

  @Override
  public void setShareVideoBean(ShareVideoBean shareVideo)
  {
    this.shareVideoBean2 = shareVideo;    
  }

  @Override
  public ShareResouceBean getShareResouceBean()
  {
    return shareResouceBean2;
  }

  @Override
  public void setShareResouceBean(ShareResouceBean previewInfo)
  {
    this.shareResouceBean2 = previewInfo;    
  }

 

  @Override
  public Class getShareClass()
  {
    return shareClass;
  }
  
  @Override
  public String getOnClickOpenUrl()
  {
    return onClickOpenUrl;
  }
  
  public void setShareClass(Class shareClass)
  {
    this.shareClass = shareClass;
  }

  public void setOnClickOpenUrl(String onClickOpenUrl)
  {
    this.onClickOpenUrl = onClickOpenUrl;
  }

  public Handler getResultMessageHandler()
  {
    return resultMessageHandler;
  }

  public void setResultMessageHandler(Handler resultMessageHandler)
  {
      this.resultMessageHandler = resultMessageHandler;
  }
  
  /**
   * Plain strings with no overrides; both are serialized along with the rest.
   */
  public String getShareExtInfo()
  {
    return shareExtInfo;
  }
  
  public void setShareExtInfo(String shareExtInfo)
  {
    this.shareExtInfo = shareExtInfo;
  }
  public String getShareDescription()
  {
    return shareDescription;
  }
  
  public void setShareDescription(String shareDescription)
  {
    this.shareDescription = shareDescription; 
  }


}
