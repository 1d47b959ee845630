/*
 * Turns a parcel back into a ParameterToQQBean by reading five strings and then two tagged values,
 * mirroring the bean's write order. It is exposed as the bean's CREATOR and writes the
 * package-private fields directly.
 */
package com.welveren.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

final class ParameterToQQBeanCreator implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel source)
  {
    return readFromParcel(source);
  }

  public ParameterToQQBean readFromParcel(Parcel source)
  {
    ParameterToQQBean bean = new ParameterToQQBean();
    bean.shareTitle = source.readString();
    bean.shareContent = source.readString();
    bean.shareImageWebUrl = source.readString();
    bean.shareImageLocalPath = source.readString();
    bean.shareWebUrl = source.readString();

    // readValue takes this class loader to resolve the types of the class and bitmap it restores.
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
   * Fresh array of the requested length; every slot is null.
   */
  public ParameterToQQBean[] newBeanArray(int size)
  {
    return new ParameterToQQBean[size];
  }

}
