/*
 * Turns a parcel back into a ParameterToTencentWeiboBean and serves as the bean's CREATOR. The
 * bean's data fields are private in ParameterBean, so the creator fills them through setters
 * rather than by direct assignment. The activity and the music, video and resource beans are not
 * in the parcel and stay null.
 */
package com.welveren.bean;

import android.graphics.Bitmap;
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
   * Rebuilds the bean in the bean's write order: five strings, then the class and the image.
   */
  public ParameterToTencentWeiboBean readFromParcel(Parcel source)
  {
    // The constructor makes this new bean the static instance, replacing whichever bean was built
    // before.
    ParameterToTencentWeiboBean bean = new ParameterToTencentWeiboBean();
    bean.setShareTitle(source.readString());
    bean.setShareContent(source.readString());
    bean.setShareImageWebUrl(source.readString());
    bean.setShareImageLocalPath(source.readString());
    bean.setShareWebUrl(source.readString());
    bean.setShareClass((Class) source.readValue(ParameterToTencentWeiboBean.class.getClassLoader()));
    bean.setShareImage((Bitmap) source.readValue(ParameterToTencentWeiboBean.class.getClassLoader()));
    return bean;
  }

  @Override
  public Object[] newArray(int size)
  {
    return this.newBeanArray(size);
  }

  /**
   * Array of the given length with every slot null.
   */
  public ParameterToTencentWeiboBean[] newBeanArray(int size)
  {
    return new ParameterToTencentWeiboBean[size];
  }

}
