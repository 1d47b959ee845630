/*
 * Runs on a Handler posted by HomeDycView.onChannelFailed. It deletes the cached object for every
 * home cache key with the given suffix appended. It then resets last_update_time to "0", which
 * onRefresh next sends as lastUpdatedTime, and records the current app version name under
 * homedyc_cache_version.
 */
package app.homeview;

import android.content.Context;

import com.welveren.mobile.util.CacheFileUtil;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.util.Iterator;

class HomeCacheClearTask
  implements Runnable
{
  final HomeDycView homeView;
  final String suffix;
  
  HomeCacheClearTask(HomeDycView homeView, String suffix)
  {
    this.homeView = homeView;
    this.suffix = suffix;
  }
  
  public void run()
  {
    Context context = this.homeView.view.getContext();
    Iterator keys = this.homeView.getCacheKeys().iterator();
    while (keys.hasNext()) {
      // Each file name is a cache key followed by the suffix. HomeDycView saves its grids under
      // key plus app version name, so only a matching suffix reaches those files.
      CacheFileUtil.deleteObject(context, (String)keys.next() + this.suffix);
    }
    SharedPrefsUtil.saveString(context, "last_update_time", "0");
    SharedPrefsUtil.saveString(context, "homedyc_cache_version", DeviceInfo.getAppVersionName(context));
  }
}
