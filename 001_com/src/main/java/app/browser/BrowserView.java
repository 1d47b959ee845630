/*
 * Declares the contract for a browser screen. It covers header and bottom-bar controls, loading
 * and progress indicators, dialogs, popups and surveys, access to the WebView and its Activity,
 * and the setup steps that read extras, build views, bind listeners and load data. Within this
 * document, WebChromeHandler drives it: it pushes WebView load progress into setLoadProgress and
 * inflates its video-loading view with getActivity as the context.
 */
package app.browser;

import android.app.Activity;
import android.webkit.WebView;

import com.welveren.gmcchh.core.daos.BaseDao;

public abstract interface BrowserView
{
  public abstract boolean canGoBack();
  
  public abstract void dismissDialog();
  
  public abstract void dismissPopupWindow();
  
  public abstract void dismissSurveyDialog();
  
  public abstract void goBackInWeb();
  
  public abstract void handleBackPress();
  
  public abstract void handleBackWithHistory();
  
  public abstract void hideHeader();
  
  public abstract void hideLoading();
  
  public abstract void hideProgressBar();
  
  public abstract boolean isLoading();
  
  public abstract void loadUrl(String url);
  
  public abstract void onReloadRequested();
  
  /**
   * Receives loaded data as a BaseDao, so the implementer must pick out the concrete type it
   * expects.
   */
  public abstract void onWebDataLoaded(BaseDao dao);
  
  public abstract void reload();
  
  public abstract void reloadWebView();
  
  public abstract void setBackText(String text);
  
  public abstract void setBottomBarVisibility(int visibility);
  
  public abstract void setFullScreenFlag(boolean isFullScreen);
  
  public abstract void setHeaderTitle(String text);
  
  public abstract void setHeaderVisibility(int visibility);
  
  /**
   * WebChromeHandler forwards WebChromeClient.onProgressChanged values here, which WebView reports
   * on a 0 to 100 scale.
   */
  public abstract void setLoadProgress(int progress);
  
  public abstract void setRightText(String rightText);
  
  public abstract void setRightTextVisibility(int visibility);
  
  public abstract void setRightVisibility(int visibility);
  
  @Deprecated
  public abstract void setSubtitle(String text);
  
  public abstract void setWapUrl(String url);
  
  public abstract void showLoadError(String message);
  
  public abstract void showLoading();
  
  public abstract void showMessageDialog(String message);
  
  /**
   * The listener's onDismiss receives the DialogInterface of the popup being dismissed.
   */
  public abstract void showPopupWindow(DialogDismissListener callback);
  
  public abstract void showProgressBar();
  
  public abstract void showSatisfactionSurvey();
  
  public abstract void showToast(String message);
  
  public abstract void adjustTitleWidth(String title);
  
  public abstract void bindListeners();
  
  /**
   * WebChromeHandler uses this Activity as the inflation context for its loading view, so it must
   * not be null while a page plays video.
   */
  public abstract Activity getActivity();
  
  public abstract int getProgress();
  
  public abstract String getCurrentUrl();
  
  public abstract String getFirstInputText();
  
  public abstract String getJudgeCity();
  
  public abstract String getSecondInputText();
  
  public abstract String getHeaderTitle();
  
  /**
   * Gives callers direct access to the underlying WebView, outside the navigation methods above.
   */
  public abstract WebView getWebView();
  
  public abstract void goBack();
  
  public abstract void initData();
  
  public abstract void initViews();
  
  public abstract void readIntentExtras();
}
