package app.homeview;

import android.text.TextUtils;

import app.homecallback.HomeDycCallback;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.home.data.entity.CityChannelBean;
import com.welveren.gmcchh.newui.main.home.data.entity.FuncAreaBean;
import com.welveren.gmcchh.newui.main.home.data.entity.HomeDycBean;
import com.welveren.mobile.util.CityChannelUtil;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.util.ArrayList;

/**
 * Applies a home dynamic response: refreshes function areas, shows or updates the city channel,
 * and caches grids that changed.
 */
class HomeDycLoadCallback
  implements HomeDycCallback
{
  final HomeDycView homeView;
  
  HomeDycLoadCallback(HomeDycView paramHomeDycView)
  {
    this.homeView = paramHomeDycView;
  }
  
  public void onError(ErrorBean paramErrorBean)
  {
    // Errors are handled only for logged-in users, who are shown the current city channel.
    if (GmcchhApplication.getInstance().getUserInfo().isLogined())
    {
      this.homeView.view.dismissDialog();
      CityChannelBean localCityChannelBean = CityChannelUtil.getCityChannel(this.homeView.view.getContext());
      this.homeView.view.showChannels(localCityChannelBean);
    }
  }
  
  public void onSuccess(HomeDycBean paramHomeDycBean)
  {
    if (paramHomeDycBean != null)
    {
      int i;
      if (paramHomeDycBean.getFuncArea() != null)
      {
        i = 0;
        // i becomes 1 when any type "2" area still has hasUpdate "0" and so waits on its pictures.
        for (FuncAreaBean localFuncAreaBean : paramHomeDycBean.getFuncArea()) {
          if ((TextUtils.equals(localFuncAreaBean.getAreaType(), "2")) && (TextUtils.equals(localFuncAreaBean.getHasUpdate(), "0"))) {
            i = 1;
          }
        }
      }
      else
      {
        i = 0;
      }
      // With show type "2", the function area is refreshed here only when no type "2" area is
      // waiting on pictures.
      if ((TextUtils.equals(paramHomeDycBean.getShowType(), "2")) && (i == 0))
      {
        String str = SharedPrefsUtil.getString2(this.homeView.view.getContext(), "home_mobileObjId", "");
        // True when the object id differs from the last saved one.
        boolean bool = !TextUtils.equals(paramHomeDycBean.getMobileObjId(), str);
        this.homeView.view.setRefreshing(true, bool);
      }
      if (paramHomeDycBean.getCityChannel() != null)
      {
        this.homeView.onChannelLoaded(paramHomeDycBean.getCityChannel());
      }
      else
      {
        CityChannelBean localCityChannelBean = CityChannelUtil.getCityChannel(this.homeView.view.getContext());
        this.homeView.view.showChannels(localCityChannelBean);
      }
      if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
        this.homeView.view.dismissDialog();
      }
      if (paramHomeDycBean.getFuncArea() != null)
      {
        // [0]: finished areas, [1]: total areas
        int[] arrayOfInt = { 0, paramHomeDycBean.getFuncArea().size() };
        // Object id and server time, saved only once all areas have finished.
        String[] arrayOfString = { paramHomeDycBean.getMobileObjId(), paramHomeDycBean.getSystemTime() };
        for (FuncAreaBean localFuncAreaBean : paramHomeDycBean.getFuncArea())
        {
          // A null unit list ends processing of this response; the later areas are never counted.
          if (localFuncAreaBean.getFuncUnits() == null) {
            return;
          }
          String str = this.homeView.buildCacheKey(localFuncAreaBean.getAreaId(), localFuncAreaBean.getAreaType());
          // "0" loads both picture types and caches the grid when both finish; "1" counts the area
          // as done at once. Any other value is never counted, so the update time is not saved.
          if (TextUtils.equals(localFuncAreaBean.getHasUpdate(), "0"))
          {
            boolean[] arrayOfBoolean = { false, false };
            ArrayList<String> localArrayList1 = new ArrayList<String>();
            ArrayList<String> localArrayList2 = new ArrayList<String>();
            // Each picture type keeps its own progress list, but both share the done flags and
            // counters.
            this.homeView.loadUnitPictures(str, localFuncAreaBean.getFuncUnits(), 0, localArrayList1, arrayOfBoolean, arrayOfInt, arrayOfString);
            this.homeView.loadUnitPictures(str, localFuncAreaBean.getFuncUnits(), 1, localArrayList2, arrayOfBoolean, arrayOfInt, arrayOfString);
          }
          else if (TextUtils.equals(localFuncAreaBean.getHasUpdate(), "1"))
          {
            arrayOfInt[0] += 1;
            this.homeView.saveSerialNumbers(arrayOfInt, arrayOfString);
          }
        }
      }
    }
  }
}
