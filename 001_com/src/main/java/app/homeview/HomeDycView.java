/*
 * Drives the refresh of the home dynamic layout for a CityChannelView. onRefresh asks the
 * presenter for data, HomeDycLoadCallback handles the result, and for each area needing an update
 * loadUnitPictures walks its units one picture at a time through CityPicLoadListener. Once both
 * picture types of an area are done, it saves the grid items to a cache file keyed by app version.
 * City channel pictures load through onChannelLoaded and CityDataLoadListener, and
 * notifyCityChannel merges them into a per-city map. State is passed between these asynchronous
 * callbacks in small shared arrays: loaded flags per picture type, finished and total area counts,
 * and the object id and time that are saved once every area is done.
 */
package app.homeview;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.os.Handler;
import android.text.TextUtils;

import app.home.channel.CityChannelListener;
import app.homecallback.HomeDycCallback;
import app.homepresenter.HomeDycPresenter;
import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.gmcchh.newui.main.home.data.entity.CityChannelBean;
import com.welveren.gmcchh.newui.main.home.data.entity.FuncUnitsBean;
import com.welveren.mobile.util.CacheFileUtil;
import com.welveren.mobile.util.CityChannelUtil;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import view.channel.CityChannelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeDycView
  implements CityChannelListener
{
  /**
   * Images are scaled exactly, cached on disk but not in memory, and the target view is reset
   * before each load; every picture load uses these options.
   */
  private DisplayImageOptions displayOptions;
  private final int gridCount = 0;
  private final int pictureTypeCount = 1;
  private final String tag = "HomeDyc";
  /**
   * One callback instance serves every onRefresh call.
   */
  HomeDycCallback homeDycCallback = new HomeDycLoadCallback(this);
  private HomeDycPresenter homeDycPresenter;
  /**
   * Package-private so the listeners and the cache-clear task can reach its context.
   */
  CityChannelView view;
  
  public HomeDycView(CityChannelView view)
  {
    this.homeDycPresenter = new HomeDycPresenter();
    this.view = view;
    initDisplayOptions();
  }
  
  private void initDisplayOptions()
  {
    this.displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).considerExifParams(true).build();
  }
  
  public List<GridItem> toGridItems(ArrayList<FuncUnitsBean> units)
  {
    // Null in gives null out; an empty list gives an empty list.
    if (units == null) {
      return null;
    }
    ArrayList<GridItem> gridItems = new ArrayList<GridItem>();
    for (FuncUnitsBean unit : units)
    {
      GridItem item = new GridItem();
      item.funcCode = unit.getFuncCode();
      item.title = unit.getFuncName();
      if (!TextUtils.isEmpty(unit.getSerialNumber())) {
        // An empty or null serial number leaves the item's default value. A non-numeric one makes
        // parseInt throw NumberFormatException and abandons the whole conversion.
        item.serialNumber = Integer.parseInt(unit.getSerialNumber());
      }
      item.secondTitle = unit.getFuncDesc();
      item.funcId = unit.getFuncId();
      item.picture = unit.getPicture();
      item.cornerPic = unit.getCornerPic();
      item.picArray = unit.getMainPicArray();
      item.cornerPicArray = unit.getConPicArray();
      gridItems.add(item);
    }
    return gridItems;
  }
  
  final ArrayList<String> getCacheKeys()
  {
    // These are the same base keys that buildCacheKey and notifyCityChannel use, without the
    // version suffix.
    ArrayList<String> keys = new ArrayList<String>();
    keys.add("home_dynamic_eight_grid_funcarea_key");
    keys.add("home_dynamic_eight_grid_funcarea_key_special");
    keys.add("home_dynamic_multi_grid_funcarea_key");
    keys.add("home_dynamic_multi_grid_funcarea_key_special");
    keys.add("home_dynamic_city_data_funcarea_key");
    return keys;
  }
  
  // Loads the pictures of the units one by one; once both picture types are done, the grid is cached.
  final void loadUnitPictures(String cacheKey, ArrayList<FuncUnitsBean> units, int pictureType, ArrayList<String> pictures, boolean[] loaded, int[] counters, String[] updateInfo)
  {
    // The picture list matches the unit count only when every unit of this type has an entry, a
    // URI or "".
    if (pictures.size() == units.size())
    {
      loaded[pictureType] = true;
      if ((loaded[0]) && (loaded[1]))
      {
        String versionName = DeviceInfo.getAppVersionName(this.view.getContext());
        // The file name is the area key plus the app version name, so grids cached by another app
        // version are not read under this name.
        CacheFileUtil.saveObject(this.view.getContext(), cacheKey + versionName, toGridItems(units));
        counters[0] += 1;
        saveSerialNumbers(counters, updateInfo);
      }
    }
    else if (pictures.size() < units.size())
    {
      String url;
      if (pictureType == 0) {
        url = units.get(pictures.size()).getPicture();
      } else {
        url = units.get(pictures.size()).getCornerPic();
      }
      if (!TextUtils.isEmpty(url))
      {
        // The chain continues asynchronously when CityPicLoadListener calls back into this method.
        ImageLoader.getInstance().loadImage(url, this.displayOptions, new CityPicLoadListener(this, pictureType, units, pictures, cacheKey, loaded, counters, updateInfo));
        return;
      }
      // A unit without a URL gets an empty placeholder and recursion moves on synchronously. For
      // example, with three units where unit 1 has no corner picture, the corner chain loads unit
      // 0, adds "" for unit 1, loads unit 2, and then sets loaded[1].
      pictures.add("");
      loadUnitPictures(cacheKey, units, pictureType, pictures, loaded, counters, updateInfo);
    }
  }
  
  public void onChannelFailed(String suffix)
  {
    // new Handler() binds to the calling thread's Looper, so the clearing task runs later on that
    // same thread.
    new Handler().post(new HomeCacheClearTask(this, suffix));
  }
  
  public void onChannelLoaded(CityChannelBean channel)
  {
    // [0]: main picture done, [1]: corner picture done
    boolean[] loaded = { false, false };
    if (!TextUtils.isEmpty(channel.getPicture())) {
      loadCityPicture(channel.getPicture(), 0, loaded, channel);
    } else {
      loadCityPicture(null, 0, loaded, channel);
    }
    if (!TextUtils.isEmpty(channel.getCornerPic())) {
      loadCityPicture(channel.getCornerPic(), 1, loaded, channel);
    } else {
      loadCityPicture(null, 1, loaded, channel);
    }
  }
  
  public void onRefresh()
  {
    HashMap<String, Object> params = new HashMap<String, Object>();
    // The stored time, or "0" when none is saved, becomes the only request parameter.
    params.put("lastUpdatedTime", SharedPrefsUtil.getString2(this.view.getContext(), "last_update_time", "0"));
    // The JSON of the parameters serves as the dao's cache key, and a refresh is never forced from
    // here.
    this.homeDycPresenter.loadHomeDyc(CommonUtils.toJsonString(params), false, this.homeDycCallback);
  }
  
  final void setPictureLoaded(boolean[] loaded, int pictureType, boolean isLoaded)
  {
    // A pictureType past the end of the array is ignored.
    if (loaded.length >= pictureType + 1) {
      loaded[pictureType] = isLoaded;
    }
  }
  
  void notifyCityChannel(boolean[] loaded, CityChannelBean channel)
  {
    // The cache is written only when both pictures have reported success, or both were empty.
    if ((!loaded[0]) || (!loaded[1])) {
      return;
    }
    String versionName = DeviceInfo.getAppVersionName(this.view.getContext());
    String city = CityChannelUtil.getCurrentCity(this.view.getContext());
    // Channels with showType "2" are stored under the city name plus "_special", separate from the
    // normal entry.
    if (TextUtils.equals(channel.getShowType(), "2")) {
      city = city + "_special";
    }
    HashMap cityChannels = (HashMap)CacheFileUtil.loadObject(this.view.getContext(), "home_dynamic_city_data_funcarea_key" + versionName);
    CityChannelBean cachedChannel;
    if (cityChannels == null)
    {
      cityChannels = new HashMap();
      cachedChannel = null;
    }
    else
    {
      cachedChannel = (CityChannelBean)cityChannels.get(city);
    }
    // With no cached entry for this city, the saved channel from CityChannelUtil is used as the
    // base, and the six fields below are copied over it.
    if (cachedChannel == null) {
      cachedChannel = CityChannelUtil.getCityChannel(this.view.getContext());
    }
    cachedChannel.setPicture(channel.getPicture());
    cachedChannel.setCornerPic(channel.getCornerPic());
    cachedChannel.setFuncName(channel.getFuncName());
    cachedChannel.setFuncId(channel.getFuncId());
    cachedChannel.setMainPicArray(channel.getMainPicArray());
    cachedChannel.setConPicArray(channel.getConPicArray());
    cityChannels.put(city, cachedChannel);
    // The map of all cities is saved back under the city-data key plus the version name.
    CacheFileUtil.saveObject(this.view.getContext(), "home_dynamic_city_data_funcarea_key" + versionName, cityChannels);
    this.view.showMessage(city);
  }
  
  String buildCacheKey(String areaId, String areaType)
  {
    // For example, "EIGHT_GRID_FUNCAREA" with type "2" gives the eight-grid special key, and with
    // any other type the plain key. Unknown area ids give "".
    String key = "";
    if (TextUtils.equals(areaId, "EIGHT_GRID_FUNCAREA"))
    {
      key = "home_dynamic_eight_grid_funcarea_key";
      if (TextUtils.equals(areaType, "2")) {
        key = "home_dynamic_eight_grid_funcarea_key_special";
      }
    }
    else if (TextUtils.equals(areaId, "MULTI_GRID_FUNCAREA"))
    {
      key = "home_dynamic_multi_grid_funcarea_key";
      if (TextUtils.equals(areaType, "2")) {
        key = "home_dynamic_multi_grid_funcarea_key_special";
      }
    }
    return key;
  }
  
  void saveSerialNumbers(int[] counters, String[] updateInfo)
  {
    // Only when finished areas equal the total, in which case the object id (if not empty) and the
    // time are saved.
    if (counters[0] == counters[1])
    {
      // An empty object id keeps the previously saved one, but the time is always overwritten.
      if (!TextUtils.isEmpty(updateInfo[0])) {
        SharedPrefsUtil.saveString(this.view.getContext(), "home_mobileObjId", updateInfo[0]);
      }
      SharedPrefsUtil.saveString(this.view.getContext(), "last_update_time", updateInfo[1]);
    }
  }
  
  private void loadCityPicture(String url, int pictureType, boolean[] loaded, CityChannelBean channel)
  {
    // A non-empty URL loads asynchronously, and CityDataLoadListener marks the flag later.
    if (!TextUtils.isEmpty(url))
    {
      ImageLoader.getInstance().loadImage(url, this.displayOptions, new CityDataLoadListener(this, loaded, pictureType, channel));
      return;
    }
    // With no URL, the slot counts as loaded at once, so a missing picture does not block caching.
    setPictureLoaded(loaded, pictureType, true);
    notifyCityChannel(loaded, channel);
  }
}
