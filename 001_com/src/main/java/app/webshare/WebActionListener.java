package app.webshare;

/**
 * Callbacks a web page container raises for back, close, reload and title or URL changes.
 */
public abstract interface WebActionListener
{
  public abstract void onBackPressed();
  
  public abstract void onClose();
  
  public abstract void onReload();
  
  public abstract void onTitleChanged(String paramString);
  
  public abstract void onUrlChanged(String paramString);
}
