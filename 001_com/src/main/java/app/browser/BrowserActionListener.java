/*
 * Declares the browser actions a screen can trigger: hiding a notice, loading the WAP page and
 * refreshing data.
 */
package app.browser;

public abstract interface BrowserActionListener
{
  public abstract void hideNotice();
  
  public abstract void loadWapPage();
  
  public abstract void refreshData();
}
