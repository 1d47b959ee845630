/*
 * Receives the home dynamic response for HomeDycView. On error, a logged-in user sees the saved
 * city channel instead. On success it may trigger the view's refresh, hands the city channel to
 * onChannelLoaded or falls back to the saved one, and dismisses the dialog for a logged-in user.
 * It then walks the function areas, counting areas that need no update as finished and starting
 * both picture chains for each area that does. Finished and total counts live in one counters
 * array shared by all areas, so saveSerialNumbers writes the object id and time only when the last
 * area completes.
 */
package app.homeview;

import android.text.TextUtils;

import app.homecallback.HomeDycCallback;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.home.data.entity.FuncAreaBean;
import com.welveren.gmcchh.newui.main.home.data.entity.HomeDycBean;
import com.welveren.mobile.util.CityChannelUtil;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.util.ArrayList;

class HomeDycLoadCallback
  implements HomeDycCallback
{
  final HomeDycView homeView;
  
  HomeDycLoadCallback(HomeDycView homeView)
  {
    this.homeView = homeView;
  }
  
  public void onError(ErrorBean error)
  {
    // A user who is not logged in gets no change on error.
    if (GmcchhApplication.getInstance().getUserInfo().isLogined())
    {
      this.homeView.view.dismissDialog();
      this.homeView.view.showChannels(CityChannelUtil.getCityChannel(this.homeView.view.getContext()));
    }
  }
  
  public void onSuccess(HomeDycBean bean)
  {
    // A null bean is ignored, so nothing is shown or saved.
    if (bean != null)
    {
      int waitingForPictures;
      if (bean.getFuncArea() != null)
      {
        waitingForPictures = 0;
        // Becomes 1 when any type "2" area still has hasUpdate "0" and so waits on its pictures.
        for (FuncAreaBean area : bean.getFuncArea()) {
          if ((TextUtils.equals(area.getAreaType(), "2")) && (TextUtils.equals(area.getHasUpdate(), "0"))) {
            waitingForPictures = 1;
          }
        }
      }
      else
      {
        waitingForPictures = 0;
      }
      // Refresh happens only for showType "2" when no type "2" area is still waiting on pictures.
      if ((TextUtils.equals(bean.getShowType(), "2")) && (waitingForPictures == 0))
      {
        String savedObjId = SharedPrefsUtil.getString2(this.homeView.view.getContext(), "home_mobileObjId", "");
        // The second flag is true when the object id differs from the last saved one.
        this.homeView.view.setRefreshing(true, !TextUtils.equals(bean.getMobileObjId(), savedObjId));
      }
      if (bean.getCityChannel() != null)
      {
        this.homeView.onChannelLoaded(bean.getCityChannel());
      }
      else
      {
        this.homeView.view.showChannels(CityChannelUtil.getCityChannel(this.homeView.view.getContext()));
      }
      if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
        this.homeView.view.dismissDialog();
      }
      if (bean.getFuncArea() != null)
      {
        // [0]: finished areas, [1]: total areas
        int[] counters = { 0, bean.getFuncArea().size() };
        String[] updateInfo = { bean.getMobileObjId(), bean.getSystemTime() };
        for (FuncAreaBean area : bean.getFuncArea())
        {
          // A null unit list returns from the whole method. Later areas are then neither loaded
          // nor counted, and counters[0] cannot reach the total for this response.
          if (area.getFuncUnits() == null) {
            return;
          }
          // Area ids other than the two grid ids give an empty key, so their grids are saved under
          // the version name alone.
          String cacheKey = this.homeView.buildCacheKey(area.getAreaId(), area.getAreaType());
          // hasUpdate "0" loads both picture types, "1" counts the area as finished at once, and
          // any other value does neither.
          if (TextUtils.equals(area.getHasUpdate(), "0"))
          {
            // Both chains of this area share this array, so the grid is saved once, only after
            // both chains finish.
            boolean[] loaded = { false, false };
            ArrayList<String> mainPictures = new ArrayList<String>();
            ArrayList<String> cornerPictures = new ArrayList<String>();
            this.homeView.loadUnitPictures(cacheKey, area.getFuncUnits(), 0, mainPictures, loaded, counters, updateInfo);
            this.homeView.loadUnitPictures(cacheKey, area.getFuncUnits(), 1, cornerPictures, loaded, counters, updateInfo);
          }
          else if (TextUtils.equals(area.getHasUpdate(), "1"))
          {
            // For example, with three areas where two have hasUpdate "1", the count reaches 2
            // here. The "0" area brings it to 3 when its pictures finish, and only then are the
            // preferences written.
            counters[0] += 1;
            this.homeView.saveSerialNumbers(counters, updateInfo);
          }
        }
      }
    }
  }
}
