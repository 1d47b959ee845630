/*
 * Handles the result of loading one picture of a city channel. The picture is the main picture for
 * type 0 or the corner picture for type 1. On success the bitmap becomes bytes on the channel bean
 * and its slot in the shared loaded flags is set true; a cancel, a failure, a null bitmap or null
 * bytes set that slot false instead. Every outcome except a start then calls
 * HomeDycView.notifyCityChannel, which caches the channel only when both flags are true.
 */
package app.homeview;

import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.newui.main.home.data.entity.CityChannelBean;
import com.welveren.mobile.util.BitmapDecoder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CityDataLoadListener
  implements ImageLoadingListener
{
  final CityChannelBean bean;
  final HomeDycView homeView;
  /**
   * This two-slot array is shared with the listener for the other picture type of the same
   * channel, so each sees the other's result.
   */
  final boolean[] loaded;
  /**
   * Type 0 is the main picture and type 1 is the corner picture; no other value stores bytes.
   */
  final int pictureType;
  
  CityDataLoadListener(HomeDycView homeView, boolean[] loaded, int pictureType, CityChannelBean channel)
  {
    this.homeView = homeView;
    this.loaded = loaded;
    this.pictureType = pictureType;
    this.bean = channel;
  }
  
  public void onLoadingCancelled(String imageUri, View view)
  {
    this.homeView.setPictureLoaded(this.loaded, this.pictureType, false);
    this.homeView.notifyCityChannel(this.loaded, this.bean);
  }
  
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
  {
    // If the bitmap is null, the null branch below sets the flag false, so the channel is not
    // cached by this round.
    if (bitmap != null)
    {
      byte[] bytes = BitmapDecoder.toByteArray(bitmap);
      if (bytes != null)
      {
        // Type 0 stores the main picture bytes and type 1 the corner bytes. Any other type still
        // marks its flag, but only if the array has that index.
        if (this.pictureType == 0) {
          this.bean.setMainPicArray(bytes);
        } else if (this.pictureType == 1) {
          this.bean.setConPicArray(bytes);
        }
        this.homeView.setPictureLoaded(this.loaded, this.pictureType, true);
        this.homeView.notifyCityChannel(this.loaded, this.bean);
      }
      else
      {
        // The bytes could not be produced, so the slot is marked not loaded. notifyCityChannel
        // then returns early, whatever the other picture did.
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
  
  public void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    // Failure sets this slot false. With one slot false, notifyCityChannel returns without
    // writing, so a failed picture keeps the channel out of the cache.
    this.homeView.setPictureLoaded(this.loaded, this.pictureType, false);
    this.homeView.notifyCityChannel(this.loaded, this.bean);
  }
  
  public void onLoadingStarted(String imageUri, View view) {}
}
