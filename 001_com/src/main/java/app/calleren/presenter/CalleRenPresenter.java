/*
 * Drives the flow screen by requesting the user's flow summary and icon configuration through
 * CalleRenRepository and pushing the results into the view. Flow results come back through
 * CalleRenLoadCallback, are posted on the handler, and are applied by applyFlowBean and
 * showFlowInfo, which choose the status, alert or not-subscribed display from isOrder and the
 * over-use amount. Icon data arrives through IconDataCallback, and loadIconImages starts an
 * IconDataLoadTask thread that downloads each unit's picture area by area. Once saveIconData has
 * been called expectedCount times, the bean is cached under the app version, and showCachedIcons
 * reads it on the next visit. cancelRequests clears the repository's DAOs and drops anything still
 * queued on the handler.
 */
package app.calleren.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.gmcchh.newui.query.calleren.data.entity.Flow;
import com.welveren.gmcchh.newui.query.calleren.data.entity.CalleRenBean;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncArea;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;
import com.welveren.gmcchh.newui.query.calleren.data.entity.HousekeeperIconDataBean;
import com.welveren.gmcchh.newui.query.calleren.data.entity.IconBeanVersionControl;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.calnenix.mobile.analytics.CalnenixDC;

import calleren.constants.CalleRenConstants;
import app.calleren.view.CalleRenView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import calleren.repository.CalleRenRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The type Flow housekeeper presenter.
 */
public class CalleRenPresenter implements CalleRenView {
    private static final String TAG = LogUtils.getTagFor(CalleRenPresenter.class);

    /**
     * Fraction compared with flow.getColorJudgePercentNumber for unordered flows. A value at or
     * below it draws the status red: 0.08 gives red, 0.25 does not.
     */
    private static final double COLOR_JUDGE_THRESHOLD = 0.1D;

    /**
     * 用户流量Bean
     */
    private Flow flow;

    /**
     * Built lazily by loadIconImages and shared by every icon download it starts. It turns on disk
     * caching and decodes to RGB_565 bitmaps.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Also supplies the app version name, which is part of the icon timestamp key and is stored
     * with the icon cache.
     */
    Context context;

    /**
     * The View.
     */
    calleren.view.CalleRenView view;

    /**
     * CalleRenLoadCallback posts flow results here, and cancelRequests empties its queue.
     */
    Handler handler;

    /**
     * Created in the constructor. getDataSource creates a new one if it is null.
     */
    CalleRenRepository model;

    /**
     * Server systemTime of the latest icon bean, set by IconDataLoadTask. saveIconData stores it,
     * and loadIconData sends it back as lastUpdatedTime.
     */
    String lastUpdateTime;
    /**
     * Counts saveIconData calls since IconDataLoadTask reset it to 0. The cache is written when it
     * equals expectedCount, which is the number of areas in the current icon bean.
     */
    int pendingCount;
    int expectedCount;
    /**
     * These three flags are true once the matching area arrived with a unit list in the current
     * icon bean. saveIconData copies the cached version of any area whose flag is still false.
     */
    boolean quickEntryLoaded;
    boolean advertiseLoaded;
    boolean buyFlowLoaded;

    /**
     * Instantiates a new Flow housekeeper presenter.
     *
     * @param context the context
     * @param view    the view
     * @param handler the handler
     */
    public CalleRenPresenter(Context context, calleren.view.CalleRenView view, Handler handler) {
        this.context = context;
        this.view = view;
        this.handler = handler;
        this.model = new CalleRenRepository();
    }

    /**
     * Returns the repository's lazily created QuestionnaireResultsDao, the same client that
     * sendBusinessRequest submits through.
     */
    @Override
    public QuestionnaireResultsDao getDataSource() {
        if(model == null){
            model = new CalleRenRepository();
        }
        return model.getRequestClient();
    }

    @Override
    public void loadFlow(boolean forceRefresh) {
        // Records an analytics event each time a flow load is requested.
        CalnenixDC.dcTrack("流量管家", new String[]{
                "WT.si_n", "常用流量",
                "WT.si_x", "1",
                "WT.ev", "event"});
        // The repository puts the mobile JSON into the DAO's cacheKey and this prefix-plus-number
        // string into its cacheTable, so each number has its own cached summary. forceRefresh goes
        // both to the DAO and to the callback, which ends pull-to-refresh only for forced loads.
        model.loadCalleRen(forceRefresh, buildMobileParams(), "GMCCAPP_001_003" + GmcchhApplication.getInstance().getUserInfo().getNumber(),
            new CalleRenLoadCallback(this, forceRefresh));
    }

    /**
     * Builds the request body, a JSON object whose only key is mobile, holding the logged-in
     * user's number.
     */
    private String buildMobileParams(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", GmcchhApplication.getInstance().getUserInfo().getNumber());

        return CommonUtils.toJsonString(map);
    }

    /**
     * Does nothing when the bean or its flows are null. With more than one marked word, the
     * auto-scroll of the tips is also restarted.
     */
    void applyFlowBean(CalleRenBean bean){
        // Stores the flows in the flow field before showFlowInfo reads them.
        if (bean != null && bean.flows != null) {
            this.flow = bean.flows;
            view.showFlow(bean.flows);
            showFlowInfo(flow);
            if(bean.markedWords != null && bean.markedWords.size() > 0) {
                view.setLinkTipsVisible(true);
                view.showMarkedWords(bean.markedWords);
                // Auto-scroll is restarted only when there are at least two words to rotate
                // through. A single word is just shown.
                if(bean.markedWords.size() > 1){
                    view.stopAutoScroll();
                    view.startAutoScroll();
                }
            }else{
                view.setLinkTipsVisible(false);
            }
        }
    }

    @Override
    public void showFlowInfo(Flow flow) {
        // The edit state is set first, even for a null flow, which always makes it false.
        refreshButtonState(flow);
        if (flow != null) {
            // Stays 0 when percent is missing or getLeftPercentNumber throws
            // NumberFormatException. The view then still receives the raw percent text.
            double percent = 0;
            if (flow.percent != null) {
                try {
                    percent = flow.getLeftPercentNumber();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Unordered flag "0": the status is red at a fraction of 0.1 or less. Only an
            // exceedusedCount of exactly "0.00M" gives the normal status; any other value, null
            // included, shows the over-use alert.
            if (TextUtils.equals(CalleRenConstants.UNORDERED_FLAG, flow.isOrder)) {
                boolean red = flow.getColorJudgePercentNumber() <= COLOR_JUDGE_THRESHOLD;
                // 未超出
                if (TextUtils.equals("0.00M", flow.exceedusedCount)) {
                    view.showFlowStatus(flow.usedresCount, red, percent, flow.percent);
                } else {
                    view.showFlowAlert(flow.usedresCount, flow.exceedusedCount, red, percent, flow.percent);
                }
            } else if (TextUtils.equals(CalleRenConstants.ORDERED_FLAG, flow.isOrder)) {
                if (TextUtils.equals("0.00M", flow.exceedusedCount) || TextUtils.isEmpty(flow.exceedusedCount)) {

                    view.showNotSubscribed();
                } else {
                    view.showNotSubscribedWithExtraFlow(flow.exceedusedCount);
                }
            }

            // The detail figures are shown for every non-null flow, whatever isOrder holds.
            view.showFlowDetail(flow.resourcesCount, flow.leavingsCount, flow.usedresCount, flow.averageCount);
        } else {
            view.showNotSubscribed();
        }
    }

    private void refreshButtonState(Flow flow) {
        // Editable when isOrder is "0", or when it is "1" with a non-empty exceedusedCount other
        // than "0.00M". That second case matches the one showFlowInfo sends to
        // showNotSubscribedWithExtraFlow. For example, "1" with "12.00M" gives true, and "1" with
        // "0.00M" gives false.
        boolean editable = (flow != null && TextUtils.equals("0", flow.isOrder))
            || (flow != null && TextUtils.equals("1", flow.isOrder) && !TextUtils.equals("0.00M", flow.exceedusedCount)
            && !TextUtils.isEmpty(flow.exceedusedCount));
        view.setEditable(editable);
    }

    @Override
    public void loadIconData() {
        Map<String, Object> map = new HashMap<>();
        // The timestamp key includes the app version name, so a version that has not saved one yet
        // sends the default "0".
        map.put("lastUpdatedTime", SharedPrefsUtil
            .getString2(context, "housekeeper_icon_datas_last_update_time" + DeviceInfo.getAppVersionName(context), "0"));

        // IconDataCallback passes a successful reply to loadIconImages and ignores errors.
        model.loadIconData(CommonUtils.toJsonString(map), new IconDataCallback(this));
    }

    @Override
    public void showCachedIcons() {
        // The cached bean written by saveIconData is used only when its versionName equals the
        // running app version. Otherwise every area falls back to the defaults below.
        IconBeanVersionControl bean = null;
        try {
            String cache = CacheManager.getInstance().getValueOrEmpty("housekeeper_icon_datas_save_key", "command_flow_housekeeper_icon");

            if(!TextUtils.isEmpty(cache)){
                bean = JSON.parseObject(cache, IconBeanVersionControl.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HousekeeperIconDataBean iconBean = null;
        if(bean != null && TextUtils.equals(bean.versionName, DeviceInfo.getAppVersionName(context))){
            iconBean = bean.bean;
        }

        // 缓存中没有的区域使用默认图标
        boolean quickEntryShown = false;
        boolean buyFlowShown = false;

        if(iconBean != null && iconBean.funcArea != null){
            for (FuncArea area : iconBean.funcArea){
                if(area != null){
                    // Quick-entry and buy-flow areas are passed on as they are, even with a null
                    // list. The advertise area shows only its first unit and is hidden when its
                    // list is null or empty. Other areaIds are ignored.
                    switch (area.areaId){
                        case "QUICK_ENTRY_FUNCAREA":
                            view.showFuncUnits(area.funcUnits);
                            quickEntryShown = true;
                            break;
                        case "ADVERTISE_FUNCAREA":
                            if(area.funcUnits != null && area.funcUnits.size() > 0){
                                view.showAdFuncUnit(area.funcUnits.get(0));
                                view.setVisible(true);
                            }else{
                                view.setVisible(false);
                            }
                            break;
                        case "BUY_FLOW_FUNCAREA":
                            view.showAllFuncUnits(area.funcUnits);
                            buyFlowShown = true;
                            break;
                    }
                }
            }
        }

        // The built-in units are used when there is no usable cache or the cache lacks this area.
        if(!quickEntryShown){
            List<FuncUnit> units = new ArrayList<>();
            units.add(new FuncUnit("GMCCAPP_001_029", "", "流量明细", "", 1, R.drawable.icon_pan));
            units.add(new FuncUnit("GMCCAPP_001_027", "", "流量提醒", "", 2, R.drawable.icon_bell));
            units.add(new FuncUnit("GMCCAPP_001_016", "", "流量特惠", "", 3, R.drawable.icon_phone_flow));
            units.add(new FuncUnit("GMCCAPP_001_030", "", "流量贴士", "", 4, R.drawable.icon_tips));
            view.showSelectedUnits(units);
        }
        if(!buyFlowShown){
            List<FuncUnit> units = new ArrayList<>();

            units.add(new FuncUnit("GMCCAPP_002_011", "LHB", "流量特惠包", "", 1, R.drawable.list_housekeeper_flow_discount));
            units.add(new FuncUnit("GMCCAPP_002_011", "DJBZ8", "流量叠加包8折专属优惠", "", 2, R.drawable.list_housekeeper_append_package));
            units.add(new FuncUnit("GMCCAPP_002_011", "LLKC", "流量快餐", "", 3, R.drawable.list_housekeeper_fast_food));
            units.add(new FuncUnit("GMCCAPP_002_011", "YJLL10", "国内4G夜间（闲时）流量套餐", "", 4, R.drawable.list_housekeeper_4_g));
            units.add(new FuncUnit("GMCCAPP_002_011", "XSJLL", "手机流量套餐(2016)", "", 5, R.drawable.list_housekeeper_flow_package));

            view.showHistoryUnits(units);
        }
    }

    @Override
    public void cancelRequests() {
        if(model != null){
            model.cancelRequests();
        }
        // A null token removes every pending callback and message, so a queued
        // CalleRenPostTask no longer runs after this.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void sendBusinessRequest(String businessValue, String triggerPoint, String number) {
        // BusinessRequestCallback shows a toast and closes the screen on success, and shows a
        // toast on error.
        model.sendBusinessRequest(businessValue, triggerPoint, number, new BusinessRequestCallback(this));
    }

    void loadIconImages(HousekeeperIconDataBean bean) {
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        // Downloads run on a new thread. A null bean starts nothing, so the saved timestamp and
        // cache stay as they were.
        if (bean != null) {
            new Thread(new IconDataLoadTask(this, bean)).start();
        }
    }

    /**
     * Ids other than the three known areas change no flag.
     */
    private void setAreaLoaded(boolean flag, String id){
        switch (id){
            case "QUICK_ENTRY_FUNCAREA":
                quickEntryLoaded = flag;
                break;
            case "ADVERTISE_FUNCAREA":
                advertiseLoaded = flag;
                break;
            case "BUY_FLOW_FUNCAREA":
                buyFlowLoaded = flag;
                break;
        }
    }

    /**
     * Called once per area by IconDataLoadTask. A null unit list leaves the area unmarked and
     * never reports to saveIconData, and an empty list reports at once. Otherwise one download
     * starts per unit, and each ends in onIconImageLoaded with this area's shared loadState map.
     */
    final void loadAreaIcons(final Context context, final Map<String, Boolean> loadState, final String areaId, final List<FuncUnit> units, final HousekeeperIconDataBean bean){
        if(units != null){
            setAreaLoaded(true, areaId);
            if(units.size() == 0){
                saveIconData(context, bean, false);
            }else{
                for(final FuncUnit unit : units){
                    final String path = unit.picture;
                    ImageLoader.getInstance().loadImage(unit.picture, imageOptions, new IconImageListener(this, context, loadState, areaId, units, bean, unit, path));
                }
            }
        }
    }

    /**
     * 图标图片加载结束的回调，成功时将图片以byte[]存入unit
     *
     * @param context         上下文
     * @param loadState       各图片url的加载结果
     * @param areaId          图标所在区域的areaId
     * @param url             当前加载图片的url
     * @param bytes           图片数据，失败时为null
     * @param units           当前区域的所有units
     * @param loadedIconDatas 加载结果
     * @param unit            当前区域的当前图标
     */
    final synchronized void onIconImageLoaded(final Context context, final Map<String, Boolean> loadState, final String areaId,
                                              final String url, final byte[] bytes, final List<FuncUnit> units, final HousekeeperIconDataBean loadedIconDatas,
                                              final FuncUnit unit) {
        // A null array means the download failed, was cancelled or gave no bitmap. The method is
        // synchronized, so reports sharing loadState and pendingCount are handled one at a time.
        final boolean success = bytes != null;

        // 将成功或失败的结果存储起来
        unit.picArray = bytes;
        loadState.put(url, success);

        final Iterator<String> iterator = loadState.keySet().iterator();
        int loadCount = 0;
        // Counting starts only when loadState holds as many URLs as there are units. It then
        // counts successful URLs that match some unit's picture. For example, 3 units with 3
        // entries, 2 of them true, gives loadCount 2, and nothing is saved.
        if (loadState.size() > 0 && loadState.size() == units.size()) {
            while (iterator.hasNext()) {
                final String loadedUrl = iterator.next();
                final boolean loadedSuccess = loadState.get(loadedUrl);
                if (!TextUtils.isEmpty(loadedUrl) && loadedSuccess) {
                    for (int i = 0; i < units.size(); i++) {
                        if (TextUtils.equals(units.get(i).picture, loadedUrl)) {
                            loadCount++;
                            break;
                        }
                    }
                }
            }
        }

        // The area reports to saveIconData only when every picture loaded. loadState is then
        // emptied.
        if (loadCount == units.size()) {
            // 所有的图片都加载成功
            saveIconData(context, loadedIconDatas, false);
            loadState.clear();
        }
    }

    /**
     * Each call counts one area report, and force, used for a bean with no areas, writes at once.
     * A write stores the timestamp and appends, from a cached bean of the same version, each area
     * not loaded in this run, so those areas keep their earlier icons.
     */
    void saveIconData(Context context, HousekeeperIconDataBean loadedIconDatas, boolean force) {
        pendingCount++;
        // For example, with 3 areas the first two calls only raise pendingCount to 1 and 2, and
        // the third makes it 3 and writes.
        if (force || expectedCount == pendingCount) {
            // 写入本地时间戳
            SharedPrefsUtil.saveString(context, "housekeeper_icon_datas_last_update_time"
                + DeviceInfo.getAppVersionName(this.context), lastUpdateTime);

            IconBeanVersionControl oldBean = null;
            try{
                String cache = CacheManager.getInstance().getValueOrEmpty("housekeeper_icon_datas_save_key", "command_flow_housekeeper_icon");
                if(!TextUtils.isEmpty(cache)){
                    oldBean = JSON.parseObject(cache, IconBeanVersionControl.class);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

            HousekeeperIconDataBean bean = null;
            if(oldBean != null && TextUtils.equals(oldBean.versionName, DeviceInfo.getAppVersionName(this.context))){
                bean = oldBean.bean;
            }

            if(bean != null){
                // 需要保存本次没有加载成功的区域
                if(!quickEntryLoaded){
                    loadedIconDatas.funcArea.add(bean.findAreaById("QUICK_ENTRY_FUNCAREA"));
                }

                if(!advertiseLoaded){
                    loadedIconDatas.funcArea.add(bean.findAreaById("ADVERTISE_FUNCAREA"));
                }

                if(!buyFlowLoaded){
                    loadedIconDatas.funcArea.add(bean.findAreaById("BUY_FLOW_FUNCAREA"));
                }
            }
            // The version name lets showCachedIcons and the next save ignore a bean written by
            // another app version.
            IconBeanVersionControl newBean = new IconBeanVersionControl();
            newBean.versionName = DeviceInfo.getAppVersionName(this.context);
            newBean.bean = loadedIconDatas;

            CacheManager.getInstance().saveValue("housekeeper_icon_datas_save_key", "command_flow_housekeeper_icon", JSON.toJSONString(newBean));

        }
    }
}
