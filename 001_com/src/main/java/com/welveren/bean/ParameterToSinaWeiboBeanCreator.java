/*
 * Recreates a ParameterToSinaWeiboBean from a parcel in the bean's write order: five strings, then
 * the class and bitmap as tagged values. It is the bean's CREATOR and fills the package-private
 * fields directly.
 */
package com.welveren.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

final class ParameterToSinaWeiboBeanCreator implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel source)
  {
    return readFromParcel(source);
  }

  public ParameterToSinaWeiboBean readFromParcel(Parcel source)
  {
    ParameterToSinaWeiboBean bean = new ParameterToSinaWeiboBean();
    bean.shareTitle = source.readString();
    bean.shareContent = source.readString();
    bean.shareImageWebUrl = source.readString();
    bean.shareImageLocalPath = source.readString();
    bean.shareWebUrl = source.readString();

    // This class loader is handed to readValue to resolve the types of the restored class and
    // bitmap.
    bean.shareClass = (Class) source.readValue(ParameterToQQBean.class.getClassLoader());
    bean.shareImage = (Bitmap) source.readValue(ParameterToQQBean.class.getClassLoader());
    return bean;
  }

  @Override
  public Object[] newArray(int size)
  {
    return this.newBeanArray(size);
  }

  /**
   * Array of the given length, all slots null, as Parcelable.Creator requires.
   */
  public ParameterToSinaWeiboBean[] newBeanArray(int size)
  {
    return new ParameterToSinaWeiboBean[size];
  }

}
