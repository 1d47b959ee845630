/*
 * Rebuilds a ParameterToAliPayBean from a parcel by reading the five strings and then the two
 * tagged values, in the bean's write order. It serves as the bean's CREATOR and assigns the
 * package-private fields directly.
 */
package com.welveren.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

final class ParameterToAliPayBeanCreator implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel source)
  {
    return readFromParcel(source);
  }

  public ParameterToAliPayBean readFromParcel(Parcel source)
  {
    ParameterToAliPayBean bean = new ParameterToAliPayBean();
    bean.shareTitle = source.readString();
    bean.shareContent = source.readString();
    bean.shareImageWebUrl = source.readString();
    bean.shareImageLocalPath = source.readString();
    bean.shareWebUrl = source.readString();

    // The class loader is what readValue uses to resolve the classes of the restored class and
    // bitmap values.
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
   * Returns an array of the given length with every slot null.
   */
  public ParameterToAliPayBean[] newBeanArray(int size)
  {
    return new ParameterToAliPayBean[size];
  }

}
