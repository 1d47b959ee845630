/*
 * Adapts the network layer's ResultCallback for HomeDycBean to a HomeDycCallback. It forwards
 * onError and onSuccess unchanged, and it keeps the presenter that created it alongside the target
 * callback.
 */
package app.homepresenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.home.data.entity.HomeDycBean;

import app.homecallback.HomeDycCallback;
import app.net.ResultCallback;

class HomeDycCallbackAdapter
  implements ResultCallback<HomeDycBean>
{
  final HomeDycCallback callback;
  final HomeDycPresenter presenter;
  
  HomeDycCallbackAdapter(HomeDycPresenter presenter, HomeDycCallback callback)
  {
    this.presenter = presenter;
    this.callback = callback;
  }
  
  public void onError(ErrorBean error)
  {
    this.callback.onError(error);
  }
  
  public void onSuccess(HomeDycBean bean)
  {
    this.callback.onSuccess(bean);
  }
}
