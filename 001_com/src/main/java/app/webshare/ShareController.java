/*
 * Declares the share and session helper that a browser screen relies on. It creates the JavaScript
 * bridge for a BrowserActvity, checks login state and redirects to login, and sets the URL,
 * channel and a city-check flag. It registers and unregisters named actions, cancels a timer, and
 * builds a ShareDao.ShareBean from an Intent and URL to pass to share.
 */
package app.webshare;

import android.app.Activity;
import android.content.Intent;

import app.share2.WebJsBridge;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.newui.common.browser.view.BrowserActvity;

import java.util.List;

public abstract interface ShareController
{
  public abstract WebJsBridge createBrowserController(BrowserActvity browser);
  
  public abstract void checkSurveyPopup(Activity activity);
  
  public abstract void loadLoginInfo();
  
  public abstract boolean isAuthenticated();
  
  public abstract void handleAction(String action);
  
  public abstract void redirectToLogin();
  
  public abstract void setUrl(String url);
  
  public abstract void setChannel(String channel);
  
  public abstract void setCityCheckEnabled(boolean enabled);
  
  /**
   * unregisterActions takes no list, so it drops all actions registered here together.
   */
  public abstract void registerActions(List<String> actions);
  
  public abstract void unregisterActions();
  
  public abstract void cancelTimer();
  
  public abstract void onSharedClosed();
  
  public abstract void share(ShareDao.ShareBean shareBean);
  
  /**
   * Builds the bean that share takes, from the launching Intent and the page URL.
   */
  public abstract ShareDao.ShareBean buildShareBean(Intent intent, String url);
}
