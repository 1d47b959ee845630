package app.webshare;

import android.app.Activity;
import android.content.Intent;

import app.share2.WebJsBridge;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.newui.common.browser.view.BrowserActvity;

import java.util.List;

/**
 * Contract for preparing, running and tearing down sharing of the page shown in a browser
 * activity.
 */
public abstract interface ShareController
{
  public abstract void applyShareData(ShareDao.ShareBean paramShareBean);
  
  public abstract void attachActivity(Activity paramActivity);
  
  public abstract void clearShareData();
  
  /**
   * The bridge is tied to the given browser activity.
   */
  public abstract WebJsBridge createBridge(BrowserActvity paramBrowserActvity);
  
  public abstract void dismissShare();
  
  public abstract boolean isReady();
  
  /**
   * Builds share data from the intent; the string argument is passed through to the
   * implementation.
   */
  public abstract ShareDao.ShareBean parseShareIntent(Intent paramIntent, String paramString);
  
  public abstract void release();
  
  public abstract void setImagePaths(List<String> paramList);
  
  public abstract void setShareEnabled(boolean paramBoolean);
  
  public abstract void setShareTitle(String paramString);
  
  public abstract void showShareResult(String paramString);
  
  public abstract void shareTo(String paramString);
  
  public abstract void startShare();
}
