package app.homeview;

import android.content.Context;

import com.welveren.mobile.util.CacheFileUtil;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.util.Iterator;

/**
 * Deletes every cached grid and city entry for the given suffix, then resets the stored update
 * time.
 */
class HomeCacheClearTask
  implements Runnable
{
  final HomeDycView homeView;
  final String suffix;
  
  HomeCacheClearTask(HomeDycView paramHomeDycView, String paramString)
  {
    this.homeView = paramHomeDycView;
    this.suffix = paramString;
  }
  
  public void run()
  {
    Context localContext = this.homeView.view.getContext();
    Iterator localIterator = this.homeView.getCacheKeys().iterator();
    while (localIterator.hasNext()) {
      CacheFileUtil.deleteObject(localContext, (String)localIterator.next() + this.suffix);
    }
    // "0" is also the default onRefresh sends when no time is saved.
    SharedPrefsUtil.saveString(localContext, "last_update_time", "0");
    SharedPrefsUtil.saveString(localContext, "homedyc_cache_version", DeviceInfo.getAppVersionName(localContext));
  }
}
