package app.webshare;

import android.app.Activity;
import android.content.Intent;

import app.share2.WebJsBridge;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.newui.common.browser.view.BrowserActvity;

import java.util.List;

public abstract interface ShareController
{
  public abstract WebJsBridge createBrowserController(BrowserActvity paramBrowserActvity);
  
  public abstract void checkSurveyPopup(Activity paramActivity);
  
  public abstract void loadLoginInfo();
  
  public abstract boolean isAuthenticated();
  
  public abstract void handleAction(String paramString);
  
  public abstract void redirectToLogin();
  
  public abstract void setUrl(String paramString);
  
  public abstract void setChannel(String paramString);
  
  public abstract void setCityCheckEnabled(boolean paramBoolean);
  
  public abstract void registerActions(List<String> paramList);
  
  public abstract void unregisterActions();
  
  public abstract void cancelTimer();
  
  public abstract void onSharedClosed();
  
  public abstract void share(ShareDao.ShareBean paramShareBean);
  
  public abstract ShareDao.ShareBean buildShareBean(Intent paramIntent, String paramString);
}
