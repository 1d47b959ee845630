package app.browser;

import android.app.Activity;
import android.webkit.WebView;

import com.welveren.gmcchh.core.daos.BaseDao;

/**
 * Operations the browser screen offers to helpers such as WebChromeHandler and
 * BrowserClickListener.
 */
public abstract interface BrowserView
{
  public abstract boolean canGoBack();
  
  public abstract void dismissDialog();
  
  public abstract void dismissPopupWindow();
  
  public abstract void dismissSurveyDialog();
  
  public abstract void goBackInWeb();
  
  /**
   * BrowserClickListener calls handleBackWithHistory and then this on the same back click, so both
   * must tolerate running together.
   */
  public abstract void handleBackPress();
  
  public abstract void handleBackWithHistory();
  
  public abstract void hideHeader();
  
  public abstract void hideLoading();
  
  public abstract void hideProgressBar();
  
  public abstract boolean isLoading();
  
  public abstract void loadUrl(String paramString);
  
  public abstract void onReloadRequested();
  
  public abstract void onWebDataLoaded(BaseDao paramBaseDao);
  
  public abstract void reload();
  
  public abstract void reloadWebView();
  
  public abstract void setBackText(String paramString);
  
  public abstract void setBottomBarVisibility(int paramInt);
  
  public abstract void setFullScreenFlag(boolean paramBoolean);
  
  public abstract void setHeaderTitle(String paramString);
  
  public abstract void setHeaderVisibility(int paramInt);
  
  /**
   * Called from onProgressChanged with the WebView's progress, 0 to 100.
   */
  public abstract void setLoadProgress(int paramInt);
  
  public abstract void setRightText(String paramString);
  
  public abstract void setRightTextVisibility(int paramInt);
  
  public abstract void setRightVisibility(int paramInt);
  
  @Deprecated
  public abstract void setSubtitle(String paramString);
  
  public abstract void setWapUrl(String paramString);
  
  public abstract void showLoadError(String paramString);
  
  public abstract void showLoading();
  
  public abstract void showMessageDialog(String paramString);
  
  /**
   * The listener is called with the dialog interface when the popup closes.
   */
  public abstract void showPopupWindow(DialogDismissListener paramDialogDismissListener);
  
  public abstract void showProgressBar();
  
  public abstract void showSatisfactionSurvey();
  
  public abstract void showToast(String paramString);
  
  public abstract void adjustTitleWidth(String paramString);
  
  public abstract void bindListeners();
  
  /**
   * WebChromeHandler uses this activity to inflate its video loading view.
   */
  public abstract Activity getActivity();
  
  public abstract int getProgress();
  
  public abstract String getShareText();
  
  public abstract String getUrl();
  
  public abstract String getOriginalUrl();
  
  public abstract String getHost();
  
  public abstract String getHeaderTitle();
  
  public abstract WebView getWebView();
  
  public abstract void goBack();
  
  public abstract void initData();
  
  public abstract void initViews();
  
  public abstract void readIntentExtras();
}
