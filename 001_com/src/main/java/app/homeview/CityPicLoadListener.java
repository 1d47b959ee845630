/*
 * Serves as one step in the chain that loads pictures of an area's units one at a time. When a
 * picture completes, its bytes go onto the unit at index pictures.size(), the URI is appended to
 * pictures, and HomeDycView.loadUnitPictures is called again to move to the next unit. Cancel,
 * failure and null bytes do nothing, so the chain for that picture type stops there. Its loaded
 * flag then stays false and the area is not counted as finished.
 */
package app.homeview;

import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.newui.main.home.data.entity.FuncUnitsBean;
import com.welveren.mobile.util.BitmapDecoder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

class CityPicLoadListener
  implements ImageLoadingListener
{
  final HomeDycView homeView;
  /**
   * Slot 0 holds the mobile object id and slot 1 the system time; saveSerialNumbers stores both
   * once every area has finished.
   */
  final String[] updateInfo;
  final boolean[] loaded;
  /**
   * Holds the URIs collected so far for this picture type; its size is the index of the unit whose
   * picture is loading.
   */
  final ArrayList pictures;
  /**
   * Slot 0 counts finished areas and slot 1 holds the total; the array is shared by every area of
   * one response.
   */
  final int[] counters;
  final int pictureType;
  final ArrayList units;
  final String cacheKey;
  
  CityPicLoadListener(HomeDycView homeView, int pictureType, ArrayList units, ArrayList pictures, String cacheKey, boolean[] loaded, int[] counters, String[] updateInfo)
  {
    this.homeView = homeView;
    this.pictureType = pictureType;
    this.units = units;
    this.pictures = pictures;
    this.cacheKey = cacheKey;
    this.loaded = loaded;
    this.counters = counters;
    this.updateInfo = updateInfo;
  }
  
  public void onLoadingCancelled(String imageUri, View view) {}
  
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
  {
    byte[] bytes = BitmapDecoder.toByteArray(bitmap);
    if (bytes != null)
    {
      // For example, with two URIs already in pictures, the bytes go to unit 2. The add below then
      // makes the size 3 for the next step.
      if (this.pictureType == 0) {
        ((FuncUnitsBean)this.units.get(this.pictures.size())).setMainPicArray(bytes);
      } else if (this.pictureType == 1) {
        ((FuncUnitsBean)this.units.get(this.pictures.size())).setConPicArray(bytes);
      }
      // Must follow the store above, because appending moves the index to the next unit.
      this.pictures.add(imageUri);
      this.homeView.loadUnitPictures(this.cacheKey, this.units, this.pictureType, this.pictures, this.loaded, this.counters, this.updateInfo);
    }
  }
  
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
  
  public void onLoadingStarted(String imageUri, View view) {}
}
