/*
 * Runs the exclusive-offer screen: category tags loaded through tagDao, one child fragment per
 * placed tag stacked in llContent with only the selected one shown, and a collect badge counted by
 * collectDao and kept current by CollectCountReceiver broadcasts. refresh, retryLoad and
 * onHiddenChanged call loadTags. Its TagLoadCallback posts a TagLoadRunnable, which stores the
 * last check time and calls renderTags. renderTags spreads lists of up to six entries across the
 * screen; for longer lists it puts the first tag in the fixed row and the rest in the scroll
 * strip. The click handlers map each tag back to its fragment index.
 */
package com.welveren.gmcchh.ui.preferential;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationCollecFailureBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationTagBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationTagBean.ExclusiveSpecialOptimizationTagSubBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.ExclusiveSpecialOptimizationSubDao;
import com.welveren.gmcchh.core.daos.ExclusiveSpecialOptimizationTagDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.ui.home.HomeActivity;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.gmcchh.widget.BadgeView;
import com.calnenix.mobile.analytics.CalnenixDC;

import base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专属特惠主fragment
 */
public class ExclusiveSpecialOptimizationFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Cast in initFields, so the host must be a HomeActivity. TagLoadRunnable also reads it for
     * preferences and network checks.
     */
    HomeActivity activity;

    private View rootView;
    private Intent intent;
    private LayoutInflater inflater;

    private RelativeLayout collectLayout;
    private View collectAnchor;
    //专属特惠大类view
    private LinearLayout tagContainer;
    //用户自行滑动的tab
    private HorizontalScrollView tagScroll;
    //自行滑动tag的container
    private LinearLayout scrollContent;

    /**
     * Preference key for the last check time: tagDao.url, plus "_" and the user's number when one
     * is set. buildCacheKey builds it, and loadTags and TagLoadRunnable read it back. loadTags
     * declares a local of the same name for the dao's cache key, which hides this field there.
     */
    String cacheKey;
    /**
     * TagLoadRunnable clears this the first time it follows a cache hit with a network load, so
     * that follow-up happens at most once per fragment instance.
     */
    boolean firstLoad = true;
    /**
     * Shared with TagLoadRunnable, which checks its state after each result.
     */
    ExclusiveSpecialOptimizationTagDao tagDao;

    private ExclusiveSpecialOptimizationSubDao collectDao;

    /**
     * Child fragments keyed 0..n-1 in the order their tags were placed; each key is the fragment
     * index passed to selectTagFragment.
     */
    private SparseArray<ExclusiveSpecialOptimizationTagItemFragment> tagItems;
    /**
     * Measured from tagContainer at each selection and handed to every child as its bottom offset.
     */
    private int tagContainerHeight;

    // 收藏气泡
    BadgeView collectBadge;

    // 收藏计数变化
    private BroadcastReceiver collectReceiver = new CollectCountReceiver(this);
    // 收藏接收器是否已注册
    private boolean collectReceiverRegistered;

    // 加载容器
    View loadingContainer;
    // 重新加载item
    private LinearLayout reloadLayout;
    // reload 信息
    private TextView reloadMessage;
    // 加载旋转图标
    private CustomClipLoading loadingSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching. The views are bound later in onActivityCreated because some
        // of them belong to the host activity's layout.
        return inflater.inflate(R.layout.fragment_exclusive_special_optimization_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle s) {
        super.onActivityCreated(s);
        // Order matters: initFields sets the activity and rootView that the bind methods use, the
        // badge needs collectAnchor, and the listeners need collectLayout and reloadLayout.
        initFields();
        initViews();
        initWidgets();
        setListeners();
    }

    /**
     * Listens for the three actions CollectCountReceiver handles. Registered on the first resume
     * only and kept while paused, since the collect and offer pages send them while this screen
     * is behind them.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (collectReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("exclusive_special_optimization_collect_key");
        filter.addAction("exclusive_special_optimization_cancal_collect_key");
        filter.addAction("exclusive_special_optimization_collect_num_key");
        activity.registerReceiver(collectReceiver, filter);
        collectReceiverRegistered = true;
    }

    private void initFields() {
        // A host that is not a HomeActivity makes this cast throw ClassCastException.
        activity = (HomeActivity) getActivity();
        rootView = getView();
        intent = activity.getIntent();
        inflater = LayoutInflater.from(activity);
        tagDao = new ExclusiveSpecialOptimizationTagDao();
        collectDao = new ExclusiveSpecialOptimizationSubDao();
        tagItems = new SparseArray<>();
    }

    private void initViews() {
        bindCollectViews();
        bindLoadingViews();
        bindTagViews();
    }

    private void bindCollectViews() {
        // Looked up in the activity's hierarchy rather than in rootView, which is why
        // onHiddenChanged must hide and show collectLayout itself.
        collectLayout = (RelativeLayout) activity.findViewById(R.id.rlCollect);
        collectAnchor = activity.findViewById(R.id.vCollectAnchor);
    }

    private void bindLoadingViews() {
        loadingContainer = rootView.findViewById(R.id.loading_container);
        reloadLayout = (LinearLayout) rootView.findViewById(R.id.txt_reload);
        reloadMessage = (TextView) rootView.findViewById(R.id.reload_message);
        loadingSpinner = (CustomClipLoading) rootView.findViewById(R.id.loading_spinner);
    }

    private void bindTagViews() {
        tagContainer = (LinearLayout) rootView.findViewById(R.id.llNoSlipTag);
        scrollContent = (LinearLayout) rootView.findViewById(R.id.llHorizontalScrollContent);
        tagScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsTagScroll);
    }

    private void initWidgets() {
        initBadge();
        attachTagScroll();
    }

    private void initBadge() {
        // The badge is drawn against collectAnchor and starts hidden. updateCollectBadge shows it
        // only for a positive count below 10.
        collectBadge = new BadgeView(activity, collectAnchor);
        collectBadge.setTextSize(10);
        collectBadge.setBadgePosition(5);
        collectBadge.hide();
    }

    private void attachTagScroll() {
        activity.slidingMenu.addIgnoredView(tagScroll);
    }

    private void setListeners() {
        setCollectListener();
        setReloadListener();
        onListenersReady();
    }

    private void setCollectListener() {
        collectLayout.setOnClickListener(this);
    }

    private void setReloadListener() {
        reloadLayout.setOnClickListener(this);
    }

    private void onListenersReady() {
    }

    /**
     * When logged in, the badge count is fetched and tags load with lastCheckTime "0" instead of
     * the stored value. When logged out, both tag rows and the badge are cleared, and tags load
     * with the stored check time and the loading view shown. Neither path forces the network.
     */
    public void refresh() {
        // 用户是否已经登录
        UserInfoBean userInfoBean = GmcchhApplication.getInstance().getUserInfo();
        if (userInfoBean.isLogined()) {
            loadCollectCount();
            loadTags(false, false, "0");
        } else {
            scrollContent.removeAllViews();
            tagContainer.removeAllViews();
            collectBadge.hide();
            loadTags(false, true, "");
        }
    }

    @Override
    public void onClick(View v) {
        // Every tag's text view shares the R.id.tvTag id, so all tag taps arrive at onTagClicked
        // and are told apart by their view tag.
        switch (v.getId()) {
            case R.id.txt_reload:
                retryLoad();
                break;
            case R.id.rlCollect:
                openCollectPage();
                break;
            case R.id.tvTag:
                onTagClicked(v);
                break;
            default:
                break;
        }
    }

    private void retryLoad() {
        // Asks for a network load with the loading view shown. loadTags still drops the network
        // request when the device is offline.
        tagDao.clearCacheOnRefresh = true;
        loadTags(true, true, "");
    }

    /**
     * 点击切换上部大类是用户自动折叠tag还是用户手动折叠tag
     */
    private void onTagClicked(View v) {
        // Tag encoding, set in renderTags: with more than 6 tags, the first fixed tag's text
        // carries its line view, and scroll tags carry their Integer position in scrollContent.
        // With 6 or fewer, tagScroll is GONE and each tag carries its Integer position among the
        // shown tags.
        if (v == null) {
            return;
        }
        try {
            // The layout mode renderTags chose is read back from visibility: a VISIBLE tagScroll
            // means scroll mode, and GONE means all tags sit in the fixed row. If scrollContent is
            // not visible, the tap does nothing.
            int scrollViewVisible = scrollContent.getVisibility();
            int tagScrollViewVisible = tagScroll.getVisibility();
            // In scroll mode, tapping the fixed first tag selects it and resets every scroll tag.
            // Tapping a scroll tag dims the fixed tag and selects that scroll tag.
            if (scrollViewVisible == View.VISIBLE && tagScrollViewVisible == View.VISIBLE) {
                Object obj = v.getTag();
                if (obj instanceof View) {
                    highlightFirstTag(true);
                    resetFirstTagColors();
                } else if (obj instanceof Integer) {
                    int index = ((Integer) obj).intValue();
                    highlightFirstTag(false);
                    selectTagInList(index);
                }
            } else if (scrollViewVisible == View.VISIBLE && tagScrollViewVisible == View.GONE) {
                // In fixed mode, the Integer tag is both the child position in tagContainer and
                // the fragment index. A tag of another type throws ClassCastException, which is
                // caught below.
                int index = ((Integer) v.getTag()).intValue();
                selectNoSlipTag(index);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isScrollTag true, the fixed first tag is drawn as selected, tracked, and its fragment
     * shown. With false it is only drawn as unselected. Its shadow stays visible in both cases.
     */
    private void highlightFirstTag(boolean isScrollTag) {
        try {
            View currentView = tagContainer.getChildAt(0);
            TextView tagText = (TextView) currentView.findViewById(R.id.tvTag);
            ImageView tagShadow = (ImageView) currentView.findViewById(R.id.ivTagShadow);
            LinearLayout tagLayout = (LinearLayout) currentView.findViewById(R.id.llTagLayout);
            View line = currentView.findViewById(R.id.vTagLine);
            int textColor = isScrollTag ? Color.parseColor("#e40077") : Color.parseColor("#333333");
            int backgroundColor = isScrollTag ? Color.parseColor("#f9f9f9") : Color.parseColor("#ffffff");
            int lineVisibility = isScrollTag ? View.VISIBLE : View.GONE;
            tagText.setTextColor(textColor);
            tagLayout.setBackgroundColor(backgroundColor);
            line.setVisibility(lineVisibility);
            tagShadow.setVisibility(View.VISIBLE);
            if (isScrollTag) {
                CalnenixDC.dcTrack(tagText.getText().toString(), new String[]{"WT.pagetitle", "专属特惠", "WT.ev",
                        "click", "WT.sys", "button"});
                Object obj = tagText.getTag();
                // The first fixed tag's text carries its line view, whose tag renderTags set to
                // Integer 0, so this normally yields fragment 0. An Integer tag maps to that value
                // + 1, and anything else falls back to 0.
                int fragmentIndex = obj instanceof View ? ((Integer) ((View) obj).getTag()).intValue() : obj instanceof Integer ? ((Integer) obj).intValue() + 1 : 0;
                selectTagFragment(fragmentIndex, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置所有滑动标签样式
     */
    private void resetFirstTagColors() {
        for (int i = 0; i < scrollContent.getChildCount(); i++) {
            View currentView = scrollContent.getChildAt(i);
            TextView tagText = (TextView) currentView.findViewById(R.id.tvTag);
            View line = currentView.findViewById(R.id.vTagLine);
            LinearLayout tagLayout = (LinearLayout) currentView.findViewById(R.id.llTagLayout);
            tagText.setTextColor(Color.parseColor("#333333"));
            tagLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            line.setVisibility(View.GONE);
        }
    }

    /**
     * 选择折叠tag中选中的tag
     */
    private void selectTagInList(int index) {
        // Scroll tag i maps to fragment i + 1, because fragment 0 belongs to the fixed first tag.
        // The chosen tag gets the selected colours and line; all others are reset.
        for (int i = 0; i < scrollContent.getChildCount(); i++) {
            View currentView = scrollContent.getChildAt(i);
            TextView tagText = (TextView) currentView.findViewById(R.id.tvTag);
            View line = currentView.findViewById(R.id.vTagLine);
            LinearLayout tagLayout = (LinearLayout) currentView.findViewById(R.id.llTagLayout);
            if (i == index) {
                CalnenixDC.dcTrack(tagText.getText().toString(), new String[]{"WT.pagetitle", "专属特惠", "WT.ev",
                        "click", "WT.sys", "button"});
                int scrollWidth = tagText.getWidth();
                int scrollX = tagScroll.getScrollX();
                int[] deviceDis = DeviceInfo.getScreenSize(activity);
                int deviceWidth = deviceDis[0];
                int nextSpace = deviceWidth - scrollWidth;
                int topTagSize = 1;
                // Counts (index + 1) tag widths minus the current scroll, treating every tag as
                // being as wide as the tapped one. Example: a 1080 px screen, 180 px tags, scrollX
                // 0 and index 5 give 1080, which exceeds nextSpace (900), so the strip scrolls
                // right by 180. Index 0 with scrollX 100 gives 80, below both limits, so it
                // scrolls by -100 back to the start. Values from 180 to 900 leave the strip where
                // it is.
                int offsetSize = ((index + topTagSize) * scrollWidth) - scrollX;
                int offsetValue = 0;
                if (offsetSize < nextSpace && offsetSize < scrollWidth) {
                    offsetValue = -scrollWidth + offsetSize;
                } else if (offsetSize > nextSpace) {
                    offsetValue = offsetSize - nextSpace;
                }
                tagScroll.scrollBy(offsetValue, 0);
                tagText.setTextColor(Color.parseColor("#e40077"));
                tagLayout.setBackgroundColor(Color.parseColor("#f9f9f9"));
                line.setVisibility(View.VISIBLE);
                int fragmentIndex = i + topTagSize;
                selectTagFragment(fragmentIndex, false);
            } else {
                tagText.setTextColor(Color.parseColor("#333333"));
                tagLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                line.setVisibility(View.GONE);
            }
        }
    }

    private void selectNoSlipTag(int index) {
        // Used only when tagScroll is gone. The index is both the child position in tagContainer
        // and the fragment index, because renderTags numbers both from tagItems.size().
        for (int i = 0; i < tagContainer.getChildCount(); i++) {
            View noSlipChild = tagContainer.getChildAt(i);
            TextView noSlipText = (TextView) noSlipChild.findViewById(R.id.tvTag);
            LinearLayout noSlipLayout = (LinearLayout) noSlipChild.findViewById(R.id.llTagLayout);
            View line = noSlipChild.findViewById(R.id.vTagLine);
            if (i == index) {// 选中
                CalnenixDC.dcTrack(noSlipText.getText().toString(), new String[]{"WT.pagetitle", "专属特惠", "WT.ev",
                        "click", "WT.sys", "button"});
                noSlipText.setTextColor(Color.parseColor("#e40077"));
                noSlipLayout.setBackgroundColor(Color.parseColor("#f9f9f9"));
                line.setVisibility(View.VISIBLE);
                selectTagFragment(index, false);
            } else {// 未选中
                noSlipText.setTextColor(Color.parseColor("#333333"));
                noSlipLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开收藏页面
     */
    private void openCollectPage() {
        // Starts the collect screen by action string rather than by class, handing the launch to
        // IntentRouter.
        Intent intent = new Intent("com.welveren.gmcchh.ExclusiveSpecialOimizationCollectActivity");
        IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
    }

    /**
     * 更新收藏角标，数量达到10及以上时以小图标代替数字
     */
    final void updateCollectBadge(int badgeNum) {
        try {
            if (badgeNum > 0) {
                // Assumes collectAnchor sits in a FrameLayout. The badge and any flag icons are
                // its siblings there, so they are found by scanning the parent's children.
                FrameLayout xLayout = (FrameLayout) collectAnchor.getParent();
                int fRoot = xLayout.getChildCount();
                if (fRoot == 0) {
                    collectBadge.hide();
                } else {
                    // From 10 up, the first BadgeView child is hidden and a 7 dp flag image is
                    // added at the top right, with a 7 dp top margin.
                    if (badgeNum >= 10) {
                        for (int i = 0; i < fRoot; i++) {
                            View view = xLayout.getChildAt(i);
                            if (view instanceof BadgeView) {
                                ((BadgeView) view).hide();
                                break;
                            }
                        }
                        // add flag view
                        ImageView flagView = new ImageView(activity);
                        FrameLayout.LayoutParams flagParams = new FrameLayout.LayoutParams(
                                DensityUtils.dip2px(activity, 7), DensityUtils.dip2px(activity, 7));
                        flagView.setLayoutParams(flagParams);
                        flagView.setImageResource(R.drawable.mail_normal_navi_iv2);
                        flagParams.gravity = Gravity.RIGHT | Gravity.TOP;
                        flagParams.topMargin = DensityUtils.dip2px(activity, 7);
                        xLayout.addView(flagView);
                    } else {
                        // Below 10, children are walked from the last one down, so removing one
                        // does not shift the indices still to be visited. BadgeViews get the
                        // number and are shown; other ImageViews, such as earlier flags, are
                        // removed. Example: a count of 3 arriving after 12 removes the flag and
                        // shows "3".
                        for (int i = fRoot - 1; i >= 0; i--) {
                            View view = xLayout.getChildAt(i);
                            if (view instanceof BadgeView) {
                                ((BadgeView) view).setText(badgeNum + "");
                                ((BadgeView) view).show();
                            } else if (view instanceof ImageView) {
                                xLayout.removeView(view);
                            }
                        }
                    }
                }
            } else {
                // For zero or a negative count, the text is reset to "0" so the next
                // CollectCountReceiver broadcast counts from zero.
                collectBadge.setText("0");
                collectBadge.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // collectLayout lives in the activity layout, so it is hidden and shown along with this
        // fragment. Showing the fragment before any tag is placed starts a load from the stored
        // check time, with the loading view shown.
        if (hidden) {
            collectLayout.setVisibility(View.GONE);
        } else {
            collectLayout.setVisibility(View.VISIBLE);
            if (tagContainer.getChildCount() == 0) {
                loadTags(false, true, "");
            }
        }
    }

    private void buildCacheKey() {
        // A null user leaves the previous key, and an empty number gives the bare url; for
        // example, url "u" with number "n" gives "u_n".
        UserInfoBean userInfoBean = GmcchhApplication.getInstance().getUserInfo();
        if (userInfoBean != null) {
            String s = !TextUtils.isEmpty(userInfoBean.getNumber()) ? "_" + userInfoBean.getNumber() : "";
            cacheKey = tagDao.url + s;
        }
    }

    /**
     * forceRefresh asks for the network. clearCacheOnRefresh here only decides whether the loading
     * view is shown. An empty lastCheckTime means the value stored under cacheKey is used.
     */
    final void loadTags(boolean forceRefresh, boolean clearCacheOnRefresh, String lastCheckTime) {
        CommonDao.CommonDaoState state = tagDao.getState();

        // While a load is already reading the cache or the network, this call returns without
        // doing anything, so the request is dropped rather than queued.
        if (state == CommonDao.CommonDaoState.CACHE_LOADING || state == CommonDao.CommonDaoState.NETWORK_LOADING) {
            return;
        }

        if (clearCacheOnRefresh) {
            showLoading();
        }

        buildCacheKey();

        boolean online = DeviceInfo.isNetworkAvailable(activity);
        // The dao's forceRefresh ends up true only when it was asked for and the device is online.
        boolean useNetwork = forceRefresh;
        if (!online) {
            useNetwork = false;
        }

        Map<String, Object> param = new HashMap<>();
        // Example: with no lastCheckTime given and nothing stored under cacheKey, the parameter
        // becomes "0".
        param.put("lastCheckTime", TextUtils.isEmpty(lastCheckTime) ?
                SharedPrefsUtil.getString2(activity, cacheKey, "0") : lastCheckTime);

        // This local hides the cacheKey field. The dao's cache key becomes the JSON of the request
        // parameters, so it changes with lastCheckTime; the bare url is set as the alternate key.
        String cacheKey = CommonUtils.toJsonString(param);
        tagDao.cacheKey = cacheKey;
        tagDao.cacheKeyAlt = tagDao.url;

        tagDao.forceRefresh = useNetwork;

        // 去掉缓存表名末尾的11位手机号
        String table = tagDao.cacheTable;
        // Example: a table named "t_" followed by eleven digits splits into "t" and the digits.
        // The last part is eleven characters, all digits, so the table becomes "t".
        String[] split = table.split("_");
        if (split != null && split.length > 0) {
            String number = split[split.length - 1];
            if (number.length() == 11 && number.matches("^[0-9]*$")) {
                table = table.substring(0, table.lastIndexOf("_"));
                tagDao.cacheTable = table;
            }
        }
        UserInfoBean usr = GmcchhApplication.getInstance().getUserInfo();
        // The logged-in user's number is then appended unless the name already contains it, so a
        // repeated call does not append it twice.
        if (usr.isLogined()) {
            String currentNumber = usr.getNumber();
            if (!TextUtils.isEmpty(currentNumber) && !tagDao.cacheTable.contains(currentNumber)) {
                tagDao.cacheTable += "_" + currentNumber;
            }
        }

        // The callback carries forceRefresh back to onTagLoaded and onTagError.
        tagDao.loadData(new TagLoadCallback(this, forceRefresh));
    }

    void onTagLoaded(boolean forceRefresh, ExclusiveSpecialOptimizationTagBean tagBean) {
        // new Handler() binds to the calling thread's Looper, so the render runs as a later
        // message on that thread rather than inside the dao callback.
        new Handler().post(new TagLoadRunnable(this, tagBean));
    }

    void onTagError(boolean forceRefresh, ErrorBean error) {
        // Same deferral for errors; TagLoadErrorRunnable receives the ErrorBean.
        new Handler().post(new TagLoadErrorRunnable(this, error));
    }

    /**
     * Replaces everything from the previous render. Old child fragments are removed in one
     * transaction, the scroll strip returns to the start, and both tag rows are emptied; then tags
     * and fragments are rebuilt and fragment 0 is selected.
     */
    void renderTags(List<ExclusiveSpecialOptimizationTagSubBean> list) {
        int size = list.size();
        int[] deviceSize = DeviceInfo.getScreenSize(activity);
        // Without a two-element screen size, nothing is cleared or rebuilt.
        if (deviceSize != null && deviceSize.length == 2) {
            if (tagItems.size() > 0) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < tagItems.size(); i++) {
                    ft.remove(tagItems.get(i));
                }
                ft.commit();
                tagItems.clear();
                tagScroll.scrollTo(0, 0);
            }
            if (tagContainer.getChildCount() > 0) {
                tagContainer.removeAllViews();
            }
            if (scrollContent.getChildCount() > 0) {
                scrollContent.removeAllViews();
            }
            float deviceWidth = deviceSize[0];
            // Six or fewer tags share the screen width equally, e.g. 1080 px and 4 tags gives 270
            // px each. Null beans and empty names are skipped: tags and fragments are numbered by
            // tagItems.size(), the count placed so far, so skipped entries leave no gaps.
            if (size <= 6) { //不超过6个标签，直接显示所有标签
                int width = Math.round(deviceWidth / size);
                tagScroll.setVisibility(View.GONE);
                for (int i = 0; i < size; i++) {
                    ExclusiveSpecialOptimizationTagSubBean subBean = list.get(i);
                    if (subBean != null) {
                        String name = subBean.getName();
                        if (!TextUtils.isEmpty(name)) {
                            View tagChild = inflater.inflate(
                                    R.layout.exclusive_special_optimization_tag_item_layout, null);
                            TextView tagText = (TextView) tagChild.findViewById(R.id.tvTag);
                            View line = tagChild.findViewById(R.id.vTagLine);
                            LinearLayout tagLayout = (LinearLayout) tagChild.findViewById(R.id.llTagLayout);

                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tagText.getLayoutParams();
                            // Keeps the height from the inflated layout and replaces only the
                            // width.
                            int height = mlp.height;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                            tagText.setLayoutParams(params);
                            // Position among the tags placed so far, taken before the put below,
                            // so it equals this tag's fragment key.
                            tagText.setTag(Integer.valueOf(tagItems.size()));

                            tagText.setOnClickListener(this);
                            tagText.setText(name);
                            // The first placed tag starts in the selected style, matching the
                            // selectTagFragment(0) call at the end.
                            if (tagItems.size() == 0) {
                                tagText.setTextColor(Color.parseColor("#e40077"));
                                tagLayout.setBackgroundColor(Color.parseColor("#f9f9f9"));
                                line.setVisibility(View.VISIBLE);
                            }
                            tagContainer.addView(tagChild);
                            ExclusiveSpecialOptimizationTagItemFragment fragment = new ExclusiveSpecialOptimizationTagItemFragment();
                            fragment.setTag(subBean);
                            tagItems.put(tagItems.size(), fragment);
                        }
                    }
                }
            } else if (size > 6) { //如果大于6个标签，需要用户自行滑动
                // Example with 8 named tags: the first goes into tagContainer as the fixed tag for
                // fragment 0. The other 7 go into scrollContent with tags 0 to 6, and
                // selectTagInList maps them to fragments 1 to 7.
                tagScroll.setVisibility(View.VISIBLE);
                for (int i = 0; i < size; i++) {
                    ExclusiveSpecialOptimizationTagSubBean subBean = list.get(i);
                    if (subBean != null) {
                        String name = subBean.getName();
                        if (!TextUtils.isEmpty(name)) {
                            View tagChild = inflater.inflate(
                                    R.layout.exclusive_special_optimization_tag_item_layout, null);

                            TextView tagText = (TextView) tagChild.findViewById(R.id.tvTag);
                            LinearLayout tagLayout = (LinearLayout) tagChild.findViewById(R.id.llTagLayout);

                            tagText.setText(name);
                            tagText.setOnClickListener(this);

                            tagChild.setTag(subBean);
                            if (tagItems.size() == 0) {
                                ImageView tagImage = (ImageView) tagChild.findViewById(R.id.ivTagShadow);
                                View line = tagChild.findViewById(R.id.vTagLine);
                                tagImage.setVisibility(View.VISIBLE);
                                line.setVisibility(View.VISIBLE);
                                tagText.setTextColor(Color.parseColor("#e40077"));
                                tagLayout.setBackgroundColor(Color.parseColor("#f9f9f9"));
                                tagContainer.addView(tagChild);
                                // Integer 0 is stored on the line view and the line on the text,
                                // which is how onTagClicked recognises the fixed tag by its View
                                // tag.
                                line.setTag(Integer.valueOf(tagItems.size()));
                                tagText.setTag(line);
                            } else {
                                // tagItems.size() - 1 is the child position in scrollContent, one
                                // less than the fragment key added below.
                                tagText.setTag(Integer.valueOf(tagItems.size() - 1));
                                scrollContent.addView(tagChild);
                            }

                            ExclusiveSpecialOptimizationTagItemFragment fragment = new ExclusiveSpecialOptimizationTagItemFragment();
                            fragment.setTag(subBean);
                            tagItems.put(tagItems.size(), fragment);
                        }
                    }
                }
            }

            //把选项卡添加到页面中,同时选择第一项
            commitTagFragments();
            // Shows fragment 0 with auto load on; tag taps later pass false.
            selectTagFragment(0, true);
        }
    }

    /**
     * Adds every child fragment to llContent in one transaction. selectTagFragment, committed
     * after it, then hides all but one. If an exception is thrown, it is logged and nothing is
     * committed.
     */
    private void commitTagFragments() {
        try {
            if (tagItems.size() > 0) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < tagItems.size(); i++) {
                    ExclusiveSpecialOptimizationTagItemFragment item = tagItems.get(i);
                    if (item != null) {
                        int llContentId = R.id.llContent;
                        ft.add(llContentId, item);
                    }
                }
                ft.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectTagFragment(int index, boolean animated) {
        // Out-of-range indices are ignored, including 0 when no tags were placed.
        if (index >= 0 && index < tagItems.size()) {
            tagContainerHeight = tagContainer.getHeight();
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tagItems.size(); i++) {
                ExclusiveSpecialOptimizationTagItemFragment item = tagItems.get(i);
                if (item != null) {
                    item.setBottomOffset(tagContainerHeight);
                    if (i == index) {
                        // Only the shown fragment receives the animated flag as its auto-load
                        // setting; hidden ones keep theirs.
                        item.setAutoLoad(animated);
                        ft.show(item);
                    } else {
                        ft.hide(item);
                    }
                }
            }
            ft.commit();
        }
    }

    /**
     * 显示错误
     */
    void showError(String desc) {
        // Swaps the spinner for the reload row, whose click calls retryLoad. An empty desc shows
        // the default message.
        loadingSpinner.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(desc))
            reloadMessage.setText("加载失败,请稍候再试!");
        else
            reloadMessage.setText(desc);
    }

    /**
     * 显示加载
     */
    private void showLoading() {
        // The inverse of showError. TagLoadRunnable hides loadingContainer once the tags render.
        loadingContainer.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        loadingSpinner.setVisibility(View.VISIBLE);
    }

    private void loadCollectCount() {
        showLoading();
        // The JSON of the single type parameter serves as the dao's cache key.
        Map<String, Object> param = new HashMap<>();
        param.put("type", "1");
        collectDao.cacheKey = CommonUtils.toJsonString(param);
        collectDao.loadData(new CollectCallback(this));
    }

    void handleCollectError(ErrorBean errorBean) {
        // A missing error hides the badge. Code "111" carries the count as the quantity of the
        // first specialData entry: a number updates the badge, an unparsable value hides it, and
        // empty data or an empty quantity leaves it as it was. Any other code hides it.
        if (errorBean == null) {
            collectBadge.hide();
        } else {
            switch (errorBean.code) {
                case "111":
                    List specialData = errorBean.specialData;
                    if (specialData != null && specialData.size() > 0) {
                        ExclusiveSpecialOptimizationCollecFailureBean bean = (ExclusiveSpecialOptimizationCollecFailureBean) specialData.get(0);
                        if (bean != null && !TextUtils.isEmpty(bean.getQuantity())) {
                            try {
                                int count = Integer.parseInt(bean.getQuantity());
                                updateCollectBadge(count);
                            } catch (Exception e) {
                                collectBadge.hide();
                            }
                        }
                    }
                    break;
                default:
                    collectBadge.hide();
                    break;
            }
        }
    }

    /**
     * Clears both DAOs and unregisters the receiver if onResume registered it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tagDao != null)
            tagDao.clear();
        if (collectDao != null)
            collectDao.clear();
        if (collectReceiverRegistered)
            activity.unregisterReceiver(collectReceiver);
    }
}
