package app.webshare;

/**
 * Page actions of the browser: load by URL code, survey submit, verification code and clean-up.
 */
public abstract interface WebActionListener
{
  public abstract void loadPage(String urlCode);
  
  public abstract void sendSurveyTrigger(String mobileNumber);
  
  public abstract void requestVerificationCode();
  
  public abstract void cancelRequests();
}
