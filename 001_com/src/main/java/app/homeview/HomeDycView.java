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

/**
 * Caches function-area grids and city-channel pictures under keys ending in the app version name,
 * and saves the update time only when every area has finished.
 */
public class HomeDycView
  implements CityChannelListener
{
  private DisplayImageOptions displayOptions;
  private final int gridCount = 0;
  private final int pictureTypeCount = 1;
  private final String tag = "HomeDyc";
  HomeDycCallback homeDycCallback = new HomeDycLoadCallback(this);
  private HomeDycPresenter homeDycPresenter;
  CityChannelView view;
  
  public HomeDycView(CityChannelView paramCityChannelView)
  {
    this.homeDycPresenter = new HomeDycPresenter();
    this.view = paramCityChannelView;
    initDisplayOptions();
  }
  
  private void initDisplayOptions()
  {
    this.displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).considerExifParams(true).build();
  }
  
  /**
   * A null list gives null. An empty serial number leaves the default; a non-numeric one makes
   * Integer.parseInt throw NumberFormatException.
   */
  public List<GridItem> toGridItems(ArrayList<FuncUnitsBean> paramArrayList)
  {
    if (paramArrayList == null) {
      return null;
    }
    ArrayList<GridItem> localArrayList = new ArrayList<GridItem>();
    for (FuncUnitsBean localFuncUnitsBean : paramArrayList)
    {
      GridItem localGridItem = new GridItem();
      localGridItem.funcCode = localFuncUnitsBean.getFuncCode();
      localGridItem.title = localFuncUnitsBean.getFuncName();
      if (!TextUtils.isEmpty(localFuncUnitsBean.getSerialNumber())) {
        localGridItem.serialNumber = Integer.parseInt(localFuncUnitsBean.getSerialNumber());
      }
      localGridItem.secondTitle = localFuncUnitsBean.getFuncDesc();
      localGridItem.funcId = localFuncUnitsBean.getFuncId();
      localGridItem.picture = localFuncUnitsBean.getPicture();
      localGridItem.cornerPic = localFuncUnitsBean.getCornerPic();
      localGridItem.picArray = localFuncUnitsBean.getMainPicArray();
      localGridItem.cornerPicArray = localFuncUnitsBean.getConPicArray();
      localArrayList.add(localGridItem);
    }
    return localArrayList;
  }
  
  /**
   * These are the keys HomeCacheClearTask deletes, each with its suffix appended.
   */
  final ArrayList<String> getCacheKeys()
  {
    ArrayList<String> localArrayList = new ArrayList<String>();
    localArrayList.add("home_dynamic_eight_grid_funcarea_key");
    localArrayList.add("home_dynamic_eight_grid_funcarea_key_special");
    localArrayList.add("home_dynamic_multi_grid_funcarea_key");
    localArrayList.add("home_dynamic_multi_grid_funcarea_key_special");
    localArrayList.add("home_dynamic_city_data_funcarea_key");
    return localArrayList;
  }
  
  // Loads the pictures of the units one by one; once both picture types are done, the grid is cached.
  final void loadUnitPictures(String paramString, ArrayList<FuncUnitsBean> paramArrayList, int paramInt, ArrayList<String> paramArrayList1, boolean[] paramArrayOfBoolean, int[] paramArrayOfInt, String[] paramArrayOfString)
  {
    // The size of the done list is the index of the next unit. With 3 units and 3 entries this
    // picture type is finished; with 1 entry, unit 1 is next.
    if (paramArrayList1.size() == paramArrayList.size())
    {
      paramArrayOfBoolean[paramInt] = true;
      // The grid is saved once, by whichever picture type finishes second, under the key followed
      // by the app version name.
      if ((paramArrayOfBoolean[0]) && (paramArrayOfBoolean[1]))
      {
        String str1 = DeviceInfo.getAppVersionName(this.view.getContext());
        List<GridItem> localList = toGridItems(paramArrayList);
        CacheFileUtil.saveObject(this.view.getContext(), paramString + str1, localList);
        // Counts this area as finished before checking whether all areas are done.
        paramArrayOfInt[0] += 1;
        saveSerialNumbers(paramArrayOfInt, paramArrayOfString);
      }
    }
    else if (paramArrayList1.size() < paramArrayList.size())
    {
      String str3;
      if (paramInt == 0) {
        str3 = ((FuncUnitsBean)paramArrayList.get(paramArrayList1.size())).getPicture();
      } else {
        str3 = ((FuncUnitsBean)paramArrayList.get(paramArrayList1.size())).getCornerPic();
      }
      // A unit with no picture URL gets an empty entry so the list indexes stay aligned with the
      // units.
      if (!TextUtils.isEmpty(str3))
      {
        // CityPicLoadListener calls back here to continue with the next unit.
        ImageLoader.getInstance().loadImage(str3, this.displayOptions, new CityPicLoadListener(this, paramInt, paramArrayList, paramArrayList1, paramString, paramArrayOfBoolean, paramArrayOfInt, paramArrayOfString));
        return;
      }
      paramArrayList1.add("");
      // Each run of units without a picture adds one level of recursion.
      loadUnitPictures(paramString, paramArrayList, paramInt, paramArrayList1, paramArrayOfBoolean, paramArrayOfInt, paramArrayOfString);
    }
  }
  
  public void onChannelFailed(String paramString)
  {
    // new Handler() posts to the current thread's looper, so deletion runs after this callback
    // returns.
    new Handler().post(new HomeCacheClearTask(this, paramString));
  }
  
  public void onChannelLoaded(CityChannelBean paramCityChannelBean)
  {
    // [0]: main picture done, [1]: corner picture done
    boolean[] arrayOfBoolean = { false, false };
    // An empty URL is passed as null, which marks that picture type done without loading.
    if (!TextUtils.isEmpty(paramCityChannelBean.getPicture())) {
      loadCityPicture(paramCityChannelBean.getPicture(), 0, arrayOfBoolean, paramCityChannelBean);
    } else {
      loadCityPicture(null, 0, arrayOfBoolean, paramCityChannelBean);
    }
    if (!TextUtils.isEmpty(paramCityChannelBean.getCornerPic())) {
      loadCityPicture(paramCityChannelBean.getCornerPic(), 1, arrayOfBoolean, paramCityChannelBean);
    } else {
      loadCityPicture(null, 1, arrayOfBoolean, paramCityChannelBean);
    }
  }
  
  public void onRefresh()
  {
    HashMap<String, Object> localHashMap = new HashMap<String, Object>();
    // Sends the stored update time, "0" when none is saved, e.g. {"lastUpdatedTime":"0"}; the
    // presenter also uses this string as the cache key.
    localHashMap.put("lastUpdatedTime", SharedPrefsUtil.getString2(this.view.getContext(), "last_update_time", "0"));
    String str = CommonUtils.toJsonString(localHashMap);
    this.homeDycPresenter.loadHomeDyc(str, Boolean.valueOf(false), this.homeDycCallback);
  }
  
  final void setPictureLoaded(boolean[] paramArrayOfBoolean, int paramInt, boolean paramBoolean)
  {
    // An index past the end of the array is ignored rather than throwing.
    if (paramArrayOfBoolean.length >= paramInt + 1) {
      paramArrayOfBoolean[paramInt] = paramBoolean;
    }
  }
  
  void notifyCityChannel(boolean[] paramArrayOfBoolean, CityChannelBean paramCityChannelBean)
  {
    // Continues only when both flags are true; a failed picture leaves its flag false, so the
    // channel is not saved.
    if ((!paramArrayOfBoolean[0]) || (!paramArrayOfBoolean[1])) {
      return;
    }
    String str1 = DeviceInfo.getAppVersionName(this.view.getContext());
    String str2 = CityChannelUtil.getCurrentCity(this.view.getContext());
    // Show type "2" is stored under its own entry, e.g. city X becomes X_special.
    if (TextUtils.equals(paramCityChannelBean.getShowType(), "2")) {
      str2 = str2 + "_special";
    }
    // All cities share one map, stored under the city-data key followed by the app version name.
    HashMap localHashMap = (HashMap)CacheFileUtil.loadObject(this.view.getContext(), "home_dynamic_city_data_funcarea_key" + str1);
    CityChannelBean localCityChannelBean;
    if (localHashMap == null)
    {
      localHashMap = new HashMap();
      localCityChannelBean = null;
    }
    else
    {
      localCityChannelBean = (CityChannelBean)localHashMap.get(str2);
    }
    // With no cached entry, the current city channel is used as the base.
    if (localCityChannelBean == null) {
      localCityChannelBean = CityChannelUtil.getCityChannel(this.view.getContext());
    }
    // Only pictures, name and id come from the new bean; the other cached fields are kept.
    localCityChannelBean.setPicture(paramCityChannelBean.getPicture());
    localCityChannelBean.setCornerPic(paramCityChannelBean.getCornerPic());
    localCityChannelBean.setFuncName(paramCityChannelBean.getFuncName());
    localCityChannelBean.setFuncId(paramCityChannelBean.getFuncId());
    localCityChannelBean.setMainPicArray(paramCityChannelBean.getMainPicArray());
    localCityChannelBean.setConPicArray(paramCityChannelBean.getConPicArray());
    localHashMap.put(str2, localCityChannelBean);
    CacheFileUtil.saveObject(this.view.getContext(), "home_dynamic_city_data_funcarea_key" + str1, localHashMap);
    this.view.showMessage(str2);
  }
  
  /**
   * Type "2" selects the special key; an area id other than the two grid ids yields "".
   */
  String buildCacheKey(String paramString1, String paramString2)
  {
    String str = "";
    if (TextUtils.equals(paramString1, "EIGHT_GRID_FUNCAREA"))
    {
      str = "home_dynamic_eight_grid_funcarea_key";
      if (TextUtils.equals(paramString2, "2")) {
        str = "home_dynamic_eight_grid_funcarea_key_special";
      }
    }
    else if (TextUtils.equals(paramString1, "MULTI_GRID_FUNCAREA"))
    {
      str = "home_dynamic_multi_grid_funcarea_key";
      if (TextUtils.equals(paramString2, "2")) {
        str = "home_dynamic_multi_grid_funcarea_key_special";
      }
    }
    return str;
  }
  
  void saveSerialNumbers(int[] paramArrayOfInt, String[] paramArrayOfString)
  {
    // Saves only when finished equals total, e.g. {3, 3}. An empty object id is not saved, but the
    // update time always is.
    if (paramArrayOfInt[0] == paramArrayOfInt[1])
    {
      if (!TextUtils.isEmpty(paramArrayOfString[0])) {
        SharedPrefsUtil.saveString(this.view.getContext(), "home_mobileObjId", paramArrayOfString[0]);
      }
      SharedPrefsUtil.saveString(this.view.getContext(), "last_update_time", paramArrayOfString[1]);
    }
  }
  
  private void loadCityPicture(String paramString, int paramInt, boolean[] paramArrayOfBoolean, CityChannelBean paramCityChannelBean)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      ImageLoader.getInstance().loadImage(paramString, this.displayOptions, new CityDataLoadListener(this, paramArrayOfBoolean, paramInt, paramCityChannelBean));
      return;
    }
    setPictureLoaded(paramArrayOfBoolean, paramInt, true);
    notifyCityChannel(paramArrayOfBoolean, paramCityChannelBean);
  }
}
