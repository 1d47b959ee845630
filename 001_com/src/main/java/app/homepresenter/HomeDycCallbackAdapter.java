package app.homepresenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.home.data.entity.HomeDycBean;

import app.homecallback.HomeDycCallback;
import app.net.ResultCallback;

/**
 * Adapts the DAO's ResultCallback to HomeDycCallback, passing errors and beans on unchanged.
 */
class HomeDycCallbackAdapter
  implements ResultCallback<HomeDycBean>
{
  final HomeDycCallback callback;
  final HomeDycPresenter presenter;
  
  HomeDycCallbackAdapter(HomeDycPresenter paramHomeDycPresenter, HomeDycCallback paramHomeDycCallback)
  {
    this.presenter = paramHomeDycPresenter;
    this.callback = paramHomeDycCallback;
  }
  
  public void onError(ErrorBean paramErrorBean)
  {
    this.callback.onError(paramErrorBean);
  }
  
  public void onSuccess(HomeDycBean paramHomeDycBean)
  {
    this.callback.onSuccess(paramHomeDycBean);
  }
}
