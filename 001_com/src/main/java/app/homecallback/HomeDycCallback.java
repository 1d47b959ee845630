/*
 * Declares the result callback for a home dynamic load: an ErrorBean on failure, or the parsed
 * HomeDycBean on success.
 */
package app.homecallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.home.data.entity.HomeDycBean;

public abstract interface HomeDycCallback
{
  public abstract void onError(ErrorBean error);
  
  public abstract void onSuccess(HomeDycBean bean);
}
