package app.homeview;

import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.newui.main.home.data.entity.CityChannelBean;
import com.welveren.mobile.util.BitmapDecoder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Handles one city-channel picture type: stores its bytes when they exist, then in every outcome
 * sets the flag and asks the view to save the channel.
 */
class CityDataLoadListener
  implements ImageLoadingListener
{
  final CityChannelBean bean;
  final HomeDycView homeView;
  final boolean[] loaded;
  final int pictureType;
  
  CityDataLoadListener(HomeDycView paramHomeDycView, boolean[] paramArrayOfBoolean, int paramInt, CityChannelBean paramCityChannelBean)
  {
    this.homeView = paramHomeDycView;
    this.loaded = paramArrayOfBoolean;
    this.pictureType = paramInt;
    this.bean = paramCityChannelBean;
  }
  
  public void onLoadingCancelled(String paramString, View paramView)
  {
    // Every path without bytes sets the flag false, so the channel is not saved.
    this.homeView.setPictureLoaded(this.loaded, this.pictureType, false);
    this.homeView.notifyCityChannel(this.loaded, this.bean);
  }
  
  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    if (paramBitmap != null)
    {
      byte[] arrayOfByte = BitmapDecoder.toByteArray(paramBitmap);
      if (arrayOfByte != null)
      {
        if (this.pictureType == 0) {
          this.bean.setMainPicArray(arrayOfByte);
        } else if (this.pictureType == 1) {
          this.bean.setConPicArray(arrayOfByte);
        }
        // The bytes are stored before the flag is set, so the save includes them.
        this.homeView.setPictureLoaded(this.loaded, this.pictureType, true);
        this.homeView.notifyCityChannel(this.loaded, this.bean);
      }
      else
      {
        this.homeView.setPictureLoaded(this.loaded, this.pictureType, false);
        this.homeView.notifyCityChannel(this.loaded, this.bean);
      }
    }
    else
    {
      this.homeView.setPictureLoaded(this.loaded, this.pictureType, false);
      this.homeView.notifyCityChannel(this.loaded, this.bean);
    }
  }
  
  public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
  {
    this.homeView.setPictureLoaded(this.loaded, this.pictureType, false);
    this.homeView.notifyCityChannel(this.loaded, this.bean);
  }
  
  public void onLoadingStarted(String paramString, View paramView) {}
}
