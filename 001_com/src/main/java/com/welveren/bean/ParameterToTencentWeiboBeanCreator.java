package com.welveren.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ParameterToTencentWeiboBeanCreator implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel source)
  {
    return readFromParcel(source);
  }

  /**
   * Reads nothing from the parcel and returns the shared instance, which is null if no bean was
   * ever constructed in this process.
   */
  public ParameterToTencentWeiboBean readFromParcel(Parcel source)
  {
    return ParameterToTencentWeiboBean.instance;
  }

  @Override
  public Object[] newArray(int size)
  {
    return this.newBeanArray(size);
  }

  public ParameterToTencentWeiboBean[] newBeanArray(int size)
  {
    return new ParameterToTencentWeiboBean[size];
  }

}
