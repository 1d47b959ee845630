package app.homeview;

import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.newui.main.home.data.entity.FuncUnitsBean;
import com.welveren.mobile.util.BitmapDecoder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Stores each received picture in its unit and moves the same picture type on to the next unit.
 */
class CityPicLoadListener
  implements ImageLoadingListener
{
  final HomeDycView homeView;
  final String[] updateInfo;
  final boolean[] loaded;
  final ArrayList pictures;
  final int[] counters;
  final int pictureType;
  final ArrayList units;
  final String cacheKey;
  
  CityPicLoadListener(HomeDycView paramHomeDycView, int paramInt, ArrayList paramArrayList1, ArrayList paramArrayList2, String paramString, boolean[] paramArrayOfBoolean, int[] paramArrayOfInt, String[] paramArrayOfString)
  {
    this.homeView = paramHomeDycView;
    this.pictureType = paramInt;
    this.units = paramArrayList1;
    this.pictures = paramArrayList2;
    this.cacheKey = paramString;
    this.loaded = paramArrayOfBoolean;
    this.counters = paramArrayOfInt;
    this.updateInfo = paramArrayOfString;
  }
  
  public void onLoadingCancelled(String paramString, View paramView) {}
  
  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    // pictures.size() is the index of the unit this bitmap belongs to, because entries are added
    // in unit order.
    byte[] arrayOfByte = BitmapDecoder.toByteArray(paramBitmap);
    // A null byte array adds no entry, so this picture type does not advance.
    if (arrayOfByte != null)
    {
      if (this.pictureType == 0) {
        ((FuncUnitsBean)this.units.get(this.pictures.size())).setMainPicArray(arrayOfByte);
      } else if (this.pictureType == 1) {
        ((FuncUnitsBean)this.units.get(this.pictures.size())).setConPicArray(arrayOfByte);
      }
      // The entry is added only after the bytes are stored, since the list size is the unit index.
      this.pictures.add(paramString);
      this.homeView.loadUnitPictures(this.cacheKey, this.units, this.pictureType, this.pictures, this.loaded, this.counters, this.updateInfo);
    }
  }
  
  /**
   * This and the other bodiless callbacks add no entry, so the area is not cached after them.
   */
  public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason) {}
  
  public void onLoadingStarted(String paramString, View paramView) {}
}
