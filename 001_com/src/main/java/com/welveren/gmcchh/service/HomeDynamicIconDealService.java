/*
 * Runs as a sticky service that registers a receiver for a serialized HomeDynamicIconBean. The
 * receiver parses each area's raw data into grid items and starts ImageLoader requests for their
 * main and corner pictures. The two synchronized handlers store each result in a per-area map
 * keyed by URL, and once that map holds every distinct URL, they copy the bytes into the matching
 * grid items. Only EIGHT_GRID_FUNCAREA and MULTI_GRID_FUNCAREA are tracked, each with a picture
 * flag and a corner flag, and whichever side finishes second saves the area. The round state lives
 * in service fields shared by the handlers: the flags, the completed count, the area list and the
 * time.
 */
package com.welveren.gmcchh.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.gmcchh.core.beans.HomeDynamicIconBean;
import com.welveren.gmcchh.core.beans.HomeDynamicIconBean.AreaBean;
import com.welveren.gmcchh.core.beans.SingleItemBean;
import com.welveren.gmcchh.core.daos.HomeDynamicIconDao2;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * A service that downloads the main pictures and corner pictures of the dynamic
 * home icons area by area. Once all pictures of an area are loaded, its grid
 * items are cached; once all areas are done, the update time is saved.
 */

public class HomeDynamicIconDealService extends Service {
    
    /* servics begin */
    private HomeDynamicIconDao2 homeDao; // 解析区域原始数据的工具类
    
    /**
     * The picture and corner flags are cleared at the start of each broadcast and are then set
     * to true as each side of an area finishes.
     */
    private boolean eightGridPictureLoaded = false;
    private boolean eightGridCornerLoaded = false;
    private boolean multiGridPictureLoaded = false;
    private boolean multiGridCornerLoaded = false;
    private boolean extraFlagOne = false;
    private boolean extraFlagTwo = false;
    
    /**
     * Counts the areas saved in the current round. Once it equals areaList.size(), the round's
     * time is recorded.
     */
    private int completedAreaCount = 0;
    private List<AreaBean> areaList;
    private String systemTime;
    
    private SingleItemBean singleItem;
    
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returns null, so clients can't bind; the service only works when started.
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Created before any onStartCommand, so the receiver can always parse with it.
        homeDao = new HomeDynamicIconDao2();
    };
    
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        // onStartCommand runs on every start and on every sticky restart. The null check makes the
        // receiver register only once.
        if (dynamicIconReceiver == null) {
            dynamicIconReceiver = new DynamicIconReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("home_dynamic_icon_start_down_key");
            // Only this app's own broadcasts are taken: from API 33 by the NOT_EXPORTED flag, before
            // it by the app's signature permission, which other apps don't hold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(dynamicIconReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(dynamicIconReceiver, intentFilter, "com.welveren.gmcchh.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }
        // START_STICKY lets the system recreate the service with a null intent. That is harmless
        // here because the intent isn't read.
        return Service.START_STICKY;
    };
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dynamicIconReceiver);
        // Announces the destruction on "service_kill_restart_key", naming this class in the extra.
        Intent intent = new Intent("service_kill_restart_key");
        intent.putExtra("killed_service_name_key", HomeDynamicIconDealService.this.getClass().getName());
        sendBroadcast(intent);
    };
    
    /* servics end */
    
    /* broadcast reciver begin */
    private DynamicIconReceiver dynamicIconReceiver;
    
    /**
     * An inner class, so its handlers read and write the service's flags, count, list and time
     * directly.
     */
    class DynamicIconReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "home_dynamic_icon_start_down_key")) {
                // A missing extra gives null, and the broadcast is then ignored.
                HomeDynamicIconBean data = (HomeDynamicIconBean) intent.getSerializableExtra("home_dynamic_datas_key");
                if (data == null) {
                    return;
                }
                // Both fields are replaced before the emptiness check. An empty list still
                // replaces the previous round's list and time, but the flags and count are reset
                // only for a non-empty list.
                systemTime = data.getSystemTime();
                areaList = data.getAreaList();
                if (areaList != null && areaList.size() > 0) {
                    completedAreaCount = 0;
                    eightGridPictureLoaded = false;
                    eightGridCornerLoaded = false;
                    multiGridPictureLoaded = false;
                    multiGridCornerLoaded = false;
                    // Fresh per broadcast and shared by all of its areas, keyed by area id, so
                    // results from one round never mix into another round's maps.
                    Map<String, Map<String, byte[]>> mapCacheData = new HashMap<>();
                    Map<String, Map<String, byte[]>> mapCacheCornerData = new HashMap<>();
                    for (int i = 0; i < areaList.size(); i++) {
                        Map<String, byte[]> areaPictureData = new HashMap<>(); // 一个区域对应的主图片 picKey--picValue 键值对
                        Map<String, byte[]> areaCornerData = new HashMap<>(); // 以及对应一个角标的key-value键值对
                        AreaBean area = areaList.get(i);
                        String rawData = area.getRawData();
                        // A null or empty result makes both loaders skip the area, so that area is
                        // never saved.
                        List<GridItem> gridItems = homeDao.parseGridItems(rawData); // 给控件塞值的bean类
                        // Corner loading starts first; items without a corner are handled
                        // synchronously inside it.
                        loadCornerPictures(context, mapCacheCornerData, areaCornerData, area, gridItems);
                        loadPictures(context, mapCacheData, areaPictureData, area, gridItems);
                    }
                }
            }
        }
        
        private void loadPictures(final Context context, final Map<String, Map<String, byte[]>> mapCacheData, final Map<String, byte[]> areaPictureData,
                final AreaBean area, final List<GridItem> gridItems) {
            if (gridItems != null && gridItems.size() > 0) {
                // Must be registered before any request starts, because onPictureLoaded fetches
                // this map by area id and puts into it.
                mapCacheData.put(area.getAreaId(), areaPictureData);
                for (int j = 0; j < gridItems.size(); j++) {
                    // Each item gets its own request, so a URL shared by several items is
                    // requested once per item but fills one map entry.
                    String picture = gridItems.get(j).picture;
                    // 加载图片
                    ImageLoader.getInstance().loadImage(picture, new PictureLoadedCallback(this, context, area, mapCacheData, gridItems));
                }
            }
        }
        
        /**
         * Starts a corner request for each item with a corner URL. For each item without one it
         * calls onCornerPictureLoaded directly with an empty key, so an area with no corners can
         * still complete.
         */
        private void loadCornerPictures(final Context context, final Map<String, Map<String, byte[]>> mapCacheCornerData, final Map<String, byte[]> areaCornerData,
                final AreaBean area, final List<GridItem> gridItems) {
            if (gridItems != null && gridItems.size() > 0) {
                mapCacheCornerData.put(area.getAreaId(), areaCornerData);
                // The corner side is complete when this many items hold their corner. Example: 8
                // items with 3 corners need 3, and the 5 corner-less calls only re-check.
                int cornerPic = 0;
                for (GridItem g : gridItems) {
                    if (!TextUtils.isEmpty(g.cornerPic)) {
                        cornerPic++;
                    }
                }
                for (GridItem g : gridItems) {
                    if (!TextUtils.isEmpty(g.cornerPic)) {
                        String cornerPicKey = g.cornerPic;
                        ImageLoader.getInstance().loadImage(cornerPicKey, (new CornerLoadedCallback(this, context, area, mapCacheCornerData, cornerPic, gridItems)));
                    } else {
                        // 顺便处理无角标图片的情况
                        onCornerPictureLoaded(context, null, area, mapCacheCornerData, "", cornerPic, gridItems);
                    }
                }
            }
        }
        
        /**
         * Synchronized on the receiver, so concurrent results can't interleave the map update, the
         * completeness check and the flag handling.
         */
        final synchronized void onPictureLoaded(Context context, byte[] bitmapdata, AreaBean area, Map<String, Map<String, byte[]>> mapCacheData,
                String picUrl, List<GridItem> gridItems) {
            String areaId = area.getAreaId();
            Map<String, byte[]> loadedPictures = mapCacheData.get(areaId);
            // A null result is stored too. It counts toward the map size but is skipped when
            // copying, which keeps index below the item count.
            loadedPictures.put(picUrl, bitmapdata);
            // The check needs one map entry per distinct picture URL. Keys are picture URLs, so
            // items sharing a URL count as one entry.
            if (gridItems.size() > 0 && loadedPictures.size() == countDistinctPictures(gridItems, false)) { // 对应key由的所有值都求出来后，存入集合
                // The device id becomes the key of the map that saveAreaData stores.
                String uniqueId = DeviceInfo.getDeviceId3(context);
                int index = 0;
                Set<Entry<String, byte[]>> entrySet = loadedPictures.entrySet();
                for (Entry<String, byte[]> entry : entrySet) {
                    String pickey = entry.getKey();
                    byte[] picArray = entry.getValue();
                    if (!TextUtils.isEmpty(pickey) && picArray!=null) {
                        // Each URL's bytes go to every item with that picture, and index counts
                        // items, not URLs. Example: 8 items with 6 URLs and one null result reach
                        // index 7, not 8, so the area stays incomplete.
                        for (int i = 0; i < gridItems.size(); i++) {
                            GridItem gridInfo = gridItems.get(i);
                            if (TextUtils.equals(gridInfo.picture, pickey)) {
                                gridInfo.picArray = picArray;
                                gridInfo.drawable = -1;
                                gridItems.set(i, gridInfo);
                                index++;
                            }
                        }
                    }
                }
                
                if (index == gridItems.size()) {
                    // The flag check lets this branch run once per round. A later result for a
                    // repeated URL leaves the map size unchanged, passes the check again, and
                    // would otherwise save twice.
                    if (TextUtils.equals(areaId, "EIGHT_GRID_FUNCAREA") && !eightGridPictureLoaded) {
                        eightGridPictureLoaded = true;
                        if (eightGridCornerLoaded) {
                            LogUtils.error("gmcchh_HomeDyamic", "EIGHT_GRID_FUNCAREA主图片数量：" + gridItems.size() + ",已下载主图片数量 " + index);
                            saveAreaData(context, area, areaId, gridItems, uniqueId);
                        } else {
                            // Records the area as not saved yet; the corner side finishing later
                            // will save it.
                            SharedPrefsUtil.saveBoolean(context, area.getAreaId(), false);
                        }
                        
                    } else if (TextUtils.equals(areaId, "MULTI_GRID_FUNCAREA") && !multiGridPictureLoaded) {
                        multiGridPictureLoaded = true;
                        if (multiGridCornerLoaded) {
                            LogUtils.error("gmcchh_HomeDyamic", "MULTI_GRID_FUNCAREA主图片数量：" + gridItems.size() + ",已下载主图片数量 " + index);
                            saveAreaData(context, area, areaId, gridItems, uniqueId);
                        } else {
                            SharedPrefsUtil.saveBoolean(context, area.getAreaId(), false);
                        }
                    }
                }
            }
            
        }
        
        /**
         * cornerPicNum counts items that have a corner URL, not distinct URLs.
         */
        final synchronized void onCornerPictureLoaded(Context context, byte[] bitmapdata, AreaBean area, Map<String, Map<String, byte[]>> mapCacheCornerData,
                String cornerPic, int cornerPicNum, List<GridItem> gridItems) {
            String areaId = area.getAreaId();
            Map<String, byte[]> loadedCorners = mapCacheCornerData.get(areaId);
            // Corner-less calls store nothing and only re-run the check below.
            if (!TextUtils.isEmpty(cornerPic)) {
                loadedCorners.put(cornerPic, bitmapdata);
            }
            // With no corners both sides are 0, so the first corner-less call passes this check.
            // cornerSuccessCount 0 then equals cornerPicNum 0, and the corner flag is set.
            if (gridItems.size() > 0 && loadedCorners.size() == countDistinctPictures(gridItems, true)) { // 对应key由的所有值都求出来后，存入集合
                String uniqueId = DeviceInfo.getDeviceId3(context);
                int cornerSuccessCount = 0;
                Set<Entry<String, byte[]>> entrySet = loadedCorners.entrySet();
                for (Entry<String, byte[]> entry : entrySet) {
                    String cornerKey = entry.getKey();
                    byte[] cornerArray = entry.getValue();
                    if (!TextUtils.isEmpty(cornerKey) && cornerArray!=null) {
                        for (int i = 0; i < gridItems.size(); i++) {
                            GridItem gridItem = gridItems.get(i);
                            if (TextUtils.equals(gridItem.cornerPic, cornerKey)) {
                                gridItem.cornerPicArray = cornerArray;
                                gridItems.set(i, gridItem);
                                // Counts items, to match cornerPicNum. Example: 3 items with
                                // corners, two sharing a URL, complete the map at 2 entries and
                                // reach a count of 3 == 3.
                                cornerSuccessCount++;
                            }
                        }
                    }
                }
                
                if (cornerPicNum == cornerSuccessCount) {
                    if (TextUtils.equals(areaId, "EIGHT_GRID_FUNCAREA") && !eightGridCornerLoaded) {
                        eightGridCornerLoaded = true;
                        if (eightGridPictureLoaded) {
                            LogUtils.error("gmcchh_HomeDyamic", "EIGHT_GRID_FUNCAREA角标数量：" + cornerPicNum + ",已下载角标数量 " + cornerSuccessCount);
                            saveAreaData(context, area, areaId, gridItems, uniqueId);
                        } else {
                            SharedPrefsUtil.saveBoolean(context, area.getAreaId(), false);
                        }
                    } else if (TextUtils.equals(areaId, "MULTI_GRID_FUNCAREA") && !multiGridCornerLoaded) {
                        multiGridCornerLoaded = true;
                        if (multiGridPictureLoaded) {
                            LogUtils.error("gmcchh_HomeDyamic", "MULTI_GRID_FUNCAREA角标数量：" + cornerPicNum + ",已下载角标数量 " + cornerSuccessCount);
                            saveAreaData(context, area, areaId, gridItems, uniqueId);
                        } else {
                            SharedPrefsUtil.saveBoolean(context, area.getAreaId(), false);
                        }
                    }
                }
            }
        }
        
        /**
         * Only reached from the two tracked areas, so getCacheKey always finds a real key here.
         */
        private void saveAreaData(final Context context, final AreaBean area, String areaId, final List<GridItem> gridItems, final String uniqueId) {
            String key = getCacheKey(areaId);
            // Counted before the check below. Example: with two areas in the list, the second save
            // records the time.
            completedAreaCount++;
            Map<String,List<GridItem>> appListMap = new HashMap<>();
            // The items are stored under the device id, inside a map saved under the area's cache
            // key.
            appListMap.put(uniqueId, gridItems);
            SharedPrefsUtil.saveObject(context, key, appListMap);
            // Marks the area as saved, replacing the false written while only one side was done.
            SharedPrefsUtil.saveBoolean(context, area.getAreaId(), true);
            // 所有区域都保存完毕后才记录本次更新时间
            if(areaList != null && areaList.size()>0 && completedAreaCount==areaList.size()){
                SharedPrefsUtil.saveString(context, "last_update_time", systemTime);
            }
        }
        
        /**
         * In picture mode every item's URL counts, empty or null ones included, because a HashSet
         * keeps a single null. In corner mode empty URLs are dropped. Example: pictures a, a, b
         * give 2; corners "", x, x give 1.
         */
        private int countDistinctPictures(List<GridItem> items, boolean corners) {
            Set<String> urls = new HashSet<>();
            for (GridItem g : items) {
                String url = corners ? g.cornerPic : g.picture;
                if (!corners || !TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
            return urls.size();
        }
        
        /**
         * Any area id other than the two tracked ones maps to an empty key.
         */
        private String getCacheKey(String areaId) {
            String key = "";
            if (TextUtils.equals(areaId, "EIGHT_GRID_FUNCAREA")) {
                key = "home_dynamic_eight_grid_funcarea_key";
            } else if (TextUtils.equals(areaId, "MULTI_GRID_FUNCAREA")) {
                key = "home_dynamic_multi_grid_funcarea_key";
            }
            return key;
        }
    }
    
    /* broadcast reciver end */
    
}
